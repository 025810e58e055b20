/*
 * Single-method callback that receives the item view, its clickable child views and the position.
 */
package com.example.cloudcat.cloudcat.interfaces;

import android.view.View;

/**
 * RecyclerView 条目回调, views 为条目中可点击的子控件
 */
public interface OnRvItemCallBack {

    void onRvItemClick(View itemView, View[] views, int position);

}
