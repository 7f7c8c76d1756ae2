/*
 * Shows the user's saved album as a two-column grid, or a placeholder layout when the album is
 * empty, and opens a slideshow dialog at the tapped picture. The album comes from a JSON list
 * cached in shared preferences and parsed with Gson, so no network request is made here. A
 * separate handler opens a chat in the com.whatsapp package for a fixed number or, if that package
 * is missing, opens its store listing.
 */
package com.rensadex.kskmatrimony;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyGalleryActivity extends AppCompatActivity {

    private GalleryAdapter mAdapter;
    String profileID;
    /**
     * Set to an empty list when the stored string is empty, otherwise parsed from the cached JSON.
     */
    List<GalleryImages> albumPhotos;
    SharedPreferences preferences;
    private RecyclerView recyclerView;
    LinearLayout layoutNoProfiles;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallery);
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");

        recyclerView = findViewById(R.id.recycler_view);
        layoutNoProfiles = findViewById(R.id.layout_no_album);
        Gson gson = new Gson();
        String response = preferences.getString(StringConstants.prefMyAlbumList,"");
        if(response.isEmpty()){
            albumPhotos = new ArrayList<>();
        } else {
            // The TypeToken keeps the generic element type, so Gson builds GalleryImages objects
            // rather than plain maps.
            Type type = new TypeToken<List<GalleryImages>>(){}.getType();
            albumPhotos = gson.fromJson(response,type);
        }

        // Only a non-empty album gets an adapter and touch listener; an empty one just swaps in
        // the placeholder.
        if (albumPhotos.size() > 0) {
            layoutNoProfiles.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter = new GalleryAdapter(getApplicationContext(), albumPhotos);

            // The grid has two columns.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    Bundle bundle = new Bundle();
                    // The whole list is passed with the tapped index, so the slideshow can page
                    // through every picture starting there. The cast requires the runtime list to
                    // be Serializable.
                    bundle.putSerializable("images", (Serializable) albumPhotos);
                    bundle.putInt("position", position);

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
        } else {
            layoutNoProfiles.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void onBackclicked(View view){
        onBackPressed();
    }

    public void gotoWhatsApp(View view){
        if(whatsappInstalledOrNot("com.whatsapp")) {
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            String url = "910000000000";
            // Removes any separators so the jid holds digits only.
            url = PhoneNumberUtils.stripSeparators(url);
            sendIntent.putExtra("jid", url + "@s.whatsapp.net");//phone number without "+" prefix
            startActivity(sendIntent);
        } else {
            // When the package is missing, a toast is shown and the store page is opened through a
            // market: URI.
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }

    /**
     * Checks installation by asking the package manager for the named package;
     * NameNotFoundException means it is absent. Despite its name, uri holds a package name.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
