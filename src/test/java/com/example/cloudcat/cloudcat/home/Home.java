package com.example.cloudcat.cloudcat.home;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** What the home area's tests share: a logged-in user, the home tab, finding what the screen shows. */
final class Home {

    static final String API = "/ymmyapi/";

    private Home() {
    }

    static void login() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        SPUtils.put(app, "mdid", "3");
        SPUtils.put(app, "storename", "南山店");
        SPUtils.put(app, "islhb", "1");
    }

    /** The main screen on its home tab, loaded; the location permission request it makes is dropped. */
    static Main2Activity tab() throws Exception {
        Main2Activity main = AppRun.start(Main2Activity.class);
        AppRun.waitFor(() -> AppRun.texts(main).contains("秋冬补水三步走"));
        AppRun.settle();
        while (AppRun.nextStarted() != null) {
            // the permission request
        }
        return main;
    }

    /** The last request to a path that ends so, or null. */
    static ShopServer.Request request(ShopServer server, String path) {
        return server.requests().stream().filter(r -> r.path.endsWith(path)).reduce((a, b) -> b).orElse(null);
    }

    static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that shows the text. */
    static View row(View root, String text) {
        View view = text(root, text);
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(View root, String text) {
        View view = row(root, text);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** The home grid's entry at a position. */
    static View entry(Main2Activity main, int position) {
        return ((RecyclerView) main.findViewById(com.example.cloudcat.cloudcat.R.id.rv_homeList)).getChildAt(position);
    }

    /** True when the entry's icon shows the unread badge's red (needs native graphics). */
    static boolean badged(View entry) {
        View icon = entry.findViewById(com.example.cloudcat.cloudcat.R.id.root);
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == 0xffe84e40) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags the view by a finger by dy pixels (up when negative) and lets go. */
    static void swipe(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
