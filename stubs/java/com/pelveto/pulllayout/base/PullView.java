// Stand-in for the PullLayout library: a header or footer of a BasePullLayout. It makes its view once and
// is told how far it is pulled (1 or more: releasing starts), when the work starts and when it ends.
package com.pelveto.pulllayout.base;

import android.view.View;
import android.view.ViewGroup;

public abstract class PullView {

    public abstract View createView(ViewGroup parent);

    public void onPull(float percent) {
    }

    public void onStart() {
    }

    public void onFinish(String tip, boolean success) {
    }
}
