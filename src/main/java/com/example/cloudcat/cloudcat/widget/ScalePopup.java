/*
 * Centered, scale-animated popup with a share button and an OK button. setDataBean stores a data
 * bean that this popup only hands on. Tapping share dismisses this popup and opens a
 * BlurSlideFromBottomPopup with the same bean. OK and the ssTaskDelete view just close it.
 */
package com.example.cloudcat.cloudcat.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.jianshen.beans.GetSchexeDetailsQuestResBean;

import razerdp.basepopup.BasePopupWindow;

public class ScalePopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private View popupView;
    /**
     * May still be null when share is tapped; the bottom sheet then shows a toast instead of
     * sharing.
     */
    private GetSchexeDetailsQuestResBean.DataBean mDataBean;

    public ScalePopup(Activity context) {
        super(context);
        mContext = context;
        // Listeners are attached only if onCreatePopupView has already set popupView by this
        // point.
        bindEvent();
    }

    public void setDataBean(GetSchexeDetailsQuestResBean.DataBean dataBean) {
        mDataBean = dataBean;
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation initExitAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.ssTaskDelete);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ss_task_popup, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.rl_dialogAnim);
    }

    private void bindEvent() {
        if (popupView != null) {
            popupView.findViewById(R.id.btn_dialogShare).setOnClickListener(this);
            popupView.findViewById(R.id.btn_dialogOk).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialogShare:
                dismiss();
                // The cast holds because the constructor only accepts an Activity.
                BlurSlideFromBottomPopup blurSlideFromBottomPopup = new BlurSlideFromBottomPopup((Activity) mContext);
                // The bean is set before showing, so it is in place before either share button in
                // the new sheet can be tapped.
                blurSlideFromBottomPopup.setDataBean(mDataBean);
                blurSlideFromBottomPopup.showPopupWindow();
                break;
            case R.id.btn_dialogOk:
                dismiss();
                break;
            default:
                break;
        }
    }
}
