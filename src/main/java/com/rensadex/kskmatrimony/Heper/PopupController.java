/*
 * Shows stored popup messages one per call, cycling through them in order. initialize compares
 * today's yyyyMMdd string with the date saved in PopupPrefs. On a new day it asks HomeFragment1 to
 * load popups from the server and resets the saved index to 0. showNextPopup reads all messages
 * from PopupDBHelper, takes the one at the saved index, shows it in a dialog and stores the next
 * index. initialize must run before showNextPopup for the daily reset to apply.
 */
package com.rensadex.kskmatrimony.Heper;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.fragments.HomeFragment1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PopupController {

    public static void initialize(Context context) {

        PopupPrefs pref = new PopupPrefs(context);

        // The yyyyMMdd format changes only when the calendar day changes, so the reload and index
        // reset below run once per day.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String lastDate = pref.getLastDate();

        // The date is saved right after the load call returns, so a second call the same day skips
        // the reload.
        if (!today.equals(lastDate)) {
            HomeFragment1.loadPopupFromServer(context);
            pref.setLastDate(today);
            pref.setPopupIndex(0);
        }
    }
    public static void showNextPopup(Context context) {

        PopupDBHelper db = new PopupDBHelper(context);
        PopupPrefs pref = new PopupPrefs(context);

        ArrayList<String> list = db.getAllPopups();
        // With no stored messages, no dialog is shown and the saved index stays unchanged.
        if (list.size() == 0) return;

        int index = pref.getPopupIndex();
        // An index past the end wraps to 0. For example, with 3 messages and a saved index of 3,
        // the first message is shown and 1 is stored.
        if (index >= list.size()) index = 0; // auto repeat

        String msg = list.get(index);

        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.daily_popuo);


        ImageView text_yes = (ImageView) dialog.findViewById(R.id.text_yes);

        ImageView text_no = (ImageView) dialog.findViewById(R.id.text_yes);

        TextView tv_text = (TextView) dialog.findViewById(R.id.tv_subtext);

        TextView text_notification_message = (TextView) dialog.findViewById(R.id.text_notification_message);
        text_notification_message.setText(msg);
        // LinkMovementMethod makes links inside the message text clickable.
        text_notification_message.setMovementMethod(LinkMovementMethod.getInstance());

        text_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        text_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();

        // Increase index
        pref.setPopupIndex(index + 1);
    }
}
