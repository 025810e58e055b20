/*
 * A FrameLayout that swaps between a loading panel and a result panel used for the empty, error
 * and no-network states. The chained with* methods only store settings: build() pushes the loading
 * text and icon, and setState() shows one panel and fills the result panel from the stored text,
 * icon and button label for that state. Tapping the result button switches back to loading and
 * calls the retry listener. Call build() before the first setState so that the loading icon exists
 * when setState looks for an animation.
 */
package com.example.cloudcat.cloudcat.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 加载中、空数据、出错、无网络的状态页
 * 布局文件：layout_loading_view
 */
public class LoadingView extends FrameLayout {

    @BindView(R.id.ll_over)
    LinearLayout ll_over;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.tv_loaded)
    TextView tv_loaded;
    @BindView(R.id.tv_loading)
    TextView tv_loading;
    @BindView(R.id.btn_loaded)
    TextView btn_loaded;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.iv_loaded)
    ImageView iv_loaded;

    /**
     * Null until set by the matching with* method, and the views receive them only in build() or
     * setState().
     */
    private String mLoadedEmptyText, mBtnEmptyText, mLoadedErrorText, mBtnErrorText, mLoadedNoNetText, mBtnNoNetText, mLoadingText;
    /**
     * Drawable resource IDs, 0 until set.
     */
    private int mEmptyIco, mErrorIco, mNoNetIco, mLoadingIco;
    private OnRetryListener mOnRetryListener;

    public enum LoadingState {
        STATE_LOADING, STATE_EMPTY, STATE_ERROR, STATE_NO_NET
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);
        ButterKnife.bind(this);
    }

    public LoadingView withLoadedEmptyText(String text) {
        mLoadedEmptyText = text;
        return this;
    }

    public LoadingView withEmptyIco(int resId) {
        mEmptyIco = resId;
        return this;
    }

    public LoadingView withBtnEmptyText(String text) {
        mBtnEmptyText = text;
        return this;
    }

    public LoadingView withLoadedErrorText(String text) {
        mLoadedErrorText = text;
        return this;
    }

    public LoadingView withErrorIco(int resId) {
        mErrorIco = resId;
        return this;
    }

    public LoadingView withBtnErrorText(String text) {
        mBtnErrorText = text;
        return this;
    }

    public LoadingView withLoadedNoNetText(String text) {
        mLoadedNoNetText = text;
        return this;
    }

    public LoadingView withNoNetIco(int resId) {
        mNoNetIco = resId;
        return this;
    }

    public LoadingView withBtnNoNetText(String text) {
        mBtnNoNetText = text;
        return this;
    }

    public LoadingView withLoadingText(String text) {
        mLoadingText = text;
        return this;
    }

    public LoadingView withLoadingIco(int resId) {
        mLoadingIco = resId;
        return this;
    }

    public LoadingView withOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
        return this;
    }

    /**
     * Applies only the loading text and icon. The other states' values are read each time setState
     * runs, so their with* calls may come after build().
     */
    public void build() {
        tv_loading.setText(mLoadingText);
        iv_loading.setImageResource(mLoadingIco);
    }

    public void setState(LoadingState state) {
        ll_loading.setVisibility(state == LoadingState.STATE_LOADING ? View.VISIBLE : View.GONE);
        ll_over.setVisibility(state == LoadingState.STATE_LOADING ? View.GONE : View.VISIBLE);
        // Only an AnimationDrawable icon, such as one from an animation-list, is started or
        // stopped, and other icons stay static.
        Drawable loading = iv_loading.getDrawable();
        if (loading instanceof AnimationDrawable) {
            if (state == LoadingState.STATE_LOADING) {
                ((AnimationDrawable) loading).start();
            } else {
                ((AnimationDrawable) loading).stop();
            }
        }
        switch (state) {
            case STATE_EMPTY:
                showOver(mLoadedEmptyText, mEmptyIco, mBtnEmptyText);
                break;
            case STATE_ERROR:
                showOver(mLoadedErrorText, mErrorIco, mBtnErrorText);
                break;
            case STATE_NO_NET:
                showOver(mLoadedNoNetText, mNoNetIco, mBtnNoNetText);
                break;
            // STATE_LOADING lands here, because it needs only the visibility and animation changes
            // above.
            default:
                break;
        }
    }

    /**
     * One text view, image and button are shared by all three result states, so each call
     * overwrites the previous state's content.
     */
    private void showOver(String text, int ico, String btnText) {
        tv_loaded.setText(text);
        iv_loaded.setImageResource(ico);
        btn_loaded.setText(btnText);
    }

    @OnClick(R.id.btn_loaded)
    void onClick() {
        if (mOnRetryListener != null) {
            // Switching to loading before the callback starts the animation while the listener
            // reloads, and with no listener set a tap does nothing.
            setState(LoadingState.STATE_LOADING);
            mOnRetryListener.onRetry();
        }
    }
}
