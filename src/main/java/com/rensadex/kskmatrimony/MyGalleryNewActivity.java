/*
 * Reads the session from preferences, sets up a two-column grid with a tap listener, and starts
 * the album request. The reply rebuilds albumPhotos, which the grid, the slideshow tap handler and
 * the stored MyAlbumList copy all take from. The adapter and the grid or empty-state visibility
 * are set after every reply, even one that fails to parse. A connection timeout repeats the whole
 * request; other errors only close the dialog.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.google.gson.Gson;
import com.rensadex.kskmatrimony.adapter.GalleryAdapter;
import com.rensadex.kskmatrimony.fragments.SlideshowDialogFragment;
import com.rensadex.kskmatrimony.model.GalleryImages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in member's own album (photo_album.php for their own matrimony ID) in a two-column grid; a tap
 * opens the slideshow at that photo. The album is kept in preferences (MyAlbumList), where MyGalleryActivity
 * reads it.
 */
public class MyGalleryNewActivity extends AppCompatActivity {
    SharedPreferences preferences;
    String baseUrl, userid, profileID, password, key;
    RecyclerView recyclerView;
    LinearLayout layoutNoAlbum;
    /**
     * Starts empty, so a reply without an album still gives size 0 and shows the empty-state
     * layout.
     */
    ArrayList<GalleryImages> albumPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallery_new);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_album);
        layoutNoAlbum = (LinearLayout) findViewById(R.id.layout_no_album);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        // Missing session values fall back to "0", and the key to an empty string.
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(this, recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // albumPhotos is read when the tap happens, so the slideshow gets whatever list
                // the latest reply set.
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", albumPhotos);
                bundle.putInt("position", position);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        getAlbum1();
    }

    public void getAlbum1() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        // Clearing the shared queue's cache makes the request fetch a fresh album instead of a
        // stored reply.
        requestQueue.getCache().clear();
        StringRequest request = new StringRequest(Request.Method.POST, baseUrl + StringConstants.myAlbumUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    // Only a reply with "Album Photo" replaces the list and the stored copy.
                    // Otherwise both keep their earlier contents.
                    if (result.has("Album Photo")) {
                        // A new list is built on each reply, so a repeated request does not append
                        // photos twice.
                        albumPhotos = new ArrayList<>();
                        JSONArray jarrayAlbum = result.getJSONArray("Album Photo");
                        for (int i = 0; i < jarrayAlbum.length(); i++) {
                            GalleryImages image = new GalleryImages();
                            image.setImage(jarrayAlbum.getJSONObject(i).getString("image"));
                            albumPhotos.add(image);
                        }
                        // The stored copy is the Gson JSON array of the GalleryImages objects,
                        // read by MyGalleryActivity.
                        preferences.edit().putString(StringConstants.prefMyAlbumList, new Gson().toJson(albumPhotos)).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try, so the grid is rebuilt even when parsing failed part
                // way.
                recyclerView.setAdapter(new GalleryAdapter(getApplicationContext(), albumPhotos));
                // For example, 3 photos show the grid and hide the no-album layout, and 0 photos
                // do the reverse.
                recyclerView.setVisibility(albumPhotos.size() > 0 ? View.VISIBLE : View.GONE);
                layoutNoAlbum.setVisibility(albumPhotos.size() > 0 ? View.GONE : View.VISIBLE);
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Only this timeout message triggers a retry, which repeats the request with a new
                // dialog. Each further timeout retries again.
                if ("Connection TimeOut! Please check your internet connection.".equals(StringConstants.ErrorMessage(error))) {
                    getAlbum1();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The member's own ids are sent, so the album returned is their own.
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputProfileID, profileID);
                params.put(StringConstants.inputPassword, password);
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(request);
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }
}
