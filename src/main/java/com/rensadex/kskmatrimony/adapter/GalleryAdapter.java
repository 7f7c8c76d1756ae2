/*
 * Binds a list of GalleryImages to grid cells; each cell loads its image string with Glide into
 * one thumbnail view. Clicks are found by RecyclerTouchListener, which watches touches on the
 * whole RecyclerView. It maps the touch point to the child view under it and reports that view and
 * its adapter position to a ClickListener.
 */
package com.rensadex.kskmatrimony.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rensadex.kskmatrimony.R;
import com.rensadex.kskmatrimony.model.GalleryImages;

import java.util.List;

/**
 * The cells of an album grid: one square thumbnail per photo. Taps reach the screen through
 * RecyclerTouchListener, added to the RecyclerView, not through the cells.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    /**
     * This is the caller's list, held by reference; after the caller changes it,
     * notifyDataSetChanged or a similar call is needed before the grid shows the change.
     */
    private List<GalleryImages> images;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public GalleryAdapter(Context context, List<GalleryImages> images) {
        mContext = context;
        this.images = images;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GalleryImages image = images.get(position);
        // thumbnail(0.5f) first shows a half-size version of the image, and DiskCacheStrategy.ALL
        // keeps both the source and the resized result on disk.
        Glide.with(mContext).load(image.getImage())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /** Turns taps and long presses on the RecyclerView into ClickListener calls for the cell under them. */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true on a tap's up event makes gestureDetector.onTouchEvent return
                    // true for it, which is what triggers onClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The cell is found from the press coordinates. getChildAdapterPosition
                    // returns RecyclerView.NO_POSITION (-1) for a child that is leaving the list.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuiting, the gesture detector sees only events that land on a
            // child while a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false means the listener never takes over the gesture, so scrolling and
            // the cells' own touch handling go on as usual.
            return false;
        }

        /**
         * This is never called, because onInterceptTouchEvent never returns true.
         */
        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
