/*
 * Static helper that posts a Runnable to the view's next animation frame, an API 16 call.
 */
package com.example.cloudcat.cloudcat.View;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view,Runnable r) {
        view.postOnAnimation(r);
    }

}
