/*
 * Shows two order fragments in a ViewPager, with a two-button RadioGroup acting as tabs, and keeps
 * the two in step both ways. Checking a button moves the pager and recolours both labels. Swiping
 * the pager checks the matching button, which fires the check listener and recolours the labels
 * the same way. initData binds the views, then builds the pager's adapter, then adds the
 * listeners, in that order.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.cloudcat.cloudcat.Adapter.other_all.MyAdapter;
import com.example.cloudcat.cloudcat.Fragment.other_all.OrderItemFragment;
import com.example.cloudcat.cloudcat.Fragment.other_all.OrderServerFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity {
    
    RadioGroup MineOrder_RadioGroup;
    RadioButton MineOrder_RadioButton1;
    RadioButton MineOrder_RadioButton2;
    ViewPager MineOrder_ViewPager;
    
    MyAdapter mAdapter;
    /**
     * Page order follows insertion order: index 0 is the item fragment and index 1 the server
     * fragment, matching button 1 and button 2.
     */
    List<Fragment> mList;
    OrderItemFragment orderItemFragment;
    OrderServerFragment orderServerFragment;
    
    /**
     * The support fragment manager handed to the pager adapter together with the fragment list.
     */
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initData() {
        
        // Views must be bound before the adapter is set on the pager and before the listeners
        // attach.
        initViews();
        
        initDataThis();

        initListeners();

    }

    private void initViews() {
        MineOrder_RadioGroup = (RadioGroup) findViewById(R.id.MineOrder_RadioGroup);
        MineOrder_RadioButton1 = (RadioButton) findViewById(R.id.MineOrder_RadioButton1);
        MineOrder_RadioButton2 = (RadioButton) findViewById(R.id.MineOrder_RadioButton2);
        MineOrder_ViewPager = (ViewPager) findViewById(R.id.MineOrder_ViewPager);
    }

    private void initDataThis() {
        mList = new ArrayList<>();
        orderItemFragment = new OrderItemFragment();
        orderServerFragment = new OrderServerFragment();
        mList.add(orderItemFragment);
        mList.add(orderServerFragment);
        mFragmentManager = getSupportFragmentManager();
        mAdapter = new MyAdapter(mFragmentManager,mList);
        // The pager starts on page 0, the item fragment.
        MineOrder_ViewPager.setAdapter(mAdapter);
    }

    private void initListeners() {
        // Radio checks drive the pager through resetViewPager.
        MineOrder_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                resetViewPager(checkedId);
            }
        });
//      右拉左拉监听View
        MineOrder_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swipes drive the radio group. setChecked fires onCheckedChanged, whose
            // setCurrentItem targets the page already shown, so the labels are recoloured without
            // moving the pager.
            @Override
            public void onPageSelected(int position) {
//                位置变更后,重新定义RadioButton
                resetRadioButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 重新定义ViewPager
     * @param checkedId
     */
    private void resetViewPager(int checkedId){

        // An id matching neither button does nothing. The chosen label gets the white colour and
        // the other gets whites.
        switch(checkedId){
            case R.id.MineOrder_RadioButton1:
                MineOrder_ViewPager.setCurrentItem(0);
                MineOrder_RadioButton1.setTextColor(getResources().getColor(R.color.white));
                MineOrder_RadioButton2.setTextColor(getResources().getColor(R.color.whites));
                break;
            case R.id.MineOrder_RadioButton2:
                MineOrder_ViewPager.setCurrentItem(1);
                MineOrder_RadioButton1.setTextColor(getResources().getColor(R.color.whites));
                MineOrder_RadioButton2.setTextColor(getResources().getColor(R.color.white));
                break;
        }

    }

    /**
     * 重新定义RadioButton
     * @param position 位置
     */
    private void resetRadioButton(int position){
        // Relies on the group's child at this index being the RadioButton for that page; any other
        // child there would fail the cast.
        RadioButton radioButton = (RadioButton) MineOrder_RadioGroup.getChildAt(position);
        radioButton.setChecked(true);
    }

    

    
    //back
    public void MineOrder_Bank(View view){
        // Closes the screen; the method is public with a single View parameter, the signature an
        // XML onClick handler needs.
        finish();
    }

}
