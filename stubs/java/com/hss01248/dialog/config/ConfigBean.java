// Stand-in for the DialogUtil library: a dialog to build, shown on the given activity.
package com.hss01248.dialog.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

public class ConfigBean {
    private final boolean loading;
    private final CharSequence title;
    private final CharSequence msg;
    private final MyDialogListener listener;
    private Activity activity;

    public ConfigBean(boolean loading, CharSequence title, CharSequence msg, MyDialogListener listener) {
        this.loading = loading;
        this.title = title;
        this.msg = msg;
        this.listener = listener;
    }

    public ConfigBean setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Dialog show() {
        if (activity == null || activity.isFinishing()) return null;
        Dialog dialog;
        if (loading) {
            ProgressDialog progress = new ProgressDialog(activity);
            progress.setMessage(msg);
            progress.setCancelable(true);
            dialog = progress;
            StyledDialog.addLoading(activity, dialog);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onFirst();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onSecond();
                        }
                    });
            if (!TextUtils.isEmpty(title)) builder.setTitle(title);
            dialog = builder.create();
        }
        dialog.show();
        return dialog;
    }
}
