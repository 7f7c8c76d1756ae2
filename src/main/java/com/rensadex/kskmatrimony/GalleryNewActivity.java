/*
 * Fetches a profile's album from the server by POSTing stored credentials and the profile ID, then
 * shows the photos in a swipeable ViewPager2 with a tab indicator and an "n of total" counter.
 * onCreate reads preferences and intent extras, then getAlbum1 sends a Volley request. Its
 * response callback rebuilds images, installs ImagePagerAdapter and jumps to selectedPosition. A
 * failed request only dismisses the dialog, unless the error maps to the timeout message, in which
 * case getAlbum1 is called again.
 */
package com.rensadex.kskmatrimony;

import static com.rensadex.kskmatrimony.StringConstants.ErrorMessage;
import static com.rensadex.kskmatrimony.StringConstants.inputLoginUserId;
import static com.rensadex.kskmatrimony.StringConstants.inputPassword;
import static com.rensadex.kskmatrimony.StringConstants.inputProfileID;
import static com.rensadex.kskmatrimony.StringConstants.mainUrl;
import static com.rensadex.kskmatrimony.StringConstants.myAlbumUrl;
import static com.rensadex.kskmatrimony.StringConstants.prefKey;
import static com.rensadex.kskmatrimony.StringConstants.prefMySharedPreference;
import static com.rensadex.kskmatrimony.StringConstants.prefUserID;
import static com.rensadex.kskmatrimony.StringConstants.prefUserPassword;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryNewActivity extends AppCompatActivity {
    SharedPreferences preferences;
    RelativeLayout layoutImage;
    LinearLayout layoutNoProfiles;
    String baseUrl;
    ProfilesModel profilesModel;
    String userid;
    String password;
    String profileID;
    TextView tv_name_matri_id, tv_shortlist, tv_send_interest;
    private ViewPager2 viewPager;
    private ImagePagerAdapter myViewPagerAdapter;
    private TextView lblCount, lblTitle, lblDate;
    private String TAG = GalleryNewActivity.class.getSimpleName();
    private List<GalleryImages> images = new ArrayList<>();
    private static int currentPage;
    private TabLayout tabIndicator;
    /**
     * Never reassigned in this class, so the pager opens on the first image.
     */
    private int selectedPosition = 0;
    String name = "";
    String matriID = "";
    String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_new);
        lblCount = (TextView) findViewById(R.id.lbl_count);
        tv_name_matri_id = (TextView) findViewById(R.id.text_profile_id);
        tv_shortlist = (TextView) findViewById(R.id.text_shortlist);
        tv_send_interest = (TextView) findViewById(R.id.text_send_interest);
        profilesModel=new ProfilesModel();
        layoutNoProfiles =(LinearLayout)findViewById(R.id.layout_no_album);
        layoutImage =(RelativeLayout)findViewById(R.id.layout_images);

        tabIndicator = (TabLayout)findViewById(R.id.tabIndicator);
        viewPager = (ViewPager2)findViewById(R.id.viewPager);
        preferences = getSharedPreferences(prefMySharedPreference, MODE_PRIVATE);
        // Credentials fall back to "0" and the key falls back to an empty string when absent; they
        // are sent as they are.
        userid = preferences.getString(prefUserID, "0");
        key = preferences.getString(prefKey, "");
        baseUrl = preferences.getString(mainUrl, "0");
        password = preferences.getString(prefUserPassword, "0");

        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("Name");
            matriID = intent.getStringExtra("MatrimonyID");
            // The same extra fills both matriID and profileID; profileID is what the server
            // receives.
            profileID = intent.getStringExtra("MatrimonyID");
        }
        Log.e(TAG, "position: " + this.selectedPosition);
        // If the extras are absent, getStringExtra returns null and concatenation shows "null -
        // null".
        tv_name_matri_id.setText(matriID + " - " + name);

        getAlbum1();
    }

    /**
     * Jumps without animation, then sets the counter for selectedPosition directly.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    // shows the image counter
    private void displayMetaInfo(int position) {
        // Positions are zero-based, so position 0 in a five-image album shows "1 of 5".
        lblCount.setText((position + 1) + " of " + images.size());

        // get throws if position is not below images.size(); the only callers run after the size
        // check or from the pager's own page callback.
        GalleryImages image = images.get(position);
    }

    public void getAlbum1() {

        // Each call, retries included, makes its own dialog, which is dismissed on success or
        // error.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        // Each call clears the shared queue's cache, so every attempt, including retries,
        // hits the server again.
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        requestQueue.getCache().clear();
        // The endpoint is baseUrl plus myAlbumUrl, both read from StringConstants and preferences.
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + myAlbumUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jmain = new JSONObject(response);
                    // getJSONObject throws JSONException if "result" is missing; the catch below
                    // leaves images unchanged, so on the first load an empty list shows the
                    // no-album layout.
                    JSONObject result = jmain.getJSONObject("result");

                    // Without an "Album Photo" key, images keeps whatever it held before.
                    if (result.has("Album Photo")) {
                        // A new list is created instead of clearing the old one, so any earlier
                        // adapter keeps its own list.
                        images = new ArrayList<>();
                        JSONArray jarrayAlbum = result.getJSONArray("Album Photo");

                        // If an element lacks "image", getString throws and the loop stops with
                        // the earlier items kept; for example, if the third of five lacks it, two
                        // images are shown.
                        for (int i = 0; i < jarrayAlbum.length(); i++) {
                            JSONObject jobAlbum = jarrayAlbum.getJSONObject(i);
                            GalleryImages ob = new GalleryImages();
                            ob.setImage(jobAlbum.getString("image"));
                            images.add(ob);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This sits outside the try, so the UI is updated and the dialog dismissed even
                // after a parse error.
                if (images.size() > 0) {
                    layoutImage.setVisibility(View.VISIBLE);
                    layoutNoProfiles.setVisibility(View.GONE);
                    myViewPagerAdapter = new ImagePagerAdapter (GalleryNewActivity.this, images);
                    viewPager.setAdapter(myViewPagerAdapter);
                    // Keeps the counter in step as the user swipes.
                    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            displayMetaInfo(position);
                        }
                    });
                    // The empty configurator gives each page an untitled tab, acting as a dot
                    // indicator. attach needs the pager to have an adapter already, so this must
                    // follow setAdapter.
                    new TabLayoutMediator(tabIndicator, viewPager, (tab, position) -> {

                    }).attach();
                    // displaying selected image first
                    setCurrentItem(selectedPosition);
                } else {
                    layoutNoProfiles.setVisibility(View.VISIBLE);
                    // The counter is hidden so that no "of 0" text is left on screen.
                    lblCount.setVisibility(View.GONE);
                    layoutImage.setVisibility(View.GONE);
                }
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed before any retry so that dialogs from repeated timeouts do not stack.
                pDialog.dismiss();
                // Only an exact match on the timeout text triggers a retry, with no count limit;
                // every other error ends with nothing shown to the user.
                String str = ErrorMessage(error);
                if (str.equals("Connection TimeOut! Please check your internet connection."))
                    getAlbum1();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(inputLoginUserId, userid);
                params.put(inputProfileID, profileID);
                params.put(inputPassword, password);
                params.put("sslkey", key);
                return params;
            }
        };
        // The request runs off the main thread, and Volley delivers both callbacks back on the
        // main thread, where the views are touched.
        requestQueue.add(request);

    }

    /**
     * A classic PagerAdapter that reads the outer images field directly, so it always reflects
     * whatever list that field currently points to.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is looked up again for each page.
            layoutInflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_image_fullscreen_preview, container, false);
            TouchImageView imageViewPreview = (TouchImageView) view.findViewById(R.id.image_preview);
            GalleryImages image = images.get(position);
            Picasso.get().load(image.getImage()).placeholder(R.drawable.load).into(imageViewPreview);
            // The page must be added to the container by hand, and the same view is returned as
            // the key object for that page.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * ViewPager2 takes a RecyclerView.Adapter; this one keeps the list reference it was given, not
     * the images field.
     */
    public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ViewHolder> {
        private Context context;
        private List<GalleryImages> imageList;

        public ImagePagerAdapter(Context context, List<GalleryImages> imageList) {
            this.context = context;
            this.imageList = imageList;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflate the layout for each item
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because the RecyclerView attaches the view itself.
            View view = inflater.inflate(R.layout.layout_image_fullscreen_preview, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TouchImageView imageView;

            public ViewHolder(View view) {
                super(view);
                imageView = (TouchImageView)view.findViewById(R.id.image_preview);
            }

        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final GalleryImages image = imageList.get(position);
            // Picasso loads asynchronously and shows the placeholder until then; when a holder is
            // recycled, the new request replaces the old one on the same view.
            Picasso.get().load(image.getImage()).placeholder(R.drawable.load).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

}
