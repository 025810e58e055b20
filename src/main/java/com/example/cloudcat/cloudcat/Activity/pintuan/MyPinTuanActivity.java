/*
 * Sets up the "my group buys" screen. It has three tabs, and each tab's fragment is created with a
 * status number from 1 to 3. The back arrow finishes the screen. The titles array feeds both the
 * pager adapter and the tab strip, so tabs and pages stay matched by index.
 */
package com.example.cloudcat.cloudcat.Activity.pintuan;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.cloudcat.cloudcat.Fragment.mypintuan.MyPinTuanVpFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.base.BaseVpFragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拼团: 待付款(1)、已付款(2)、已完成(3, 页面内按 4 查询) 三页
 */
public class MyPinTuanActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_my_pin_tuan;
    }

    @Override
    protected void initData() {
        MyCustomTitle title = (MyCustomTitle) findViewById(R.id.custom_myPinTuanTitle);
        title.setTitleText("我的拼团").setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SlidingTabLayout tlMyPinTuan = (SlidingTabLayout) findViewById(R.id.tl_myPinTuanTab);
        ViewPager vpMyPinTuan = (ViewPager) findViewById(R.id.vp_myPinTuan);
        String[] titles = new String[]{"待付款", "已付款", "已完成"};
        List<Fragment> fragmentList = new ArrayList<>();
        // Page i gets status i + 1, so "待付款" is 1, "已付款" is 2 and "已完成" is 3.
        for (int i = 0; i < titles.length; i++) {
            fragmentList.add(MyPinTuanVpFragment.newInstance(i + 1));
        }
        vpMyPinTuan.setAdapter(new BaseVpFragmentAdapter(getSupportFragmentManager(), titles, fragmentList));
        // The tab strip is bound after the adapter is set, using the same titles.
        tlMyPinTuan.setViewPager(vpMyPinTuan, titles);
    }
}
