/*
 * Holds three order lists (ObligationFragment, UnderwayFragment, CompletedFragment) as pages of a
 * ViewPager under a row of three radio tabs. The tabs and the pager keep each other in step.
 * Checking a tab moves the pager and sets the tab colours, and swiping selects the tab at the same
 * index. A ScrollEvent received on the main thread closes all tracked activities except
 * Main2Activity and MineOrderNewActivity. After half a second it switches to the tab that the
 * event names.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Adapter.other_all.MyAdapter;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseApplication;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderNewActivity;
import com.example.cloudcat.cloudcat.ui.myorder.event.ScrollEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:我的订单分页内容
 */

public class OrderItemFragment extends Fragment {
    RadioGroup OrderItem_RadioGroup;
    RadioButton OrderItem_RadioButton1;
    RadioButton OrderItem_RadioButton2;
    RadioButton OrderItem_RadioButton3;
    ViewPager OrderItem_ViewPager;
    View view;
    MyAdapter mAdapter;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    List<android.support.v4.app.Fragment> mList;

    /**
     * Gives the fragment an empty arguments bundle; nothing in this class reads it.
     */
    public static OrderItemFragment newInstance() {
        Bundle args = new Bundle();
        OrderItemFragment fragment = new OrderItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initViews() {
        OrderItem_RadioGroup = (RadioGroup) view.findViewById(R.id.OrderItem_RadioGroup);
        OrderItem_RadioButton1 = (RadioButton) view.findViewById(R.id.OrderItem_RadioButton1);
        OrderItem_RadioButton2 = (RadioButton) view.findViewById(R.id.OrderItem_RadioButton2);
        OrderItem_RadioButton3 = (RadioButton) view.findViewById(R.id.OrderItem_RadioButton3);
        OrderItem_ViewPager = (ViewPager) view.findViewById(R.id.OrderItem_ViewPager);
        // With three pages and a limit of 3 on each side, all three page fragments stay alive
        // instead of being rebuilt on swipe.
        OrderItem_ViewPager.setOffscreenPageLimit(3);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.orderitenfragment, container, false);
        // Registration here is paired with unregistration in onDestroyView.
        EventBus.getDefault().register(this);
        initViews();
        initData();
        initListeners();
        return view;
    }

    ObligationFragment obligationFragment;
    UnderwayFragment underwayFragment;
    CompletedFragment completedFragment;

    /**
     * The order of mList is the tab order: index 0 goes with RadioButton1, index 1 with
     * RadioButton2, and index 2 with RadioButton3.
     */
    private void initData() {
        mList = new ArrayList<>();
        obligationFragment = new ObligationFragment();
        underwayFragment = new UnderwayFragment();
        completedFragment = new CompletedFragment();
        mList.add(obligationFragment);
        mList.add(underwayFragment);
        mList.add(completedFragment);
        // The child manager ties the three page fragments to this fragment's lifecycle rather than
        // the activity's.
        mFragmentManager = getChildFragmentManager();

        mAdapter = new MyAdapter(mFragmentManager, mList);
        OrderItem_ViewPager.setAdapter(mAdapter);
    }

    private void initListeners() {
        OrderItem_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab-to-pager cycle stops by itself: setCurrentItem fires onPageSelected only
                // if the page changes, and checking a tab that is already checked raises no new
                // change event.
                resetViewPager(checkedId);
            }
        });

        OrderItem_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step with swipes; checking the tab in turn runs
                // resetViewPager, which recolours the tabs.
                resetRadioButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * checkedId must be one of the three radio button ids; any other value leaves the page and the
     * colours as they are. The chosen tab's text turns white and the other two use textDown.
     */
    private void resetViewPager(int checkedId) {
        switch (checkedId) {
            case R.id.OrderItem_RadioButton1:
                OrderItem_ViewPager.setCurrentItem(0);
                OrderItem_RadioButton1.setTextColor(getResources().getColor(R.color.white));
                OrderItem_RadioButton2.setTextColor(getResources().getColor(R.color.textDown));
                OrderItem_RadioButton3.setTextColor(getResources().getColor(R.color.textDown));
                break;
            case R.id.OrderItem_RadioButton2:
                OrderItem_ViewPager.setCurrentItem(1);
                OrderItem_RadioButton1.setTextColor(getResources().getColor(R.color.textDown));
                OrderItem_RadioButton2.setTextColor(getResources().getColor(R.color.white));
                OrderItem_RadioButton3.setTextColor(getResources().getColor(R.color.textDown));
                break;
            case R.id.OrderItem_RadioButton3:
                OrderItem_ViewPager.setCurrentItem(2);
                OrderItem_RadioButton1.setTextColor(getResources().getColor(R.color.textDown));
                OrderItem_RadioButton2.setTextColor(getResources().getColor(R.color.textDown));
                OrderItem_RadioButton3.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    private void resetRadioButton(int position) {
        // The RadioGroup's children must be exactly the three buttons, in page order, because the
        // page index is used as the child index.
        RadioButton radioButton = (RadioButton) OrderItem_RadioGroup.getChildAt(position);
        radioButton.setChecked(true);
    }


    /**
     * Runs on the main thread, since it finishes activities and changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScorllPage(final ScrollEvent event) {
        // close every activity except the main screen and the order list
        Stack<Activity> activities = ((BaseApplication) getActivity().getApplication()).getActivityList();
        // Every tracked activity that is neither Main2Activity nor MineOrderNewActivity is
        // finished, whatever its place in the stack.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (!(activity instanceof Main2Activity)&&!(activity instanceof MineOrderNewActivity)) {
                activity.finish();
            }
        }
        // The tab switch runs 500 ms later, on a Handler bound to the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int state = event.getState();
                // The event's state is passed to resetViewPager as a view id, so it must equal one
                // of the three radio button ids to switch pages.
                resetViewPager(state);
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
