package com.example.cloudcat.cloudcat.orders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import shopserver.ShopServer;

/** The stand-in server, a logged-in user 7, and what a person does on the order screens. */
abstract class OrderScreens {

    ShopServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A gold (type 1) product order as GetMyorderSPInfo(_New) answers it. */
    static final String GOLD_ORDER = "{\"success\":true,\"data\":{\"orderno\":\"SP9\",\"uname\":\"小云\",\"telphone\":\"13800000000\","
            + "\"createtime\":\"2024-05-02\",\"raddress\":\"科技园1号\",\"totalprice\":88,\"cplist\":[{\"pname\":\"玫瑰精油\",\"spcount\":1,\"price\":44},"
            + "{\"pname\":\"护手霜\",\"spcount\":1,\"price\":44}]}}";

    /** A row of GetMyorderList. */
    static String row(String orderno, int type, int isjbdk) {
        return "{\"xhorderno\":\"" + orderno + "\",\"khid\":\"7\",\"type\":" + type + ",\"isjbdk\":" + isjbdk
                + ",\"mlsname\":\"王丽\",\"tcname\":\"补水护理\",\"createtime\":\"2024-05-01\",\"totalprice\":198}";
    }

    /** The list of the order page (a fragment, at any depth of tabs) of the given class. */
    static PullToRefreshListView list(FragmentActivity screen, Class<? extends Fragment> page) {
        Fragment found = find(screen.getSupportFragmentManager().getFragments(), page);
        if (found == null) {
            throw new AssertionError("no page " + page);
        }
        return find(found.getView());
    }

    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> page) {
        for (Fragment f : fragments) {
            Fragment found = page.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), page);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PullToRefreshListView find(View view) {
        if (view instanceof PullToRefreshListView) {
            return (PullToRefreshListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PullToRefreshListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the first row of an order page, as a tap on it does. */
    static Activity open(FragmentActivity screen, Class<? extends Fragment> page) throws Exception {
        ListView rows = list(screen, page).getRefreshableView();
        AppRun.waitFor(() -> rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        rows.performItemClick(null, 1, 0);
        return AppRun.followNext();
    }

    /** Drags a finger over the list by dy pixels (negative: up, to load more). */
    static void drag(PullToRefreshListView list, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = 200;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /**
     * Pulls up with page 2 answered by failure, then again with page 2 answered by nextPage: the
     * second pull asks for page 2 again and adds its one row to those shown.
     */
    void failPageTwoThenPullAgain(PullToRefreshListView list, String path, String failure, String nextPage) throws Exception {
        int shown = list.getRefreshableView().getAdapter().getCount();
        server.put(path, failure);
        drag(list, -300);
        AppRun.waitFor(() -> "2".equals(last(path).param("page")) && !list.isRefreshing());
        server.put(path, nextPage);
        drag(list, -300);
        AppRun.waitFor(() -> list.getRefreshableView().getAdapter().getCount() == shown + 1);
        assertEquals("2", last(path).param("page"));
    }

    /** Waits for the next screen that the app starts, without starting it. */
    static Intent next() throws Exception {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        return next[0];
    }

    /** How many requests were sent to a path that ends so. */
    long sent(String path) {
        return server.requests().stream().filter(r -> r.path.endsWith(path)).count();
    }

    /** The last request sent to a path that ends so. */
    ShopServer.Request last(String path) {
        List<ShopServer.Request> sent = server.requests().stream().filter(r -> r.path.endsWith(path)).collect(Collectors.toList());
        if (sent.isEmpty()) {
            throw new AssertionError("nothing sent to " + path);
        }
        return sent.get(sent.size() - 1);
    }

    static void tap(Activity screen, String text) {
        View found = withText(screen.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        found.performClick();
    }

    /** Taps a button of the dialog that shows last (e.g. R.id.cart_delete_confirm). */
    static void confirm(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
