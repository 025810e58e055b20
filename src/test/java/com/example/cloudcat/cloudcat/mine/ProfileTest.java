/*
 * Robolectric tests for the personal-information screen and the screens it opens. They cover
 * nickname, sex and birthday edits, avatar upload, the WeChat id, the home store and logging out.
 * setUp stores user 7 as logged in and stubs the profile reply ME and a store-change permission of
 * true. open() starts the screen and waits for the store name, the sign that the profile reply is
 * shown. Each edit is checked on success and on refusal, through request parameters, labels,
 * toasts or dialogs, and values left in preferences.
 */
package com.example.cloudcat.cloudcat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Activity.other_all.ModificationWeiXinActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.PersonalInformationActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.choosestore.activity.StoreListNewActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * ME carries sex 1 (shown as 女), nl 28 (shown as age), a wxno, a store name and address, and
     * an empty uimage.
     */
    private static final String ME = "{\"success\":true,\"data\":[{\"uname\":\"小云\",\"sex\":1,\"nl\":28,\"telphone\":\"13800000000\","
            + "\"wxno\":\"xy_wx\",\"storename\":\"南山店\",\"saddress\":\"科技园1号\",\"uimage\":\"\"}]}";
    private static final String OK = "{\"success\":true,\"msg\":\"ok\"}";

    /**
     * Upload reply with a big and a small image URL; the big one becomes faceimg and portrait, the
     * small one littleimg.
     */
    private static final String UPLOADED = "{\"success\":true,\"data\":[{\"BigFileName\":\"http://www.shop-host.example/big.jpg\","
            + "\"SmallFileName\":\"http://www.shop-host.example/small.jpg\"}]}";

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        server.put("/ymmyapi/user/GetMy", ME);
        // Store changes are allowed by default; the store test overrides this reply.
        server.put("/ymmyapi/user/UserStoCanMod", "{\"success\":true,\"data\":{\"canmodify\":true}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PersonalInformationActivity open() throws Exception {
        PersonalInformationActivity profile = AppRun.start(PersonalInformationActivity.class);
        // The store name appears once the profile reply is shown, so it marks the screen as
        // loaded.
        AppRun.waitFor(() -> AppRun.texts(profile).contains("南山店"));
        return profile;
    }

    private ShopServer.Request last(String path) {
        // Matches path endings, so "/user/GetMy" does not also catch longer user endpoints;
        // returns the newest match, or null.
        ShopServer.Request found = null;
        for (ShopServer.Request r : server.requests()) {
            if (r.path.endsWith(path)) found = r;
        }
        return found;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndChangesNicknameSexAndBirthday() throws Exception {
        PersonalInformationActivity profile = open();
        assertEquals("小云", text(profile, R.id.PersonalInformation_Name));
        // sex 1 maps to 女 and sex 0 to 男.
        assertEquals("女", text(profile, R.id.PersonalInformation_Sex));
        assertEquals("28", text(profile, R.id.PersonalInformation_Age));
        assertEquals("xy_wx", text(profile, R.id.PersonalInformation_WeiXin));
        assertEquals("科技园1号", text(profile, R.id.tv_personalMdAddress));

        server.put("/ymmyapi/user/updateNickname", OK);
        profile.findViewById(R.id.PersonalInformation_Name).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_name)).setText("云朵");
        nameDialog.findViewById(R.id.cart_delete_confirm).performClick();
        AppRun.waitFor(() -> text(profile, R.id.PersonalInformation_Name).equals("云朵"));
        // A confirmed nickname is sent as nickname plus userid, and the label shows it.
        assertEquals("云朵", last("/updateNickname").param("nickname"));
        assertEquals("7", last("/updateNickname").param("userid"));

        server.put("/ymmyapi/user/updateNickname", "{\"success\":false,\"msg\":\"\"}");
        profile.findViewById(R.id.PersonalInformation_Name).performClick();
        nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_name)).setText("坏名字");
        nameDialog.findViewById(R.id.cart_delete_confirm).performClick();
        AppRun.waitFor(() -> "修改失败".equals(AppRun.toast()));
        // On refusal a fixed failure toast shows and the label keeps the last accepted name.
        assertEquals("云朵", text(profile, R.id.PersonalInformation_Name));

        server.put("/ymmyapi/user/updateSex", OK);
        // GetMy is restubbed with sex 0 as well, so the label reads 男 whether it comes from the
        // choice or from a reload.
        server.put("/ymmyapi/user/GetMy", ME.replace("\"sex\":1", "\"sex\":0"));
        profile.findViewById(R.id.PersonalInformation_Gender_RelativeLayout3).performClick();
        PopupWindow sexes = shadowOf(app).getLatestPopupWindow();
        // Home_Popup_Shop sends sex 0 and Home_Popup_Door sends sex 1; the popup closes after a
        // choice.
        sexes.getContentView().findViewById(R.id.Home_Popup_Shop).performClick();
        AppRun.waitFor(() -> text(profile, R.id.PersonalInformation_Sex).equals("男"));
        assertEquals("0", last("/updateSex").param("sex"));
        assertFalse(sexes.isShowing());

        server.put("/ymmyapi/user/updateSex", "{\"success\":false,\"msg\":\"性别不能修改\"}");
        profile.findViewById(R.id.PersonalInformation_Gender_RelativeLayout3).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.Home_Popup_Door).performClick();
        // A refused sex change shows the server's msg in a dialog's tv_dialogText; the null check
        // skips a newest dialog without that view.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogText) != null
                && text(ShadowDialog.getLatestDialog(), R.id.tv_dialogText).equals("性别不能修改"));
        assertEquals("1", last("/updateSex").param("sex"));

        server.put("/ymmyapi/user/updateBirthday", "{\"success\":true,\"data\":35}");
        profile.findViewById(R.id.PersonalInformation_Gender_RelativeLayout4).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker date = findDatePicker(picker.getWindow().getDecorView());
        // DatePicker months start at 0, so month 4 is sent as 05 and the birthday parameter reads
        // 1990-05-20; the new age 35 comes from the reply's data.
        date.updateDate(1990, 4, 20);
        picker.findViewById(R.id.tv_finish).performClick();
        AppRun.waitFor(() -> text(profile, R.id.PersonalInformation_Age).equals("35"));
        assertEquals("1990-05-20", last("/updateBirthday").param("birthday"));
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree; returns the first DatePicker found, or null if there is
     * none.
     */
    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DatePicker found = findDatePicker(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aPickedAvatarIsUploadedAndSavedAsTheUsersFace() throws Exception {
        server.put("/ymmyapi/user/updateFaceimg", OK);
        PersonalInformationActivity profile = open();
        File picked = new File(app.getCacheDir(), "face.jpg");
        Files.write(picked.toPath(), "jpeg-bytes".getBytes());

        // Result handed back to the screen: one file path in the "result" string list.
        Intent chosen = new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(picked.getPath())));

        server.put("/fileUpLoad/fileUpLoad", "{\"success\":false,\"data\":[]}");
        profile.findViewById(R.id.PersonalInformation_Head).performClick();
        // The head view opens ImgSelActivity for a result; the test answers it directly with
        // receiveResult.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ImgSelActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, chosen);
        AppRun.waitFor(() -> "上传失败!".equals(AppRun.toast()));
        // When the upload fails a toast shows and no face update is requested.
        assertNull(last("/updateFaceimg"));

        server.put("/fileUpLoad/fileUpLoad", UPLOADED);
        // PersonalInformationActivity_rel also opens the picker.
        profile.findViewById(R.id.PersonalInformationActivity_rel).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        AppRun.waitFor(() -> last("/updateFaceimg") != null);
        ShopServer.Request upload = last("/fileUpLoad/fileUpLoad");
        // The upload is multipart: the body names the file face.jpg and carries its bytes.
        assertTrue(upload.body.contains("filename=\"face.jpg\"") && upload.body.contains("jpeg-bytes"));
        ShopServer.Request face = last("/updateFaceimg");
        assertEquals("http://www.shop-host.example/big.jpg", face.param("faceimg"));
        assertEquals("http://www.shop-host.example/small.jpg", face.param("littleimg"));
        assertEquals("7", face.param("userid"));
        // After a successful upload the face is set from its two URLs, and the big one is stored
        // as portrait.
        assertEquals("http://www.shop-host.example/big.jpg", SPUtils.get(app, "portrait", ""));
    }

    @Test
    public void theWeChatIdIsSavedOnItsOwnScreenAndKeptAfterAReload() throws Exception {
        // Built through a controller so the profile can be paused and resumed around the returned
        // result.
        ActivityController<PersonalInformationActivity> screen = Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        PersonalInformationActivity profile = screen.get();
        AppRun.waitFor(() -> AppRun.texts(profile).contains("南山店"));
        profile.findViewById(R.id.PersonalInformation_Gender_RelativeLayout6).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        ModificationWeiXinActivity weixin = (ModificationWeiXinActivity) AppRun.follow(edit);
        weixin.findViewById(R.id.btn_modificationWeiXin).performClick();
        assertEquals("请输入微信号", AppRun.toast());
        // An empty WeChat id is refused with a toast, and the screen stays open.
        assertFalse(weixin.isFinishing());

        ((EditText) weixin.findViewById(R.id.et_modificationWeiXin)).setText(" yun_2024 ");
        // The spaces around the typed id are trimmed: the request later carries yun_2024.
        server.put("/ymmyapi/user/updateWxno", "{\"success\":false,\"msg\":\"微信号已被使用\"}");
        weixin.findViewById(R.id.btn_modificationWeiXin).performClick();
        AppRun.waitFor(() -> "微信号已被使用".equals(AppRun.toast()));
        // A refusal shows the server's msg and keeps the screen open.
        assertFalse(weixin.isFinishing());

        server.put("/ymmyapi/user/updateWxno", OK);
        weixin.findViewById(R.id.btn_modificationWeiXin).performClick();
        AppRun.waitFor(weixin::isFinishing);
        assertEquals("yun_2024", last("/updateWxno").param("wxno"));
        assertEquals("7", last("/updateWxno").param("userid"));
        // On success the WeChat screen finishes with result code 11, which the profile receives
        // below.
        assertEquals(11, shadowOf(weixin).getResultCode());
        server.put("/ymmyapi/user/GetMy", ME.replace("xy_wx", "yun_2024"));
        // Keeps the newest GetMy request so that a fresh reload can be told apart by identity.
        ShopServer.Request before = last("/user/GetMy");
        screen.pause();
        shadowOf(profile).receiveResult(edit, 11, shadowOf(weixin).getResultIntent());
        // The result alone updates the label while the profile is paused.
        assertEquals("yun_2024", text(profile, R.id.PersonalInformation_WeiXin));
        screen.resume();
        // Resuming makes another profile request, and the reloaded reply keeps the new id.
        AppRun.waitFor(() -> last("/user/GetMy") != before);
        AppRun.settle();
        assertEquals("yun_2024", text(profile, R.id.PersonalInformation_WeiXin));
    }

    @Test
    public void theHomeStoreCanBeChangedOnlyWhenTheServerAllowsIt() throws Exception {
        server.put("/ymmyapi/user/UserStoCanMod", "{\"success\":true,\"data\":{\"canmodify\":false}}");
        PersonalInformationActivity locked = open();
        AppRun.settle();
        // With canmodify false the change marker stays hidden and tapping the store row starts
        // nothing.
        assertEquals(View.GONE, locked.findViewById(R.id.toChangeMd).getVisibility());
        locked.findViewById(R.id.rl_personalMd).performClick();
        assertNull(AppRun.nextStarted());

        server.put("/ymmyapi/user/UserStoCanMod", "{\"success\":true,\"data\":{\"canmodify\":true}}");
        server.put("/ymmyapi/user/GetStoreList_New", "{\"success\":true,\"data\":[{\"storeid\":\"3\",\"storename\":\"南山店\",\"saddress\":\"科技园1号\"},"
                + "{\"storeid\":\"5\",\"storename\":\"福田店\",\"saddress\":\"福华路2号\"}]}");
        server.put("/ymmyapi/user/UserStoMod", "{\"success\":true,\"msg\":\"修改成功\",\"data\":{\"storeid\":\"5\",\"storename\":\"福田店\",\"saddress\":\"福华路2号\"}}");
        PersonalInformationActivity profile = open();
        AppRun.waitFor(() -> profile.findViewById(R.id.toChangeMd).getVisibility() == View.VISIBLE);
        assertEquals("7", last("/UserStoCanMod").param("userid"));
        profile.findViewById(R.id.rl_personalMd).performClick();
        Intent change = AppRun.nextStarted();
        assertEquals(StoreListNewActivity.class.getName(), change.getComponent().getClassName());
        // The store list opens with TYPE_KEY 100 and the profile's phone number.
        assertEquals(100, change.getIntExtra("TYPE_KEY", -1));
        assertEquals("13800000000", change.getStringExtra("phone"));

        Activity stores = AppRun.follow(change);
        AppRun.waitFor(() -> AppRun.texts(stores).contains("福田店"));
        ListView list = (ListView) stores.findViewById(R.id.lv_storeListShow);
        // Clicking position 1 picks the second store, storeid 5.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // A confirmation naming the chosen store comes first.
        assertEquals("您确定要更改门店为 '福田店' 吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(stores::isFinishing);
        assertEquals("5", last("/UserStoMod").param("storeid"));
        assertEquals("7", last("/UserStoMod").param("userid"));
        // The reply's storeid, store name and address are stored as mdid, storename and saddress.
        assertEquals("5", SPUtils.get(app, "mdid", ""));
        assertEquals("福田店", SPUtils.get(app, "storename", ""));
        assertEquals("福华路2号", SPUtils.get(app, "saddress", ""));
    }

    @Test
    public void loggingOutForgetsTheUserAndClosesAllButTheMainScreen() throws Exception {
        SPUtils.put(app, "phone_plain", "13800000000");
        SPUtils.put(app, "pwd_plain", "secret");
        SPUtils.put(app, "mdid", "3");
        // The main screen is built first so it is still alive under the profile when logging out.
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity main = home.get();
        main.findViewById(R.id.fragment_mine).performClick();
        // The phone number on the mine tab shows that the main screen has loaded the logged-in
        // profile.
        AppRun.waitFor(() -> AppRun.texts(main).contains("13800000000"));
        PersonalInformationActivity profile = open();

        profile.findViewById(R.id.PersonalInformation_Button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前登录吗？", text(ask, R.id.cart_delete_content));
        ask.findViewById(R.id.cart_delete_cancle).performClick();
        assertTrue(SpUtil.getBooleanValue(app, "islogin"));
        // Cancelling keeps the login flag and the screen.
        assertFalse(profile.isFinishing());

        profile.findViewById(R.id.PersonalInformation_Button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cart_delete_confirm).performClick();
        assertFalse(SpUtil.getBooleanValue(app, "islogin"));
        assertEquals("", SPUtils.get(app, "userid", "x"));
        assertEquals("", SPUtils.get(app, "pwd_plain", "x"));
        // Logout leaves empty strings for userid and pwd_plain, while mdid comes back as the
        // default "x" and no longer holds "3".
        assertEquals("x", SPUtils.get(app, "mdid", "x"));
        // Push is stopped through JPushInterface.
        assertTrue(JPushInterface.isPushStopped(app));
        assertTrue(profile.isFinishing());
        // The profile finishes but the main screen stays open.
        assertFalse(main.isFinishing());
        home.pause().resume();
        // After pause and resume the main screen's tab shows the login label again instead of the
        // phone number.
        assertTrue(AppRun.texts(main).contains("登录/注册"));
        assertFalse(AppRun.texts(main).contains("13800000000"));
    }
}
