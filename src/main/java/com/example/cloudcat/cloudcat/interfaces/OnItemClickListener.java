/*
 * Generic click callback that receives the clicked view and the item itself.
 */
package com.example.cloudcat.cloudcat.interfaces;

import android.view.View;

/**
 * 条目点击回调
 */
public interface OnItemClickListener<T> {

    void onClick(View view, T t);

}
