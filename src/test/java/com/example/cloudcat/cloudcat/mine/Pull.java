package com.example.cloudcat.cloudcat.mine;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.cloudcat.cloudcat.AppRun;

/** Pulls a pull-to-refresh list with the finger as a person does. */
final class Pull {

    private Pull() {
    }

    /** Drags the view by dy pixels (negative = upwards, to load more) and lets go. */
    static void drag(View view, int dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppRun.settle();
    }
}
