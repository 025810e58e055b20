/*
 * Wires MyDisticketActivity's mWebview field to the R.id.webview view and clears it again in
 * unbind(). The view must be a com.tencent.smtt.sdk.WebView, because findRequiredViewAsType checks
 * the type.
 */
package com.example.cloudcat.cloudcat.ui.yhq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cloudcat.cloudcat.R;
import com.tencent.smtt.sdk.WebView;

public class MyDisticketActivity_ViewBinding implements Unbinder {
    private MyDisticketActivity target;

    @UiThread
    public MyDisticketActivity_ViewBinding(MyDisticketActivity target) {
        // Searches the window's decor view, so it must run after setContentView or the
        // required-view lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDisticketActivity_ViewBinding(MyDisticketActivity target, View source) {
        this.target = target;

        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDisticketActivity target = this.target;
        // A second unbind() throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
    }
}
