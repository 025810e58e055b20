/*
 * getItemOffsets reserves one pixel under every item, and onDraw paints each visible child's line
 * into that gap in the colour set in the constructor.
 */
package com.example.cloudcat.cloudcat.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.cloudcat.cloudcat.R;

/**
 * 竖直列表的分割线，每个条目下方1px
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public DividerListItemDecoration(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.bg));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The pixel is reserved under every item, including the last, so each row adds one pixel
        // to the list's height.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line spans the parent's width minus its left and right padding, from the child's
            // bottom to one pixel below it.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
        }
    }
}
