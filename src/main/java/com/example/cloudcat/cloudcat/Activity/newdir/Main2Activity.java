/*
 * Hosts the four main tabs as fragments in one container and switches between them from a
 * RadioGroup. Each fragment is created the first time its tab is checked and then kept, hidden and
 * shown rather than replaced, so its state survives tab switches. Other screens can switch tabs by
 * posting a MessageEvent on the default EventBus. The activity registers for these events in
 * initData and unregisters in onDestroy.
 */
package com.example.cloudcat.cloudcat.Activity.newdir;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.cloudcat.cloudcat.Fragment.modifyhome.HomeNewFragment;
import com.example.cloudcat.cloudcat.Fragment.modifymine.MineNewYHQFragment;
import com.example.cloudcat.cloudcat.Fragment.modifystore.StoreNewFrag;
import com.example.cloudcat.cloudcat.Fragment.other_all.CartFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页、商城、购物车、我的
 */
public class Main2Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mTabs;
    private Fragment mHomeFragment, mStoreFragment, mCartFragment, mMineFragment, mCurrent;

    @Override
    protected int getLayout() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mTabs = (RadioGroup) findViewById(R.id.rg_main);
        mTabs.setOnCheckedChangeListener(this);
        // Checking the home button fires onCheckedChanged, which adds the first fragment; this
        // only works because the listener is set on the line before.
        mTabs.check(R.id.fragment_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        if (checkedId == R.id.fragment_store) {
            if (mStoreFragment == null) mStoreFragment = StoreNewFrag.Companion.newInstence();
            fragment = mStoreFragment;
        } else if (checkedId == R.id.fragment_cart) {
            if (mCartFragment == null) mCartFragment = new CartFragment();
            fragment = mCartFragment;
        } else if (checkedId == R.id.fragment_mine) {
            if (mMineFragment == null) mMineFragment = MineNewYHQFragment.newInstance();
            fragment = mMineFragment;
        } else {
            if (mHomeFragment == null) mHomeFragment = new HomeNewFragment();
            fragment = mHomeFragment;
        }
        switchFragment(fragment);
    }

    private void switchFragment(Fragment fragment) {
        // Reselecting the fragment already shown returns early, so no empty transaction is
        // committed.
        if (fragment == mCurrent) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) ft.hide(mCurrent);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_main, fragment);
        }
        // commitAllowingStateLoss lets a switch that happens after state has been saved go through
        // instead of throwing; such a change may be lost when the activity is restored.
        ft.commitAllowingStateLoss();
        mCurrent = fragment;
    }

    /**
     * 其他页面发来的切换页签事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // check fires onCheckedChanged, so an event takes the same switching path as a tap.
        mTabs.check(event.getCheckId());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
