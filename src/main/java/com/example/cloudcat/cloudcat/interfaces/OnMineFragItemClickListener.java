/*
 * Click callback that receives the item view, the item and an int type.
 */
package com.example.cloudcat.cloudcat.interfaces;

import android.view.View;

/**
 * 我的页面条目点击回调, type 区分条目所在的列表
 */
public interface OnMineFragItemClickListener<T> {

    void onClick(View itemView, T t, int type);

}
