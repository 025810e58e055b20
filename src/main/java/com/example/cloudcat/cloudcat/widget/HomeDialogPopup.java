/*
 * Shows a centered, scale-animated popup holding one image loaded from a URL. The constructor
 * finds the ImageView through bindEvent. setDataBean then sizes it to three quarters of the screen
 * width and loads the URL with GlideUtils, so the image appears only if the view was found before
 * that call.
 */
package com.example.cloudcat.cloudcat.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.GlideUtils;

import razerdp.basepopup.BasePopupWindow;

public class HomeDialogPopup extends BasePopupWindow {

    private Context mContext;
    private View popupView;
    private ImageView mImgHomeAct;
    private String mImgUrl;

    public HomeDialogPopup(Activity context) {
        super(context);
        mContext = context;
        bindEvent();
    }

    public void setDataBean(String imgUrl) {
        // The URL is stored even when mImgHomeAct is null, but in that case nothing is loaded.
        mImgUrl = imgUrl;
        if (mImgHomeAct != null) {
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            // The cast requires the ImageView's parent in dialog_home_popup to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImgHomeAct.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Division comes before multiplication: a 1080 px wide screen gives 270 * 3 = 810 px,
            // and a 1081 px screen also gives 810.
            lp.width = (screenWidth / 4) * 3;
            mImgHomeAct.setLayoutParams(lp);
            // With WRAP_CONTENT height and adjusted view bounds, the height follows the image's
            // aspect ratio, capped at the screen height.
            mImgHomeAct.setAdjustViewBounds(true);
            mImgHomeAct.setMaxHeight(screenHeight);
            mImgHomeAct.setMaxWidth(screenWidth);
            GlideUtils.loadPic(mContext, mImgUrl, mImgHomeAct);
        }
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
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_popup, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.rl_dialogAnim);
    }

    private void bindEvent() {
        if (popupView != null) {
            mImgHomeAct = (ImageView) popupView.findViewById(R.id.imgHomeAct);
        }
    }

}
