/*
 * Robolectric tests of writing and viewing posts: picking photos, uploading them one request each,
 * publishing the post, reloading the feed, keeping the draft when the upload or publish fails, the
 * full-screen photo viewer, and the nine-photo cap. setUp loads the feed with CircleTest.POST
 * carrying two images, and makes every upload answer with the same small and big file names.
 * postWithTwoPhotos goes from the feed to the post screen and feeds the picker two real files from
 * the cache directory.
 */
package com.example.cloudcat.cloudcat.pintuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Activity.beaucircle.BeautifulCirclePostActivity;
import com.example.cloudcat.cloudcat.Activity.beaucircle.BeautifulCircleRecommendActivity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.stream.Collectors;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PostTest {

    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        SpUtil.setBooleanValue(app, "islogin", true);
        SPUtils.put(app, "userid", "7");
        // Two image entries, so the feed shows a photo grid whose second photo the viewer test
        // taps.
        server.put("/ymmyapi/user/GetMqList", "{\"success\":true,\"data\":[" + CircleTest.POST.replace("\"mqimgs\":[]",
                "\"mqimgs\":[{\"smallimgs\":\"http://www.images.example/s1.jpg\",\"lagerimgs\":\"http://www.images.example/b1.jpg\"},"
                        + "{\"smallimgs\":\"http://www.images.example/s2.jpg\",\"lagerimgs\":\"http://www.images.example/b2.jpg\"}]") + "]}");
        // Every upload returns s.jpg and b.jpg, so each image entry in the published body repeats
        // those names.
        server.put("/fileUpLoad/fileUpLoad", "{\"success\":true,\"data\":[{\"SmallFileName\":\"s.jpg\",\"BigFileName\":\"b.jpg\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The feed, then its post button, then two photos picked in the image picker. */
    private Activity postWithTwoPhotos(Activity feed) throws Exception {
        AppRun.waitFor(() -> AppRun.texts(feed).contains("今天 做了护理"));
        Ui.tap(feed, "发布");
        Intent open = AppRun.nextStarted();
        Activity post = AppRun.follow(open);
        ((RecyclerView) post.findViewById(R.id.grid)).getChildAt(0).performClick();
        Intent pick = AppRun.nextStarted();
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File photo = new File(app.getCacheDir(), name);
            // Real files are written because the upload reads them from disk. Their paths go back
            // under the "result" extra, the way the picker returns them.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            photos.add(photo.getPath());
        }
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", photos));
        AppRun.settle();
        // Two photos plus the add tile make 3 grid children.
        assertEquals(3, ((RecyclerView) post.findViewById(R.id.grid)).getChildCount());
        return post;
    }

    @Test
    public void aPostWithPhotosUploadsThemThenPublishesAndTheFeedReloads() throws Exception {
        server.put("/api/user/PutMeiquan", "{\"success\":true}");
        Activity feed = AppRun.start(BeautifulCircleRecommendActivity.class);
        Activity post = postWithTwoPhotos(feed);
        Ui.tap(post, "发布");
        // Empty text is refused before any upload starts.
        assertEquals("请输入内容", AppRun.toast());
        ((EditText) post.findViewById(R.id.edit_text)).setText("周末去做护理");
        // The counter shows characters typed against 50. "周末去做护理" is 6 characters, hence 6/50.
        assertTrue(AppRun.texts(post).contains("6/50"));
        Ui.tap(post, "发布");
        AppRun.waitFor(post::isFinishing);
        assertEquals("发布成功", AppRun.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        String uploads = server.requests().stream().filter(r -> r.path.equals("/fileUpLoad/fileUpLoad"))
                .map(r -> r.method + " " + r.body.replaceAll("(?s).*filename=\"(.*?)\".*", "$1")).sorted().collect(Collectors.joining(" "));
        assertEquals("POST a.jpg POST b.jpg", uploads);
        // The published body must match exactly: userid as a number, and one image entry per
        // uploaded photo.
        assertEquals("{\"neirong\":\"周末去做护理\",\"userid\":7,\"mqimgs\":[{\"smallimgs\":\"s.jpg\",\"lagerimgs\":\"b.jpg\"},"
                + "{\"smallimgs\":\"s.jpg\",\"lagerimgs\":\"b.jpg\"}]}", server.requests().stream()
                .filter(r -> r.path.equals("/api/user/PutMeiquan")).findFirst().get().body);

        server.clearRequests();
        // Delivering RESULT_OK back to the feed should make it reload from page 1. clearRequests
        // makes sure that a new request is the one being matched.
        shadowOf(feed).receiveResult(new Intent(feed, BeautifulCirclePostActivity.class), Activity.RESULT_OK, null);
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/GetMqList") && "1".equals(r.param("page"))));
    }

    @Test
    public void aFailedUploadOrARefusedPostKeepsTheDraftAndLeavingAsksFirst() throws Exception {
        Activity post = postWithTwoPhotos(AppRun.start(BeautifulCircleRecommendActivity.class));
        ((EditText) post.findViewById(R.id.edit_text)).setText("周末去做护理");
        // A failed upload stops before publishing. The second attempt uploads again and is then
        // refused by PutMeiquan, and the screen must stay open both times.
        server.put("/fileUpLoad/fileUpLoad", "{\"success\":false,\"data\":[]}");
        Ui.tap(post, "发布");
        AppRun.waitFor(() -> "图片上传失败".equals(AppRun.toast()));
        server.put("/fileUpLoad/fileUpLoad", "{\"success\":true,\"data\":[{\"SmallFileName\":\"s.jpg\",\"BigFileName\":\"b.jpg\"}]}");
        server.put("/api/user/PutMeiquan", "{\"success\":false}");
        Ui.tap(post, "发布");
        AppRun.waitFor(() -> "发布失败".equals(AppRun.toast()));
        assertFalse(post.isFinishing());

        // Back doesn't leave straight away. It asks first, and only the positive button closes the
        // screen.
        post.onBackPressed();
        assertFalse(post.isFinishing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("确定要放弃编辑吗？"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(post::isFinishing);
    }

    @Test
    public void tappingAPostsPhotoShowsThemAllFullScreenUntilTapped() throws Exception {
        Activity feed = AppRun.start(BeautifulCircleRecommendActivity.class);
        AppRun.waitFor(() -> AppRun.texts(feed).contains("今天 做了护理"));
        ((ViewGroup) feed.findViewById(R.id.gl_itemMqImgs)).getChildAt(1).performClick();
        Activity photos = AppRun.followNext();
        assertTrue(AppRun.texts(photos).contains("2 |  /  | 2"));
        ViewPager pager = photos.findViewById(R.id.acty_freindcircleviewphoto_vp);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(AppRun.texts(photos).contains("1 |  /  | 2"));
        pager.getChildAt(0).performClick();
        assertTrue(photos.isFinishing());
    }

    @Test
    public void picksPastNinePhotosKeepTheFirstNine() throws Exception {
        Activity post = AppRun.start(BeautifulCirclePostActivity.class);
        RecyclerView grid = post.findViewById(R.id.grid);
        int n = 0;
        // Batches of 2, 3, 3 and 3 pick 11 photos. Before each batch the last adapter item, which
        // is the add tile, is scrolled into view so that its view holder exists to click.
        for (int size : new int[]{2, 3, 3, 3}) {
            int last = grid.getAdapter().getItemCount() - 1;
            grid.scrollToPosition(last);
            AppRun.settle();
            grid.findViewHolderForAdapterPosition(last).itemView.performClick();
            ArrayList<String> photos = new ArrayList<>();
            for (int i = 0; i < size; i++, n++) {
                File photo = new File(app.getCacheDir(), "p" + n + ".jpg");
                Files.write(photo.toPath(), new byte[]{1});
                photos.add(photo.getPath());
            }
            shadowOf(post).receiveResult(AppRun.nextStarted(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", photos));
            AppRun.settle();
        }
        ((EditText) post.findViewById(R.id.edit_text)).setText("九张");
        Ui.tap(post, "发布");
        AppRun.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api/user/PutMeiquan")));
        // Only p0 to p8 may be uploaded, so the picks past nine, p9 and p10, are dropped.
        assertEquals("p0 p1 p2 p3 p4 p5 p6 p7 p8", server.requests().stream().filter(r -> r.path.equals("/fileUpLoad/fileUpLoad"))
                .map(r -> r.body.replaceAll("(?s).*filename=\"(.*?)\\.jpg\".*", "$1")).sorted().collect(Collectors.joining(" ")));
    }
}
