package com.rensadex.kskmatrimony;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The ImageView that the album pages hold (layout_image_fullscreen_preview); the pages need no more than that. */
public class TouchImageView extends AppCompatImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
