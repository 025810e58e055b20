/*
 * TextView that sets its own look in the constructor: centered withLoadedEmptyText text with the
 * empty-data icon above it.
 */
package com.example.cloudcat.cloudcat.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;

/**
 * 暂无数据时显示的图标和文字
 */
public class EmptyDataView extends TextView {

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.withLoadedEmptyText);
        // Arguments are left, top, right and bottom, so the icon is drawn above the text.
        setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.loadingview_empty_data_icon, 0, 0);
    }
}
