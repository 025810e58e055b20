// Stand-in for the DialogUtil library: loading and alert dialogs; loading ones are remembered per activity to dismiss them.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class StyledDialog {
    private static final Map<Activity, List<Dialog>> loadings = new WeakHashMap<>();

    /** Nothing to set up: dialogs are built on the activity given to each one. */
    public static void init(Context context) {
    }

    public static ConfigBean buildLoading() {
        return buildLoading("加载中...");
    }

    public static ConfigBean buildLoading(CharSequence msg) {
        return new ConfigBean(true, null, msg, null);
    }

    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        return new ConfigBean(false, title, msg, listener);
    }

    public static void addLoading(Activity activity, Dialog dialog) {
        List<Dialog> dialogs = loadings.get(activity);
        if (dialogs == null) {
            dialogs = new ArrayList<>();
            loadings.put(activity, dialogs);
        }
        dialogs.add(dialog);
    }

    public static void dismissLoading(Activity activity) {
        List<Dialog> dialogs = loadings.remove(activity);
        if (dialogs == null) return;
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }
}
