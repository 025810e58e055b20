/*
 * Checks both ways into an article. A row on the home tab opens a details screen whose WebView
 * loads the article page for that row's id. The More link opens a tabbed list, and there switching
 * tab and tapping a row starts the details with that row's mxid. setUp stubs the GetYmmxList/5
 * list with one article, id 21, titled 肩颈放松.
 */
package com.example.cloudcat.cloudcat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.example.cloudcat.cloudcat.Activity.meiwennew.CloudCatBeautifulNewActivity;
import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.AppRun;
import com.example.cloudcat.cloudcat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Home.login();
        server.put(Home.API + "MeiLShi/GetYmmxList/5", "{\"success\":true,\"data\":[{\"mid\":21,\"mtitle\":\"肩颈放松\",\"mtime\":\"2026-12-01T09:00:00\",\"myueducishu\":3}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String page(Activity details) {
        // Reads the URL that the details WebView last loaded, through its Robolectric shadow.
        return shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void articlesAreReadByCategoryFromTheHomePageAndItsMorePage() throws Exception {
        Main2Activity main = Home.tab();
        Home.tapRow(main.findViewById(R.id.rv_homeShowMeiWen), "面部按摩的正确手法");
        Activity details = AppRun.followNext();
        assertTrue(AppRun.texts(details).contains("云猫美学"));
        assertEquals("http://www.shop-host.example/ymmyh5/releaseInfo.html?mxid=12", page(details));

        main.findViewById(R.id.tv_homeLookMore).performClick();
        Activity more = AppRun.followNext();
        assertTrue(more instanceof CloudCatBeautifulNewActivity);
        AppRun.waitFor(() -> AppRun.texts(more).contains("秋冬补水三步走") && AppRun.texts(more).contains("肩颈放松"));
        Home.text(more.findViewById(R.id.tl_meiWenTab), "保健").performClick();
        ViewPager pages = more.findViewById(R.id.vp_meiWen);
        // Tapping the 保健 tab title moves the pager to page 1, whose list holds the row from the
        // GetYmmxList/5 stub.
        assertEquals(1, pages.getCurrentItem());
        Home.tapRow(pages, "肩颈放松");
        Intent article = AppRun.nextStarted();
        // The stubbed mid 21 is passed on as the mxid extra and ends up in the query of the loaded
        // URL.
        assertEquals(21, article.getIntExtra("mxid", 0));
        assertEquals("http://www.shop-host.example/ymmyh5/releaseInfo.html?mxid=21", page(AppRun.follow(article)));
    }
}
