/*
 * RecyclerView that measures with an unbounded height, so inside a ScrollView it takes the full
 * height of all its rows and does not scroll by itself.
 */
package com.example.cloudcat.cloudcat.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 嵌套在ScrollView中的RecyclerView，显示全部条目
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is a huge size that still fits in the size bits of a MeasureSpec,
        // whose top two bits hold the mode. With AT_MOST, the rows decide the height.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
