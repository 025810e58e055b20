/*
 * Drives the two booking flows opened from the home tab's centre button, one in the store and one
 * at home. Each goes through the screens that pick a therapist, a package and a time, and the test
 * checks the JSON that each submission posts. setUp stubs one therapist (userid 55), one owned
 * package (tcid 31, 2 of 5 turns left, 30 minutes each) and one store package (yid 41). The
 * pickers return their data as activity results, which the test hands back to the booking screen
 * itself. A separate test checks paging in the package list.
 */
package com.example.cloudcat.cloudcat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.GoShopServeActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SalesPromotionDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SubscribeDoorActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SubscribeShopActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Home.login();
        server.put(Home.API + "MeiLShi/GetMLSList", "{\"success\":true,\"data\":[{\"userid\":\"55\",\"uname\":\"王丽\",\"telphone\":\"13900000000\",\"usertypestr\":\"美容师\",\"fwcs\":8}]}");
        server.put(Home.API + "Packgae/GetPackageDataByuserid_new", "{\"success\":true,\"data\":[{\"tcid\":31,\"tcmc\":\"补水护理\",\"price\":198,\"zongshuliang\":5,\"shengyushuliang\":2,\"nursingtime\":\"30\"}]}");
        server.put(Home.API + "Packgae/GetPackageListByMdid", "{\"success\":true,\"data\":[{\"yid\":41,\"pname\":\"玫瑰焕颜\",\"nursingtime\":\"45\",\"price\":299}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the popup from the home tab's centre button and taps the given option; the popup must
     * close before the chosen booking screen starts.
     */
    private Activity book(int choice) throws Exception {
        Main2Activity main = Home.tab();
        main.findViewById(R.id.HomeFragment_Center_img).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choice).performClick();
        assertFalse(popup.isShowing());
        return AppRun.followNext();
    }

    /** Picks the therapist, two turns of the package and the time, as the user does. */
    private void choose(Activity booking) throws Exception {
        booking.findViewById(R.id.tv_subscribeTeacher).performClick();
        Intent pick = AppRun.nextStarted();
        Activity teachers = AppRun.follow(pick);
        AppRun.waitFor(() -> AppRun.texts(teachers).contains("王丽"));
        assertEquals("3", Home.request(server, "GetMLSList").param("mdid"));
        Home.tapRow(teachers.findViewById(R.id.SelectTeacher_ListView), "王丽");
        ShadowActivity picked = shadowOf(teachers);
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // intent are passed to the booking screen by hand; the package picker below is handled the
        // same way.
        shadowOf(booking).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        assertTrue(AppRun.texts(booking).contains("王丽"));

        booking.findViewById(R.id.tv_subscribeCombo).performClick();
        pick = AppRun.nextStarted();
        Activity packages = AppRun.follow(pick);
        assertTrue(packages instanceof GoShopServeActivity);
        AppRun.waitFor(() -> AppRun.texts(packages).contains("补水护理"));
        assertEquals("7", Home.request(server, "GetPackageDataByuserid_new").param("khid"));
        packages.findViewById(R.id.MineComboFragment_Button).performClick();
        // Confirming with no turns chosen is refused with this toast, and the picker stays open.
        assertEquals("选择时间不能为0", AppRun.toast());
        ListView list = ((PullToRefreshListView) packages.findViewById(R.id.MineComboFragment_ListView)).getRefreshableView();
        // Three taps on add with only 2 turns left end up as 2 turns, as the posted yycs of 2
        // shows; 2 × 30 minutes gives the 60 in the summary and in sctime.
        for (int i = 0; i < 3; i++) {
            Home.row(list, "补水护理").findViewById(R.id.MineCombo_Add).performClick();
        }
        packages.findViewById(R.id.MineComboFragment_Button).performClick();
        picked = shadowOf(packages);
        assertTrue(packages.isFinishing());
        shadowOf(booking).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        assertTrue(AppRun.texts(booking).contains("已选1个项目，共60分钟"));

        booking.findViewById(R.id.tv_subscribeTime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 0 is January and the booking shows 2027-01-15.
        date.updateDate(2027, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker opens after the date is confirmed, so the test waits for it to become
        // the latest dialog.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the chosen time reach the booking text before it is read.
        AppRun.settle();
        assertTrue(AppRun.texts(booking).contains("2027-01-15 10:30"));
    }

    @Test
    public void morePackagesAreAddedBelowTheFirstPage() throws Exception {
        Activity packages = AppRun.start(GoShopServeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoShopServeActivity.class).putExtra("chooseid", "3"));
        AppRun.waitFor(() -> AppRun.texts(packages).contains("补水护理"));
        // The stub is swapped after the first page has loaded, so only a load-more request can
        // return this different package.
        server.put(Home.API + "Packgae/GetPackageDataByuserid_new", "{\"success\":true,\"data\":[{\"tcid\":32,\"tcmc\":\"肩颈舒缓\",\"price\":98,"
                + "\"zongshuliang\":5,\"shengyushuliang\":5,\"nursingtime\":\"20\"}]}");
        Home.swipe(packages.findViewById(R.id.MineComboFragment_ListView), -300);
        AppRun.waitFor(() -> AppRun.texts(packages).contains("肩颈舒缓"));
        // Loading more asks for page 2, and the first page's row stays, so new rows are appended
        // rather than replacing the list.
        assertEquals("2", Home.request(server, "GetPackageDataByuserid_new").param("page"));
        assertTrue(AppRun.texts(packages).contains("补水护理"));
    }

    @Test
    public void aServiceIsBookedInTheStore() throws Exception {
        server.put(Home.API + "yuyue/AddYuyue", "{\"success\":true,\"msg\":\"预约成功\"}");
        Activity booking = book(R.id.Home_Popup_Shop);
        assertTrue(booking instanceof SubscribeShopActivity);
        assertTrue(AppRun.texts(booking).contains("南山店"));
        booking.findViewById(R.id.btn_subscribeCommit).performClick();
        // Submitting before anything is chosen is refused, and the missing therapist is reported
        // first.
        assertEquals("请选择美疗师", AppRun.toast());

        booking.findViewById(R.id.tv_subscribeCombo).performClick();
        Activity packages = AppRun.follow(AppRun.nextStarted());
        assertTrue(AppRun.texts(packages).contains("到店服务项目"));
        // The second radio button moves the pager to page 1, which holds the store's packages
        // loaded for mdid 3.
        packages.findViewById(R.id.GoShop_RadioButton2).performClick();
        assertEquals(1, ((ViewPager) packages.findViewById(R.id.GoShop_ViewPager)).getCurrentItem());
        AppRun.waitFor(() -> AppRun.texts(packages).contains("玫瑰焕颜"));
        assertEquals("3", Home.request(server, "GetPackageListByMdid").param("mdid"));
        Home.tapRow(packages.findViewById(R.id.AllCombo_MyGridView), "玫瑰焕颜");
        Intent offer = AppRun.nextStarted();
        // Tapping a store package opens its offer details with yid 41 rather than choosing it; the
        // picker is then finished so that choose() starts again from the booking screen.
        assertEquals(SalesPromotionDetailsActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(41, offer.getIntExtra("yid", 0));
        packages.finish();

        choose(booking);

        booking.findViewById(R.id.btn_subscribeCommit).performClick();
        // The booking screen closes once the server accepts, and the reply's msg appears as the
        // toast.
        AppRun.waitFor(booking::isFinishing);
        assertEquals("预约成功", AppRun.toast());
        // Expected body: therapist 55, owned package 31 used for 2 turns, the formatted time and
        // 60 minutes. It is compared as an exact string, so field order matters.
        assertEquals("{\"userid\":\"7\",\"mdid\":\"3\",\"mlsid\":\"55\",\"yytime\":\"2027-01-15 10:30\",\"sctime\":60,"
                + "\"tclist\":[{\"yid\":31,\"yycs\":2,\"tcname\":\"补水护理\"}]}", Home.request(server, "AddYuyue").body);
    }

    @Test
    public void aHomeVisitNeedsTheAddressAndShowsTheServersRefusal() throws Exception {
        server.put(Home.API + "yuyue/Addyuyuetime", "{\"success\":false,\"msg\":\"该时段已约满\"}");
        Activity booking = book(R.id.Home_Popup_Door);
        assertTrue(booking instanceof SubscribeDoorActivity);
        choose(booking);
        booking.findViewById(R.id.btn_subscribeCommit).performClick();
        assertEquals("请输入上门地址", AppRun.toast());
        // The missing address is caught before any request is sent, so Home.request finds no call
        // to Addyuyuetime.
        assertNull(Home.request(server, "Addyuyuetime"));

        ((EditText) booking.findViewById(R.id.et_subscribeAddress)).setText("科技园1号");
        booking.findViewById(R.id.btn_subscribeCommit).performClick();
        AppRun.waitFor(() -> "该时段已约满".equals(AppRun.toast()));
        // A refusal keeps the booking screen open with the server's msg shown.
        assertFalse(booking.isFinishing());
        // Same body as the store booking, with address added between sctime and tclist, sent to a
        // different endpoint.
        assertEquals("{\"userid\":\"7\",\"mdid\":\"3\",\"mlsid\":\"55\",\"yytime\":\"2027-01-15 10:30\",\"sctime\":60,\"address\":\"科技园1号\","
                + "\"tclist\":[{\"yid\":31,\"yycs\":2,\"tcname\":\"补水护理\"}]}", Home.request(server, "Addyuyuetime").body);
    }
}
