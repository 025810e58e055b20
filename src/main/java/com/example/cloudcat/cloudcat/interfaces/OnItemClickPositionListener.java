/*
 * Click callback that receives the clicked view and the item's position rather than the item.
 */
package com.example.cloudcat.cloudcat.interfaces;

import android.view.View;

/**
 * 条目点击回调 (位置)
 */
public interface OnItemClickPositionListener {

    void onClick(View view, int position);

}
