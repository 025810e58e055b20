/*
 * Horizontal row of three equal-width ImageViews that shows up to three pictures, each loaded from
 * its URL with Glide. Slots without a URL stay invisible but keep their space.
 */
package com.example.cloudcat.cloudcat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 横排显示最多3张图片
 */
public class Show3PicView extends LinearLayout {

    private ImageView[] mImageViews = new ImageView[3];

    public Show3PicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i] = new ImageView(context);
            mImageViews[i].setAdjustViewBounds(true);
            // INVISIBLE rather than GONE keeps each slot's width, so a single picture still takes
            // only a third of the row.
            mImageViews[i].setVisibility(View.INVISIBLE);
            // A width of 0 with weight 1 gives each of the three slots a third of the row,
            // whatever the picture sizes.
            addView(mImageViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Each call resets all three slots. Only the first three URLs are shown, and an empty list
     * hides every slot.
     */
    public void setUrlList(List<String> urlList) {
        for (int i = 0; i < mImageViews.length; i++) {
            if (i < urlList.size()) {
                mImageViews[i].setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(urlList.get(i)).into(mImageViews[i]);
            } else {
                mImageViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
