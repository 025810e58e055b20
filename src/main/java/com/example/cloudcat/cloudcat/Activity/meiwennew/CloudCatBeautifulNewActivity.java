/*
 * Shows articles in two tabs by giving a ViewPager one CloudCatBeautifulFragment per category, 4
 * for the first tab and 5 for the second. A SlidingTabLayout is linked to that pager.
 */
package com.example.cloudcat.cloudcat.Activity.meiwennew;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.cloudcat.cloudcat.Fragment.yunmaomeixue.CloudCatBeautifulFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.base.BaseVpFragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 云猫美学: 美容(4) 和 保健(5) 两个文章列表
 */
public class CloudCatBeautifulNewActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_cloud_cat_beautiful_new;
    }

    @Override
    protected void initData() {
        SlidingTabLayout tlMeiWenTab = (SlidingTabLayout) findViewById(R.id.tl_meiWenTab);
        ViewPager vpMeiWen = (ViewPager) findViewById(R.id.vp_meiWen);
        // titles and fragmentList are index-aligned: titles[0] labels the fragment built with 4
        // and titles[1] the one built with 5, so adding a tab means adding to both.
        String[] titles = new String[]{"美容", "保健"};
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CloudCatBeautifulFragment.newInstance(4));
        fragmentList.add(CloudCatBeautifulFragment.newInstance(5));
        vpMeiWen.setAdapter(new BaseVpFragmentAdapter(getSupportFragmentManager(), titles, fragmentList));
        tlMeiWenTab.setViewPager(vpMeiWen, titles);
    }
}
