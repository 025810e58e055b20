/*
 * Shows two service-order lists, QueRenOrderServiceFragment and then HasOrderServiceFragment, as
 * pages of a ViewPager under two radio tabs. onCreateView runs initViews, initData and
 * initListeners in that order. After that, checking a tab moves the pager and recolours the two
 * tabs, and swiping to a page checks the matching tab. The RadioGroup's child index equals the
 * page index.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.os.Bundle;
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

import com.example.cloudcat.cloudcat.Adapter.other_all.MyAdapter;
import com.example.cloudcat.cloudcat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:我的服务订单
 */

public class OrderServerFragment extends Fragment {
    RadioGroup OrderServer_RadioGroup;
    RadioButton OrderServer_RadioButton2;
    RadioButton OrderServer_RadioButton3;
    ViewPager OrderServer_ViewPager;

    View view;
    MyAdapter mAdapter;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    List<android.support.v4.app.Fragment> mList;

    /**
     * Sets an empty arguments bundle; nothing in this class reads it back.
     */
    public static OrderServerFragment newInstance() {
        Bundle args = new Bundle();
        OrderServerFragment fragment = new OrderServerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.orderserverfragment, null);
        initViews();
        initData();
        initListeners();
        return view;
    }

    private void initViews() {
        OrderServer_RadioGroup = (RadioGroup) view.findViewById(R.id.OrderServer_RadioGroup);
        OrderServer_RadioButton2 = (RadioButton) view.findViewById(R.id.OrderServer_RadioButton2);
        OrderServer_RadioButton3 = (RadioButton) view.findViewById(R.id.OrderServer_RadioButton3);
        OrderServer_ViewPager = (ViewPager) view.findViewById(R.id.OrderServer_ViewPager);
        // With only two pages, a limit of 3 keeps both page fragments alive.
        OrderServer_ViewPager.setOffscreenPageLimit(3);
        // Runs before initListeners sets the check listener, so it only checks the first tab; the
        // tab colours keep whatever the layout gives them until the first real change.
        resetRadioButton(0);
    }

    ForOrderServiceFragment forOrderServiceFragment;
    QueRenOrderServiceFragment queRenOrderServiceFragment;
    HasOrderServiceFragment hasOrderServiceFragment;

    /**
     * List order sets the page order: index 0 is the confirm list under RadioButton2, and index 1
     * is the other list under RadioButton3.
     */
    private void initData() {
        mList = new ArrayList<>();
        queRenOrderServiceFragment = new QueRenOrderServiceFragment();
        hasOrderServiceFragment = new HasOrderServiceFragment();
        mList.add(queRenOrderServiceFragment);
        mList.add(hasOrderServiceFragment);
        // The pages are added through this fragment's child manager, so this fragment owns them.
        mFragmentManager = getChildFragmentManager();

        mAdapter = new MyAdapter(mFragmentManager, mList);
        OrderServer_ViewPager.setAdapter(mAdapter);
    }

    private void initListeners() {
        OrderServer_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the page fires onPageSelected, which re-checks the same tab; that
                // raises no new event, so the cycle ends.
                resetViewPager(checkedId);
            }
        });

        OrderServer_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetRadioButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Ids other than the two buttons' ids fall through and change nothing; the chosen tab goes
     * white and the other goes textDown.
     */
    private void resetViewPager(int checkedId) {
        switch (checkedId) {
            case R.id.OrderServer_RadioButton2:
                OrderServer_ViewPager.setCurrentItem(0);
                OrderServer_RadioButton2.setTextColor(getResources().getColor(R.color.white));
                OrderServer_RadioButton3.setTextColor(getResources().getColor(R.color.textDown));
                break;
            case R.id.OrderServer_RadioButton3:
                OrderServer_ViewPager.setCurrentItem(1);
                OrderServer_RadioButton2.setTextColor(getResources().getColor(R.color.textDown));
                OrderServer_RadioButton3.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * position is used as a child index of the RadioGroup, so it must stay within 0 to 1 and the
     * group must hold only the two buttons.
     */
    private void resetRadioButton(int position) {
        RadioButton radioButton = (RadioButton) OrderServer_RadioGroup.getChildAt(position);
        radioButton.setChecked(true);
    }
}
