/*
 * Shows a screen listing month entries fetched from the server, each of which opens its linked PDF
 * in an external viewer. On creation it shows an info dialog whose two buttons both just close it.
 * It then starts a GET request whose response fills a shared list and attaches an adapter to the
 * RecyclerView. A blocking progress dialog covers the screen from the request until either
 * listener runs.
 */
package com.rensadex.kskmatrimony.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.StringConstants;
import com.rensadex.kskmatrimony.model.ManapanthalModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Manapanthal extends AppCompatActivity {

    SharedPreferences preferences;
    String baseUrl;
    SharedPreferences.Editor editor;

    RecyclerView recyclerViewManapanthal;
    /**
     * This list is shared with every adapter this activity creates and is never cleared, so each
     * fetch appends to earlier results.
     */
    List<ManapanthalModel> newOrdersModelList;
    NotifnAdapter newOrdersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manapanthal);

        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        // If no base URL was stored, the default "0" is used, and the request then goes to "0"
        // followed by the manapanthal path.
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        recyclerViewManapanthal = (RecyclerView) findViewById(R.id.recyclermanapnthal);
        newOrdersModelList = new ArrayList<>();
        recyclerViewManapanthal = (RecyclerView) findViewById(R.id.recyclermanapnthal);
        recyclerViewManapanthal.setLayoutManager(new LinearLayoutManager(this));
        // The info dialog is shown on every creation, including after a rotation recreates the
        // activity, and both of its buttons only dismiss it.
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        dialog.setContentView(R.layout.layout_manapanthal_popup_dialog);

        TextView textView = (TextView) dialog.findViewById(R.id.text_cancel);
        TextView textView1 = (TextView) dialog.findViewById(R.id.text_yes);


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // show does not block, so the fetch below starts at once while this dialog is still open.
        dialog.show();

        getManapanthal();

    }


    public void getManapanthal() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Loading..");
        // The dialog is not cancelable, so the user waits until one of the listeners dismisses it.
        loading.setCancelable(false);
        loading.setTitle("");
        loading.show();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String adDate = sdf.format(new Date());

        String pattern = "HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String startTime = "";
        startTime = simpleDateFormat.format(Calendar.getInstance().getTime());


        RequestQueue queue = VolleySingleton.getInstance(Manapanthal.this).getRequestQueue();
        // The shared queue's cache is cleared on each call so the list is always fetched
        // fresh.
        queue.getCache().clear();
        String url = baseUrl + StringConstants.manapanthalUrl;
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("ResponseResponse", response);
                        JSONObject jObj = null;
                        try {
                            // Trims whitespace and deletes every occurrence of the given
                            // three-character sequence, because JSONObject rejects text that has
                            // anything before the opening brace.
                            String cleanJson = response.trim().replace("\u00ef\u00bb\u00bf", "");
                            jObj = new JSONObject(cleanJson);
                            // A reply without a "response" key leaves the list and screen
                            // unchanged and shows no message.
                            if (jObj.has("response")) {
                                JSONArray dataArray = jObj.getJSONArray("response");

                                // Iterate through each item in the "response" array
                                for (int i = 0; i < dataArray.length(); i++) {
                                    ManapanthalModel homePageModel = new ManapanthalModel();
                                    JSONObject itemObject = dataArray.getJSONObject(i);
                                    // getString throws if "month" or "url" is missing, and the
                                    // catch below then ends the loop, so items parsed before it
                                    // stay shown. For three items where the second lacks "url",
                                    // only the first appears.
                                    String monthName = itemObject.getString("month");
                                    String imageUrl = itemObject.getString("url");
                                    homePageModel.setMonth(monthName);
                                    homePageModel.setUrl(imageUrl);

                                    newOrdersModelList.add(homePageModel);


                                    // A new adapter and layout manager are attached on every pass,
                                    // each over the same list. After three items, three adapters
                                    // have been made and the last one shows all three. An empty
                                    // array attaches none.
                                    newOrdersAdapter = new NotifnAdapter(Manapanthal.this, newOrdersModelList);
                                    Context mContext = getApplicationContext();
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                                    recyclerViewManapanthal.setLayoutManager(mLayoutManager);
                                    recyclerViewManapanthal.setItemAnimator(new DefaultItemAnimator());
                                    recyclerViewManapanthal.setAdapter(newOrdersAdapter);


                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // This is reached after parsing succeeds or a JSONException is caught, so
                        // the progress dialog closes either way.
                        if (loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The progress dialog closes before the error is handed on, so a failure
                        // never leaves the screen blocked.
                        loading.dismiss();
                        StringConstants.ErrorMessage(error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringStringMap = new HashMap<>();
                return stringStringMap;
            }


        };
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, which is why they can touch views directly.
        queue.add(postRequest);

    }


    /**
     * Takes a View so it matches the signature that a layout's onClick attribute needs.
     */
    public void onBackclicked(View view) {

        onBackPressed();
    }


    /**
     * Keeps the list reference it is given rather than a copy, so rows show whatever the
     * activity's list holds when the RecyclerView binds them.
     */
    public class NotifnAdapter extends RecyclerView.Adapter<NotifnAdapter.ViewHolder> {

        Context context;
        List<ManapanthalModel> checklistmodellist;


        public NotifnAdapter(Context context, List<ManapanthalModel> checklistmodellist) {
            this.context = context;
            this.checklistmodellist = checklistmodellist;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_manapanthal_row, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Both listeners capture this row's model, so a recycled holder gets fresh listeners
            // on each bind and never opens an older row's link.
            ManapanthalModel doctorsModel = checklistmodellist.get(position);
            holder.month.setText(doctorsModel.getMonth());
            // The month label and the image run the same action: a view intent for the URL, typed
            // as PDF. It shows a toast instead of crashing when no installed app can handle it.
            holder.url.setOnClickListener(view -> {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(doctorsModel.getUrl()), "application/pdf");
                // setFlags replaces any flags already on the intent rather than adding to them.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Manapanthal.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                }



            });

            holder.share.setOnClickListener(view -> {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(doctorsModel.getUrl()), "application/pdf");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Manapanthal.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                }



            });

        }

        @Override
        public int getItemCount() {


            // The count is read live from the shared list, so it includes every item appended by
            // earlier fetches too.
            return checklistmodellist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView month, url;
            RelativeLayout relativeLayout;
            ImageView share;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                month = (TextView) itemView.findViewById(R.id.text_month);
                url = (TextView) itemView.findViewById(R.id.text_view);
                share = (ImageView) itemView.findViewById(R.id.img);



            }
        }
    }
}
