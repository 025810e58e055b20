// Stand-in for the SmartRefreshLayout 1.0.x library: the refresh layout as seen by the app.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void finishRefresh(boolean success);

    ViewGroup getLayout();

    RefreshHeader getRefreshHeader();

    void setOnRefreshListener(OnRefreshListener listener);

    void setPrimaryColors(int... colors);

    void setPrimaryColorsId(int... colorIds);
}
