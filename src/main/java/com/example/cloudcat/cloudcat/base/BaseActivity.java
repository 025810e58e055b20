/*
 * Base for the app's activities: subclasses give a layout id and implement initData, and may
 * override initView.
 */
package com.example.cloudcat.cloudcat.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.cloudcat.cloudcat.utils.T;

import java.util.Stack;

import butterknife.ButterKnife;

/**
 * 所有页面的基类: 加载 getLayout() 的布局, 绑定 ButterKnife, 再调用 initView() 和 initData()。
 * 页面在创建时加入 BaseApplication 的页面栈, 销毁时移除。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist, and initView
        // and initData run last so subclasses can use them.
        setContentView(getLayout());
        ButterKnife.bind(this);
        ((BaseApplication) getApplication()).addActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ((BaseApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayout();

    protected void initView() {
    }

    protected abstract void initData();

    public Stack<Activity> getActivityList() {
        return ((BaseApplication) getApplication()).getActivityList();
    }

    /**
     * Both toast helpers pass this activity to T as the context.
     */
    public void showToast(String msg) {
        T.showToast(this, msg);
    }

    public void showToastCenter(String msg) {
        T.showToastCenter(this, msg);
    }
}
