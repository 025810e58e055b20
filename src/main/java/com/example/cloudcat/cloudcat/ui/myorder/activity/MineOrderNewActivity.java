/*
 * Hosts the order list screen: a ViewPager with three fragment pages, a sliding tab strip bound to
 * it, and a back icon that closes the activity.
 */
package com.example.cloudcat.cloudcat.ui.myorder.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.Fragment.other_all.OrderItemFragment;
import com.example.cloudcat.cloudcat.Fragment.other_all.OrderServerFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.base.BaseVpFragmentAdapter;
import com.example.cloudcat.cloudcat.ui.myorder.fragment.MineOrderKxFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineOrderNewActivity extends BaseActivity {

    @BindView(R.id.img_mineOrderBack)
    ImageView mImgMineOrderBack;
    @BindView(R.id.tl_mineOrderTab)
    SlidingTabLayout mTlMineOrderTab;
    @BindView(R.id.vp_mineOrder)
    ViewPager mVpMineOrder;

    private String[] mTlStrings;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_order_new;
    }

    @Override
    protected void initData() {
        // Titles are matched to fragments by position, so this array and mFragmentList must keep
        // the same length and order.
        mTlStrings = new String[]{"品项", "服务", "卡项"};

        mFragmentList.add(OrderItemFragment.newInstance());
        mFragmentList.add(OrderServerFragment.newInstance());
        mFragmentList.add(MineOrderKxFragment.newInstance());
        // A limit of 3 covers the at most two pages beside the current one, so all three fragments
        // stay created while the user switches tabs.
        mVpMineOrder.setOffscreenPageLimit(3);
        mVpMineOrder.setAdapter(new BaseVpFragmentAdapter(getSupportFragmentManager(),
                mTlStrings, mFragmentList));
        // The strip is set after the pager has its adapter so it can read the pages; the titles
        // are passed again for the tab labels.
        mTlMineOrderTab.setViewPager(mVpMineOrder, mTlStrings);
    }

    @OnClick(R.id.img_mineOrderBack)
    public void onViewClicked() {
        finish();
    }
}
