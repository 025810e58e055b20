/*
 * Gives a ViewPager a fixed list of Fragments, with page i showing list item i.
 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only for a
 * page that has no fragment yet.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器, 页面按列表顺序排列
 */
public class MyAdapter extends FragmentPagerAdapter {

    List<Fragment> mList;

    public MyAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
