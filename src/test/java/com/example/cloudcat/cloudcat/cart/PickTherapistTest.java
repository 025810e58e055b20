/*
 * Checks the therapist picker. It loads the list for the mdid saved in preferences. Tapping a row
 * posts a NormalEvent with that therapist's id and name and type 0 on the default EventBus, and
 * then the picker finishes. The test instance subscribes itself and keeps the event in picked.
 */
package com.example.cloudcat.cloudcat.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.cloudcat.cloudcat.Activity.pintuan.PinTuanChooseMlsActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.event.NormalEvent;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PickTherapistTest {

    private ShopServer server;
    private NormalEvent picked;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so the subscriber is removed here to keep it from
        // receiving events from later tests.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onNormalEvent(NormalEvent event) {
        picked = event;
    }

    @Test
    public void theStoresTherapistTappedIsPostedAndThePickerCloses() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "mdid", "3");
        server.put("/ymmyapi/MeiLShi/GetMLSList", "{\"success\":true,\"data\":["
                + "{\"userid\":\"21\",\"uname\":\"王美丽\",\"telphone\":\"1\",\"usertype\":\"1\",\"usertypestr\":\"美疗师\"},"
                + "{\"userid\":\"22\",\"uname\":\"李婷\",\"telphone\":\"2\",\"usertype\":\"1\",\"usertypestr\":\"美疗师\"}]}");
        PinTuanChooseMlsActivity picker = AppRun.start(PinTuanChooseMlsActivity.class);
        AppRun.waitFor(() -> AppRun.texts(picker).contains("李婷"));
        assertEquals("3", server.requests().stream().filter(r -> r.path.endsWith("GetMLSList")).findFirst().get().param("mdid"));

        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.lv_mlsList)).getRefreshableView();
        // ListView positions count header rows, which the pull-to-refresh list adds, so the second
        // data row (李婷) sits at headers + 1; with one header that is position 2.
        int second = list.getHeaderViewsCount() + 1;
        // getChildAt takes an index among visible children, so the first visible position is
        // subtracted; performItemClick then fires the item listener as a tap would.
        list.performItemClick(list.getChildAt(second - list.getFirstVisiblePosition()), second, 0);
        assertEquals("22", picked.getId());
        assertEquals("李婷", picked.getName());
        assertEquals(0, picked.getType());
        assertTrue(picker.isFinishing());
    }
}
