/*
 * Loading dialog with a spinning logo that can cancel a tagged request through a BadRequestCancel
 * callback. showDialog starts a ten-second countdown: if the dialog still shows at the tick with
 * five seconds left, the countdown's end cancels the request, closes the dialog and shows a
 * timeout toast; hideDialog stops this. hintTipsShow runs a separate two-second Timer that cancels
 * and toasts unless hideTipsShow comes first. cancelThisRequest must supply the callback before
 * any timeout fires.
 */
package com.example.cloudcat.cloudcat.View;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.interfaces.BadRequestCancel;

import java.util.Timer;
import java.util.TimerTask;

public class RequestLoadingDialog extends Dialog{
    public AlertDialog dialog;
    private ImageView logo;
    private ObjectAnimator anim;
    private View dialogView;
    private BadRequestCancel badRequestCancel;
    /**
     * Read when a timeout fires, not when it is scheduled, so a later showDialog or hintTipsShow
     * changes which tag is cancelled.
     */
    private String requestTag;
    private Timer timer;
    /**
     * Set only by the five-second tick; onFinish cancels the request only when it is true.
     */
    private boolean showTips=false;
    private TimerTask task;
    private CountDownTimer countDownTimer;
    private View root;
    public RequestLoadingDialog(Context context) {
        super(context);
        RequestLoadingDialog();
    }

    public RequestLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        RequestLoadingDialog();
    }

    protected RequestLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        RequestLoadingDialog();
    }

    public void setRoot(View root) {
        this.root = root;
    }

    private void RequestLoadingDialog() {
        dialogView=  LayoutInflater.from(getContext()).inflate(R.layout.requestloading_view,null);
        logo= (ImageView) dialogView.findViewById(R.id.loading_img);
        setContentView(dialogView);
        //点击屏幕外部不可取消
        setCanceledOnTouchOutside(false);
    }

    public void cancelThisRequest(BadRequestCancel badRequestCancel) {
        this.badRequestCancel=badRequestCancel;
    }


    /**
     * 直接展示哪个dialog
     */
    public void justShow() {
        show();
        // Rotates the logo about its vertical axis from 0 to 180 degrees without end; each call
        // creates a new animator.
        anim = ObjectAnimator.ofFloat(logo,"rotationY",0f,180f);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }


    /**
     * 展示dialog，超时后取消请求并关闭
     */
    public void showDialog(String tag) {
        requestTag=tag;
        show();
        anim = ObjectAnimator.ofFloat(logo,"rotationY",0f,180f);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
        outOfTimeDone();
    }

    /**
     * 关闭该dialog
     */
    public void hideDialog() {
        // Resetting showTips and cancelling the countdown stops a closed dialog from later
        // cancelling its request.
        dismiss();
        showTips=false;
        if (countDownTimer!=null) countDownTimer.cancel();
        // anim is assigned only by justShow or showDialog, so one of them must run before this.
        if (anim.isRunning()) anim.cancel();
    }


    /**
     * 提示请求时间过长dialog的展示
     */
    public void hintTipsShow(String tag) {
        requestTag=tag;
        hintOutOfTime();
    }

    /**
     * 关闭提示请求时间过长dialog
     */
    public void hideTipsShow() {
        if (timer!=null){
            timer.cancel();
        }
    }

    private void hintOutOfTime() {
        // Cancels an earlier hint Timer so only the latest can fire.
        hideTipsShow();
        final Timer current = new Timer();
        timer= current;
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; cancelling its own Timer ends that thread
                // after this one run.
                current.cancel();
                badRequestCancel.cancelRequest(requestTag);
                Log.i("TIMEOUT",requestTag);
                // Toast只能在主线程中显示
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(),"数据请求超时，请稍后再试...",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        //2S之后,执行这个task
        timer.schedule(task, 2000);
    }

    private void outOfTimeDone() {

        // Cancels a previous countdown so repeated showDialog calls do not stack timeouts.
        if (countDownTimer!=null) countDownTimer.cancel();
        showTips=false;
        countDownTimer = new CountDownTimer(10000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division maps remaining time to whole seconds; for example 5400 ms left
                // gives 5400 / 1000 = 5.
                if(millisUntilFinished / 1000 == 5){
                    if (isShowing()){
                        showTips = true;
                    }
                }
            }
            @Override
            public void onFinish() {
                if (showTips){
                    Log.e("cat", "请求超时的关闭");
                    badRequestCancel.cancelRequest(requestTag);
                    dismiss();
                    if (anim.isRunning()) anim.cancel();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(),"数据请求超时，请稍后再试...",Toast.LENGTH_SHORT).show();
                        }
                    },300);
                }
            }
        }.start();
    }

}
