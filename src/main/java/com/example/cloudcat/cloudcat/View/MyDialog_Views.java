/*
 * Dialog whose text and state icon can change while it is showing, with a static field recording
 * the most recently shown instance. show stores the instance in sShowing, and dismiss clears
 * sShowing only while it still points to that instance. The three-argument constructor builds no
 * visible dialog of its own; it passes the text and state to whatever sShowing holds and does
 * nothing when that is null.
 */
package com.example.cloudcat.cloudcat.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;

/**
 * 提示框：文字加状态（""为加载中，"success"成功，"fail"失败）
 * 布局文件：my_dialog_views
 */
public class MyDialog_Views extends Dialog {

    // 正在显示的提示框，new MyDialog_Views(context, text, state) 修改它的文字和状态
    private static MyDialog_Views sShowing;
    private TextView mTvText;
    private ImageView mImgState;
    private ProgressBar mPbLoading;

    public MyDialog_Views(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.my_dialog_views);
        mTvText = (TextView) findViewById(R.id.tv_dialogText);
        mImgState = (ImageView) findViewById(R.id.img_dialogState);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_dialogLoading);
    }

    public MyDialog_Views(Context context, String text, String state) {
        super(context);
        if (sShowing != null) {
            sShowing.setTextAndState(text, state);
        }
    }

    public void setTextAndState(String text, String state) {
        mTvText.setText(text);
        // Any other state, including null or "", hides the icon and shows the spinner.
        if ("success".equals(state) || "fail".equals(state)) {
            mPbLoading.setVisibility(View.GONE);
            mImgState.setVisibility(View.VISIBLE);
            mImgState.setImageResource("success".equals(state) ? android.R.drawable.checkbox_on_background : R.mipmap.loadingview_error_icon);
        } else {
            mImgState.setVisibility(View.GONE);
            mPbLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        sShowing = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The check stops an older dialog dismissed late from erasing a newer dialog's entry.
        if (sShowing == this) {
            sShowing = null;
        }
    }
}
