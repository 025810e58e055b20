package com.example.cloudcat.cloudcat.View;

/**
 * 多次点击相应事件
 */

public interface MulitiClickListener {

    /**
     * 点击事件的监听器
     *
     * @param position   相应的position
     * @param clickTime  点击的次数
     */
    void MulitiClick(int position, int clickTime);

}
