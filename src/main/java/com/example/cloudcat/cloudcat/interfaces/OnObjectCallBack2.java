/*
 * Generic click callback that hands a listener the clicked item, its View and its position.
 */
package com.example.cloudcat.cloudcat.interfaces;

import android.view.View;

/**
 * 点击回调
 */

public interface OnObjectCallBack2<T> {

    void onCallBack(T tObj, View view, int position);

}
