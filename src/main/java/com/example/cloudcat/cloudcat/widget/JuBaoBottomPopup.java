/*
 * Bottom-sheet popup offering four report options. Each option shows the same centered toast and
 * dismisses the popup. The chosen option is not passed anywhere, so all four behave alike. The
 * tv_cancelPopJuBao view closes the sheet through the base class.
 */
package com.example.cloudcat.cloudcat.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.R;

import razerdp.basepopup.BasePopupWindow;

public class JuBaoBottomPopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private View popupView;

    public JuBaoBottomPopup(Activity context) {
        super(context);
        mContext = context;
        // The four listeners are attached only if onCreatePopupView has already set popupView by
        // this point.
        bindEvent();
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides in from offset 1 to 0 over 300 ms; the exit animation reverses it.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.tv_cancelPopJuBao);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_jubao_popup, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    private void bindEvent() {
        if (popupView != null) {
            popupView.findViewById(R.id.dialog_jubao1).setOnClickListener(this);
            popupView.findViewById(R.id.dialog_jubao2).setOnClickListener(this);
            popupView.findViewById(R.id.dialog_jubao3).setOnClickListener(this);
            popupView.findViewById(R.id.dialog_jubao4).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Built on every click, before the switch; a view id outside the four cases gets a toast
        // that is never shown and no dismiss.
        Toast cannotCommentToast = Toast.makeText(mContext, "举报成功，平台将会在24小时之内处理", Toast.LENGTH_SHORT);
        cannotCommentToast.setGravity(Gravity.CENTER, 0, 0);
        switch (v.getId()) {
            case R.id.dialog_jubao1:
                cannotCommentToast.show();
                // The toast is shown before dismiss and is not tied to the popup's window, so it
                // stays visible after the sheet closes.
                dismiss();
                break;
            case R.id.dialog_jubao2:
                cannotCommentToast.show();
                dismiss();
                break;
            case R.id.dialog_jubao3:
                cannotCommentToast.show();
                dismiss();
                break;
            case R.id.dialog_jubao4:
                cannotCommentToast.show();
                dismiss();
                break;
        }
    }

}
