/*
 * TextSwitcher that registers itself as its own ViewFactory in the constructor, so the children it
 * switches between are plain TextViews.
 */
package com.example.cloudcat.cloudcat.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 文字切换控件（公告）
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    @Override
    public View makeView() {
        // Called by the switcher to create each child; the children get default TextView styling.
        return new TextView(getContext());
    }
}
