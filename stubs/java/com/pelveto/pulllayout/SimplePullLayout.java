// Stand-in for the PullLayout library: the pull layout used from XML.
package com.pelveto.pulllayout;

import android.content.Context;
import android.util.AttributeSet;

import com.pelveto.pulllayout.base.BasePullLayout;

public class SimplePullLayout extends BasePullLayout {

    public SimplePullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
