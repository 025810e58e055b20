/*
 * Shows a supplied view in a PopupWindow anchored to a target view, while dimming the host
 * activity by animating its window alpha attribute. The constructor builds the popup and captures
 * the activity's Window and LayoutParams, which every animator then shares. Each show method fades
 * alpha from 1.0 to 0.4, and the dismiss listener fades it back from 0.4 to 1.0 and then notifies
 * the optional close listener. autoShowAndClose shows the popup centred and closes it on its own
 * after a short delay. A close listener must be added through addCloseListener before the popup
 * closes in order to be notified.
 */
package com.example.cloudcat.cloudcat.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.cloudcat.cloudcat.R;

public class PopouwindowUtils {

    public View rootView;
    public View popView;
    public PopupWindow popupWindow;
    /**
     * Shared by every animator: each update writes alpha into this same object and pushes it back
     * with setAttributes, so overlapping fades write over each other.
     */
    private WindowManager.LayoutParams lp;
    private Window window;
    private PopouWindowCloseListener listener;

    public PopouwindowUtils(final Activity activity, final Context context, View target, View view) {
        popView = view;
        rootView = target;
        // The target passed here becomes the initial content view, but setContentView below
        // replaces it with popView; target is kept only as the anchor for showAtLocation.
        popupWindow = new PopupWindow(target, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        // An empty background drawable, together with outside-touchable and focusable, lets taps
        // outside the popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popFade);


        window = activity.getWindow();
        lp = window.getAttributes();

        // Runs on every dismissal, whether it comes from dismiss(), autoShowAndClose or a touch
        // outside, so the window fades back to full opacity here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The reverse of the show fade: 0.4 back to 1.0 over 300 ms.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.4f, 1.0f);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        lp.alpha = (Float) animation.getAnimatedValue();
                        window.setAttributes(lp);
                    }
                });
                valueAnimator.start();

                // Called straight away, before the fade-back has finished; it does nothing if no
                // listener was added.
                if (listener != null) {
                    listener.closeIt();
                }

            }
        });
    }


    /**
     * Dims over 300 ms and shows the popup centred at once, then dismisses it 500 ms after the dim
     * ends, so it stays visible for about 800 ms.
     */
    public void autoShowAndClose() {

        if (popupWindow != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.4f);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.alpha = (Float) animation.getAnimatedValue();
                    window.setAttributes(lp);
                }
            });
            valueAnimator.start();

            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

            // Adding the listener after start() still works, because the end callback only comes
            // later on this thread.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // new Handler() binds to the calling thread's Looper; animator callbacks
                    // arrive on the thread that started the animator, so this must be a looper
                    // thread such as the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissing fires the OnDismissListener, which restores alpha and
                            // calls the close listener.
                            popupWindow.dismiss();
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addCloseListener(PopouWindowCloseListener popouWindowCloseListener) {
        listener = popouWindowCloseListener;

    }

    /**
     * The same dimming as showInCenter, also over 500 ms, but the popup sits at the bottom of
     * rootView's window.
     */
    public void ShowInBottom() {

        if (popupWindow != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.4f);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.alpha = (Float) animation.getAnimatedValue();
                    window.setAttributes(lp);
                }
            });
            valueAnimator.start();

            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void showInCenter() {
        if (popupWindow != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.4f);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.alpha = (Float) animation.getAnimatedValue();
                    window.setAttributes(lp);
                }
            });
            valueAnimator.start();
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Starts a fade back to full opacity and then dismisses, which also fires the
     * OnDismissListener and its close listener.
     */
    public void dismiss(){
        if (popupWindow != null) {

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.4f, 1.0f);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.alpha = (Float) animation.getAnimatedValue();
                    window.setAttributes(lp);
                }
            });
            valueAnimator.start();

            popupWindow.dismiss();
        }
    }

}
