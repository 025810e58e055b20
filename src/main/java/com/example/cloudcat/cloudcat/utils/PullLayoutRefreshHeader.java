/*
 * Supplies a centered TextView as the pull-down header and changes its text as the pull crosses
 * the threshold, as refreshing starts, and when it finishes with the caller's tip.
 */
package com.example.cloudcat.cloudcat.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveto.pulllayout.base.PullView;

/**
 * 下拉刷新的头部: 一行提示文字
 */
public class PullLayoutRefreshHeader extends PullView {

    private TextView mTextView;

    @Override
    public View createView(ViewGroup parent) {
        mTextView = new TextView(parent.getContext());
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText("下拉刷新");
        return mTextView;
    }

    @Override
    public void onPull(float percent) {
        // At a percent of 1 or more it shows the release prompt, and dropping back below restores
        // the pull prompt.
        mTextView.setText(percent >= 1 ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onStart() {
        mTextView.setText("正在刷新...");
    }

    @Override
    public void onFinish(String tip, boolean success) {
        mTextView.setText(tip);
    }
}
