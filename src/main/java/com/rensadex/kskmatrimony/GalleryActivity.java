/*
 * Shows a profile's album as a two-column grid, built from a JSON list cached in shared
 * preferences, and opens a slideshow dialog at the tapped position. The list is decoded once in
 * onCreate, and the name and matrimony ID from the launching intent are passed on to the slideshow
 * with it. An empty list shows the no-album layout instead of the grid. No network call is made
 * here, so the progress layout is hidden as soon as setup ends.
 */
package com.rensadex.kskmatrimony;

import static com.rensadex.kskmatrimony.StringConstants.mainUrl;
import static com.rensadex.kskmatrimony.StringConstants.prefMySharedPreference;
import static com.rensadex.kskmatrimony.StringConstants.prefProfilesAlbumList;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensadex.kskmatrimony.adapter.GalleryAdapter;
import com.rensadex.kskmatrimony.fragments.SlideshowDialogFragment;
import com.rensadex.kskmatrimony.model.GalleryImages;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {
    SharedPreferences preferences;
    ArrayList<GalleryImages> galleryImagesArrayList;
    private RecyclerView recyclerView;
    String  baseUrl;
    RelativeLayout layoutProgress;
    LinearLayout layoutNoProfiles;
    String name;
    String matriID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        preferences = getSharedPreferences(prefMySharedPreference, MODE_PRIVATE);
        baseUrl = preferences.getString(mainUrl, "0");
        layoutNoProfiles =(LinearLayout)findViewById(R.id.layout_no_album);
        layoutProgress =(RelativeLayout) findViewById(R.id.layoutProgress);

        Gson gson = new Gson();
        // The empty default means a missing preference gives an empty list without calling Gson.
        String json = preferences.getString(prefProfilesAlbumList,"");
        if(json.isEmpty())
            galleryImagesArrayList = new ArrayList<>();
        else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GalleryImages objects rather than plain maps.
            Type type = new TypeToken<List<GalleryImages>>() {
            }.getType();
            galleryImagesArrayList = gson.fromJson(json, type);
        }

        Intent intent=getIntent();
        if (intent!=null){
            // getStringExtra returns null when an extra is absent, so name and matriID can be null
            // when they are forwarded to the slideshow.
            name=intent.getStringExtra("Name");
            matriID=intent.getStringExtra("MatrimonyID");
        }

        if (galleryImagesArrayList.size() > 0) {
            layoutNoProfiles.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // mAdapter is the field declared at the bottom of the class.
            mAdapter = new GalleryAdapter(getApplicationContext(), galleryImagesArrayList);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            // The touch listener reports the adapter position i of the tapped cell.
            recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
                @Override
                public void onClick(View view, final int i) {
                    Bundle bundle = new Bundle();
                    // The whole list goes in with the tapped index, so the slideshow can page
                    // through every image starting at i. The key names here must match the ones
                    // the fragment reads; note "MatriID" here versus the intent's "MatrimonyID".
                    bundle.putSerializable("images", galleryImagesArrayList);
                    bundle.putInt("position", i);
                    bundle.putString("Name",name);
                    bundle.putString("MatriID",matriID);

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    // show commits the transaction itself under the tag "slideshow".
                    newFragment.show(ft, "slideshow");

                }
                @Override
                public void onLongClick(View view, int i) {

                }
            }));
        }
        else {
            layoutNoProfiles.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        layoutProgress.setVisibility(View.GONE);
    }
    /**
     * The public, single-View signature is the form an XML onClick handler needs.
     */
    public void onBackclicked(View view) {
        onBackPressed();
    }
    private GalleryAdapter mAdapter;

}
