package com.example.cloudcat.cloudcat.store;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.cloudcat.cloudcat.AppRun;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** A finger on the screen: taps come a moment apart, as a person's do. */
final class Touch {

    private Touch() {
    }

    static void tap(View view) throws Exception {
        AppRun.later(50);
        // ButterKnife's click debouncer is static; a test that ended right after a tap leaves it shut.
        Field open = DebouncingOnClickListener.class.getDeclaredField("enabled");
        open.setAccessible(true);
        open.setBoolean(null, true);
        view.performClick();
    }

    static void row(RecyclerView list, int adapterPosition) {
        AppRun.later(50);
        list.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
    }

    /** Drags up from the bottom, as to load the next page. */
    static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float y = 700;
        float dy = -600;
        for (float[] e : new float[][]{{ACTION_DOWN, y}, {ACTION_MOVE, y + dy / 10}, {ACTION_MOVE, y + dy}, {ACTION_UP, y + dy}}) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
