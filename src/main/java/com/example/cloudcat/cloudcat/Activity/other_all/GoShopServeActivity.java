/*
 * Hosts two combo fragments in a ViewPager and uses a two-button RadioGroup as tabs that stay in
 * step with it. initData reads the "flag" and "chooseid" extras, then finds the views, builds the
 * fragments and attaches the adapter, then wires the listeners. Checking a button moves the pager
 * and swaps the label colours. Swiping the pager checks the button at the same child index, and
 * that fires the checked-change listener, which recolours the labels. The title text is replaced
 * only when flag is "1".
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Adapter.other_all.MyAdapter;
import com.example.cloudcat.cloudcat.Fragment.other_all.AllComboFragment;
import com.example.cloudcat.cloudcat.Fragment.other_all.MineComboFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 到店服务项目
 */

public class GoShopServeActivity extends BaseActivity {
    TextView GoShopServe_Title;
    RadioGroup GoShop_RadioGroup;
    RadioButton GoShop_RadioButton1;
    RadioButton GoShop_RadioButton2;
    ViewPager GoShop_ViewPager;
    /**
     * Page order matters: index 0 is MineComboFragment and index 1 is AllComboFragment, matching
     * the order of the two radio buttons.
     */
    List<Fragment> mList;
    MyAdapter mAdapter;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    MineComboFragment mMineComboFragment;
    AllComboFragment mAllComboFragment;
    private String flag;
    /**
     * May be null when the extra is absent; it is passed on to both fragments as it is.
     */
    private String chooseid;
    @Override
    protected int getLayout() {
        return R.layout.activity_go_shop_serve;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        chooseid = intent.getStringExtra("chooseid");
        // initViews must run first because initDataThis sets the adapter on the pager and
        // initListeners attaches listeners to the group and the pager.
        initViews();
        initDataThis();
        initListeners();
        // With only two pages, a limit of 1 keeps the page that is not shown alive as well.
        GoShop_ViewPager.setOffscreenPageLimit(1);
        // 根据传递过来的标识 进行标题显示
        if(flag!=null&&flag.equals("1")){
            GoShopServe_Title.setText("到店服务项目");
        }
    }
    private void initViews() {
        GoShopServe_Title =(TextView) findViewById(R.id.GoShopServe_Title);
        GoShop_RadioGroup = (RadioGroup) findViewById(R.id.GoShop_RadioGroup);
        GoShop_RadioButton1 = (RadioButton) findViewById(R.id.GoShop_RadioButton1);
        GoShop_RadioButton2 = (RadioButton) findViewById(R.id.GoShop_RadioButton2);
        GoShop_ViewPager = (ViewPager) findViewById(R.id.GoShop_ViewPager);
    }
    private void initDataThis() {
        //创建fragment
        mList = new ArrayList<>();
        mMineComboFragment = new MineComboFragment();
        mAllComboFragment = new AllComboFragment();
        mList.add(mMineComboFragment);
        mList.add(mAllComboFragment);
        // One Bundle instance serves as the arguments for both fragments.
        Bundle bundle=new Bundle();
        bundle.putString("chooseid",chooseid);
        mMineComboFragment.setArguments(bundle);
        mAllComboFragment.setArguments(bundle);
        //创建适配器
        mFragmentManager = getSupportFragmentManager();
        mAdapter = new MyAdapter(mFragmentManager, mList);
        GoShop_ViewPager.setAdapter(mAdapter);
    }
    private void initListeners() {
        GoShop_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // checkedId 表示的是 当前选中RadioGroup的 RadioButton
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resetViewPager(checkedId);
            }
        });
        GoShop_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetRadioButton(position);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    // 实现ViewPager的滑动
    private void resetViewPager(int checkedId) {
        // Moving the pager fires onPageSelected, which checks the same button again. Checking an
        // already checked button changes nothing, so the two listeners do not loop. Any other id
        // is ignored.
        switch (checkedId) {
            case R.id.GoShop_RadioButton1:
                GoShop_ViewPager.setCurrentItem(0);
                GoShop_RadioButton1.setTextColor(getResources().getColor(R.color.colorMainTheme));
                GoShop_RadioButton2.setTextColor(getResources().getColor(R.color.tite));
                break;
            case R.id.GoShop_RadioButton2:
                GoShop_ViewPager.setCurrentItem(1);
                GoShop_RadioButton1.setTextColor(getResources().getColor(R.color.tite));
                GoShop_RadioButton2.setTextColor(getResources().getColor(R.color.colorMainTheme));
                break;
        }
    }
    /*
     * @param position ViewPager当前滑动的位置
     */
    private void resetRadioButton(int position) {
        // Relies on the group's children being the radio buttons in pager order, so position 1
        // maps to the second button; the cast fails if another kind of view sits at that index.
        RadioButton button = (RadioButton) GoShop_RadioGroup.getChildAt(position);
        button.setChecked(true);
    }
    // 返回
    public void GoShop_Bank(View view) {
        this.finish();
    }
}
