/*
 * Full-screen dialog that pages through a profile's gallery images, opening at a chosen index and
 * showing an "n of total" counter. onCreateView reads the image list, start position, name and ID
 * from the fragment arguments, so the caller must set them before showing the dialog. The pager
 * adapter inflates one preview view per page and loads its image with Glide, and the page-change
 * listener updates the counter as the user swipes.
 */
package com.rensadex.kskmatrimony.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.model.GalleryImages;

import java.util.ArrayList;

public class SlideshowDialogFragment extends DialogFragment {

    private String TAG = "SlideshowDialogFragment";
    private ArrayList<GalleryImages> images;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private int selectedPosition = 0;

    TextView tv_name_matri_id;
    private TextView lblCount, lblTitle, lblDate;
    String name = "",matriID = "";

    public static SlideshowDialogFragment newInstance() {
        SlideshowDialogFragment f = new SlideshowDialogFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_fragment_image_slider, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        tv_name_matri_id = (TextView) v.findViewById(R.id.text_name_matri_id);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);

        // The caller must supply "images"; getCount and displayMetaInfo read the list without a
        // null check. "position" falls back to 0 when it is absent.
        images = (ArrayList<GalleryImages>) getArguments().getSerializable("images");
        selectedPosition = getArguments().getInt("position");
        name = getArguments().getString("Name");
        matriID = getArguments().getString("MatriID");

        Log.e(TAG, "position: " + selectedPosition);
        Log.e(TAG, "images size: " + images.size());

        // The heading is set only for a real name, and the literal text "null" is treated as
        // missing.
        if(name != null && !name.isEmpty() && !name.equals("null")){
            tv_name_matri_id.setText(name + " ( " + matriID + " )");
        }

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // The counter is also set directly here, because selecting the page that is already shown,
        // such as 0, fires no page-selected event.
        setCurrentItem(selectedPosition);

        return v;
    }

    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        // This uses the selectedPosition field, which equals position in the one call made from
        // onCreateView.
        displayMetaInfo(selectedPosition);
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a full-screen theme with no title bar, so the dialog covers the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    private void displayMetaInfo(int position) {
        // The counter is 1-based: position 0 in a list of 5 images shows "1 of 5".
        lblCount.setText((position + 1) + " of " + images.size());

        GalleryImages image = images.get(position);
    }

    public class MyViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater comes from the host activity, so pages can only be built while the
            // dialog is attached.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_image_fullscreen_preview, container, false);

            ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);

            GalleryImages image = images.get(position);

            // Glide first loads a half-size thumbnail and cross-fades to the full image;
            // DiskCacheStrategy.ALL caches both the source image and the resized result.
            Glide.with(getActivity()).load(image.getImage())
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageViewPreview);

            // The view must be added to the container and then returned, because isViewFromObject
            // matches pages by identity and destroyItem removes this same view.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == ((View) obj);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
