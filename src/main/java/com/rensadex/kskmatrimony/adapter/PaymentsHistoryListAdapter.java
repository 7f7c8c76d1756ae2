/*
 * Shows a payment history in a RecyclerView, one row per PaymentModel. onCreateViewHolder inflates
 * the row layout, and the ViewHolder looks up its text views once. onBindViewHolder then fills
 * those views from the model at that position. Payment and expiry dates arrive as yyyy-MM-dd text
 * and are shown as dd-MM-yyyy, falling back to the raw text when they don't parse.
 */
package com.rensadex.kskmatrimony.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.model.PaymentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentsHistoryListAdapter extends RecyclerView.Adapter<PaymentsHistoryListAdapter.ViewHolder> {

    Context context;
    List<PaymentModel> paymentModelList;

    public PaymentsHistoryListAdapter(Context context, List<PaymentModel> paymentModelList) {
        this.context = context;
        this.paymentModelList = paymentModelList;
    }

    @Override
    public PaymentsHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_history_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, final int position) {
        final PaymentModel paymentModel = paymentModelList.get(position);
        viewholder.tv_package_name.setText(paymentModel.getPackageName());

        String initialDateString = paymentModel.getPaymentDate();
        Date displayDate = null;
        try {
            // Parsing with one pattern and formatting with the other only reorders the fields.
            // Day, month and year are kept, with the year moved last.
            displayDate = new SimpleDateFormat("yyyy-MM-dd").parse(initialDateString);
            String modifiedDate = new SimpleDateFormat("dd-MM-yyyy").format(displayDate);
            viewholder.tv_payment_date.setText(modifiedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            viewholder.tv_payment_date.setText(paymentModel.getPaymentDate());
        }

        String initialExpireString = paymentModel.getPlanExpireDate();
        Date expiredDate = null;
        try {
            // The expiry date goes through the same conversion and fallback as the payment date.
            expiredDate = new SimpleDateFormat("yyyy-MM-dd").parse(initialExpireString);
            String modifiedDate = new SimpleDateFormat("dd-MM-yyyy").format(expiredDate);
            viewholder.tv_expire_date.setText(modifiedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            viewholder.tv_expire_date.setText(paymentModel.getPlanExpireDate());
        }
        // The amount is shown as received, only prefixed with the rupee sign; no number formatting
        // is applied.
        viewholder.tv_paid_amount.setText("₹" + paymentModel.getPaidAmount());
        viewholder.tv_contacts.setText(paymentModel.getContactedCount());
        viewholder.tv_horoscopes.setText(paymentModel.getHoroscopeCount());
        viewholder.stattus.setText(paymentModel.getCurrentplanstatus());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so after the list changes the adapter has
        // to be notified for the view to update.
        return paymentModelList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_package_name;
        public TextView tv_payment_date;
        public TextView tv_paid_amount;
        public TextView tv_expire_date;
        public TextView tv_contacts,stattus;
        public TextView tv_horoscopes;
        public LinearLayout linearLayout;

        /**
         * Looks up the row's text views once per holder, so that each bind only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            stattus = itemView.findViewById(R.id.stattus);
            tv_package_name = itemView.findViewById(R.id.text_package);
            tv_payment_date = itemView.findViewById(R.id.text_payment_date);
            tv_paid_amount = itemView.findViewById(R.id.text_paid_amount);
            tv_contacts = itemView.findViewById(R.id.text_contacts_viewed);
            tv_horoscopes = itemView.findViewById(R.id.text_horoscope_downloaded);
            tv_expire_date = itemView.findViewById(R.id.text_expire_date);
        }
    }
}
