// Stand-in for the SmartRefreshLayout 1.0.x library: a footer with a line of text telling the loading state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Only centred text in this stub; the library's footer also shows an arrow and a spinning progress
 * image.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToStart:
                setText("释放立即加载");
                break;
            case Working:
                setText("正在加载...");
                break;
            case Finished:
                setText("加载完成");
                break;
            default:
                setText("上拉加载更多");
        }
    }
}
