/*
 * A RelativeLayout that always measures itself square, sized from the width its parent allows.
 */
package com.rensadex.kskmatrimony;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Height follows width, keeping the layout square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Passing the width spec as the height spec also ignores the parent's height constraint. For
      // example, an exact 300px width yields 300px for both sides.
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
