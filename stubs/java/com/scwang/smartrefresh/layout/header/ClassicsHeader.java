// Stand-in for the SmartRefreshLayout 1.0.x library: a header with a spinning progress image, the state and the last update time.
package com.scwang.smartrefresh.layout.header;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This stub has no arrow, unlike the library's header, which turns an arrow image beside its text
 * once releasing would start a refresh.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final ImageView progressView;
    private final TextView titleText;
    private final TextView lastUpdateText;
    private final ObjectAnimator spin;
    private DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private Date lastUpdateTime;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setSize(size, size);
        ring.setStroke(size / 8, 0xff666666, size / 4f, size / 8f);
        progressView = new ImageView(context);
        progressView.setImageDrawable(ring);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextSize(12);
        lastUpdateText.setVisibility(GONE);
        texts.addView(titleText);
        texts.addView(lastUpdateText);
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = size / 2;
        addView(texts, textsParams);
        spin = ObjectAnimator.ofFloat(progressView, "rotation", 0f, 360f);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        onStateChanged(RefreshState.None);
    }

    public ImageView getProgressView() {
        return progressView;
    }

    /**
     * The style is ignored in this stub, so the header always translates; the library's header
     * keeps the style and reports it to the layout, which then moves the header that way.
     */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        this.lastUpdateTime = time;
        lastUpdateText.setText(timeFormat.format(time));
        lastUpdateText.setVisibility(VISIBLE);
        return this;
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        this.timeFormat = format;
        if (lastUpdateTime != null) setLastUpdateTime(lastUpdateTime);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
            lastUpdateText.setTextColor(colors[1] & 0x00ffffff | 0xcc000000);
        }
    }

    @Override
    public void onStateChanged(RefreshState state) {
        progressView.setVisibility(state == RefreshState.Working ? VISIBLE : GONE);
        if (state == RefreshState.Working) spin.start();
        else spin.cancel();
        switch (state) {
            case ReleaseToStart:
                titleText.setText("释放立即刷新");
                break;
            case Working:
                titleText.setText("正在刷新...");
                break;
            case Finished:
                titleText.setText("刷新完成");
                setLastUpdateTime(new Date());
                break;
            default:
                titleText.setText("下拉可以刷新");
        }
    }
}
