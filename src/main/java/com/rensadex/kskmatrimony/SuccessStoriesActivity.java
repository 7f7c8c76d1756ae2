/*
 * Shows a paged list of success stories. onCreate reads the stored credentials and server address,
 * attaches an empty adapter and fetches page 1, and a scroll listener asks for each later page
 * through getContactedProfiles1. That method posts the credentials and page number with Volley.
 * Its response handler appends the page's rows to the adapter and keeps a loading row at the end
 * while pages remain, updating the currentPage, isLoading and isLastPage state that the listener
 * reads. The nested adapter keeps the stories and that placeholder in one list and draws the
 * placeholder with its own view type.
 */
package com.rensadex.kskmatrimony;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.model.SuccessStorieModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuccessStoriesActivity extends AppCompatActivity {

    /**
     * Read from shared preferences in onCreate and sent with every page request; baseUrl prefixes
     * the request address.
     */
    String userid, profileID, password, key, baseUrl;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    RecyclerView recyclerViewProfiles;
    SuccessStorieModel successStorieModel;

    /**
     * Reassigned on each response so it holds only that page's rows; the adapter keeps the
     * accumulated list.
     */
    List<SuccessStorieModel> successStorieModelList = new ArrayList<>();
    private PostRecyclerAdapter1 adapter;

    LinearLayoutManager layoutManager;

    /**
     * The scroll listener reads these flags. isLoading is set before a fetch and cleared when a
     * page arrives. An empty later page also sets isLastPage, so no further page is requested. An
     * error other than a timeout, or an unreadable reply, clears it so the page can be requested
     * again.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;

    /**
     * currentPage is the 1-based page being requested. pageNumber is its string form, sent as the
     * pagination parameter, and pageCount keeps the server's count as text.
     */
    int currentPage = 1;
    String pageNumber = "1", pageCount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_stories);

        recyclerViewProfiles = findViewById(R.id.recyclerview_success_stories);

        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");

        editor = preferences.edit();
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");

        layoutManager = new LinearLayoutManager(SuccessStoriesActivity.this);
        recyclerViewProfiles.setLayoutManager(layoutManager);
        adapter = new PostRecyclerAdapter1(this, new ArrayList<>(), profileID);
        recyclerViewProfiles.setAdapter(adapter);

        currentPage = 1;

        getContactedProfiles1();

        // The listener gets the activity's flags through the two overrides. loadMoreItems raises
        // isLoading and moves to the next page before requesting it.
        recyclerViewProfiles.addOnScrollListener(new PaginationScrollListener1(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;

                getContactedProfiles1();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

    /**
     * Each call clears the shared queue's cache, so every page comes from the server.
     */
    public void getContactedProfiles1() {
        RequestQueue queue = VolleySingleton.getInstance(SuccessStoriesActivity.this).getRequestQueue();
        queue.getCache().clear();

        // Set before the request is built, so getParams sends the page this call is for.
        pageNumber = String.valueOf(currentPage);

        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.successStoriesUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("Response", response);
                try {
                    JSONObject reader = new JSONObject(response);
                    JSONObject sys = reader.getJSONObject("result");

                    String messageCode;
                    if (sys.has("message_code")) {
                        messageCode = sys.getString("message_code");

                        if (messageCode.equals("1")) {

                            pageCount = sys.getString("count");
                            // count is read as the total number of pages. With count 3, page 2
                            // leaves a loading row for page 3, and page 3 sets isLastPage.
                            int pageTotal = Integer.parseInt(pageCount);

                            JSONArray resultsArray;
                            JSONObject resultsResponses;
                            // A fresh list, so only this reply's rows are appended below.
                            successStorieModelList = new ArrayList<>();
                            if (sys.has("response")) {
                                resultsArray = sys.getJSONArray("response");
                                for (int i = 0; i < resultsArray.length(); i++) {

                                    resultsResponses = resultsArray.getJSONObject(i);

                                    successStorieModel = new SuccessStorieModel();

                                    // getString throws if a field is absent, which sends the whole
                                    // page to the catch block below.
                                    successStorieModel.setId(resultsResponses.getString("id"));
                                    successStorieModel.setKskID(resultsResponses.getString("ksk_id"));
                                    successStorieModel.setName(resultsResponses.getString("name"));
                                    successStorieModel.setEducation(resultsResponses.getString("education"));

                                    successStorieModelList.add(successStorieModel);
                                }
                            }

                            if (successStorieModelList.size() > 0) {
                                // From page 2 on, the previous page left a loading row at the end.
                                // It is taken out first so that the new rows follow the last real
                                // row.
                                if (currentPage != 1) adapter.removeLoading();

                                adapter.addItems(successStorieModelList);

                                // The loading row is added again only while pages remain, and it
                                // goes after the newest rows.
                                if (currentPage < pageTotal) adapter.addLoading();
                                else isLastPage = true;

                                isLoading = false;
                            } else if (currentPage != 1) {
                                adapter.removeLoading();
                                isLastPage = true;
                                isLoading = false;
                            }
                        } else {
                            // Any message code other than 1 wipes every stored preference,
                            // credentials included, opens the login screen and finishes this one.
                            editor.clear();
                            editor.apply();
                            editor.commit();

                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isLoading = false;
                    // Stepping the page back makes the next load ask for the same page again. A
                    // failed page 3 leaves currentPage at 2, and the next loadMoreItems raises it
                    // to 3.
                    if (currentPage > 1) currentPage -= 1;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                String error = StringConstants.ErrorMessage(e);
                // Matched by exact message text. A timeout re-sends the same page at once and
                // leaves isLoading set.
                if (error.equals("Connection TimeOut! Please check your internet connection.")) {
                    getContactedProfiles1();
                } else {
                    // Other errors undo the page step, as in the parse-failure case, and show the
                    // message.
                    isLoading = false;
                    if (currentPage > 1) currentPage -= 1;
                    Toast.makeText(SuccessStoriesActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields of the POST. pageNumber is read here, when the body is
                // built.
                HashMap<String, String> params = new HashMap<>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPagination, pageNumber);
                params.put("sslkey", key);
                return params;
            }
        };
        queue.add(request);
    }

    /**
     * Backs the list with one List. While isLoaderVisible is set, its trailing entry is an empty
     * placeholder drawn as a progress row instead of a story.
     */
    public class PostRecyclerAdapter1 extends RecyclerView.Adapter<BaseViewHolder> {
        private static final int VIEW_TYPE_LOADING = 0;
        private static final int VIEW_TYPE_NORMAL = 1;
        Context context;
        String profileID;
        private boolean isLoaderVisible = false;
        private List<SuccessStorieModel> mPostItems;
        SharedPreferences preferences;
        String userid, paymentStatus, password;

        /**
         * The given list becomes the backing list without a copy; addItems and addLoading append
         * to it.
         */
        public PostRecyclerAdapter1(Context context, List<SuccessStorieModel> postItems, String profileID) {
            mPostItems = postItems;
            this.context = context;
            this.profileID = profileID;
            preferences = context.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
            userid = preferences.getString(StringConstants.prefUserID, "0");
            password = preferences.getString(StringConstants.prefUserPassword, "0");
            paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only these two types, so each position maps to one of the
            // two layouts.
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_success_stories_row, parent, false));

                case VIEW_TYPE_LOADING:
                    return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));

                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.onBind(position);
        }

        @Override
        public int getItemViewType(int position) {
            if (isLoaderVisible) {
                // Only the last position is the loader. With 10 stories plus the placeholder,
                // position 10 is loading and positions 0 to 9 are rows.
                return position == mPostItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // Counts the placeholder too, so the loading row takes a position.
            return mPostItems == null ? 0 : mPostItems.size();
        }

        public void addItems(List<SuccessStorieModel> postItems) {
            mPostItems.addAll(postItems);
            notifyDataSetChanged();
        }

        public void addLoading() {
            isLoaderVisible = true;
            mPostItems.add(new SuccessStorieModel());
            // Announces only the new last position, so the progress row appears without redrawing
            // the rows above it.
            notifyItemInserted(mPostItems.size() - 1);
        }

        public void removeLoading() {
            // Clears the flag first, then takes off the last entry, which the response handler
            // expects to be the placeholder from addLoading.
            isLoaderVisible = false;

            int position = mPostItems.size() - 1;
            SuccessStorieModel item = getItem(position);
            if (item != null) {
                mPostItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        public void clear() {
            mPostItems.clear();
            notifyDataSetChanged();
        }

        SuccessStorieModel getItem(int position) {
            return mPostItems.get(position);
        }

        public class ProgressHolder extends BaseViewHolder {

            ProgressHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void clear() {

            }
        }

        public class ViewHolder extends BaseViewHolder {

            @BindView(R.id.text_name)
            TextView tv_name;

            @BindView(R.id.text_ksk_id)
            TextView tv_ksk_id;

            @BindView(R.id.text_education)
            TextView tv_education;

            @BindView(R.id.text_slno)
            TextView tv_slno;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBind(int position) {
                super.onBind(position);

                // Reads the adapter's list directly, because ViewHolder is an inner class of the
                // adapter.
                final SuccessStorieModel item = mPostItems.get(position);

                tv_name.setText(item.getName());
                tv_education.setText(item.getEducation());
                tv_ksk_id.setText(item.getKskID());
                // The serial number is the position plus one, so the first row shows 1.
                tv_slno.setText(String.valueOf(position+1));
            }

            @Override
            protected void clear() {

            }
        }
    }
}
