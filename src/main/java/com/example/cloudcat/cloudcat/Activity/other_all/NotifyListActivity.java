/*
 * Shows the user's notification list and reloads it from the server on first setup, on a pull-down
 * refresh and on any "notification_about" broadcast. initData finds the views and sets the adapter
 * before the first load, because the load callbacks use the refresh layout and the adapter. Each
 * successful load replaces the contents of mList. The click handler then reads mList by row
 * position and picks a screen from that entry's ntype. The broadcast receiver is registered in
 * initData and unregistered in onDestroy.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.example.cloudcat.cloudcat.Activity.redpacket.HongBaoYuLanActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.NotifyListAdapter;
import com.example.cloudcat.cloudcat.Beans.NotifyListBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyListView;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.utils.MySystemBarTintManage_Utils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * interface:  通知列表
 */

public class NotifyListActivity extends BaseActivity {
    private MyListView NotifyList_ListView;
    private NotifyListAdapter notifyListAdapter;
    /**
     * Rows are looked up in this list by click position, so it must hold the same entries in the
     * same order as the adapter shows.
     */
    private List<NotifyListBeans.DataBean> mList = new ArrayList<>();
    private SwipeRefreshLayout mSrlNotify;

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, kept paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notify_list;
    }

    @Override
    protected void initData() {
        MySystemBarTintManage_Utils myView = new MySystemBarTintManage_Utils();
        myView.setSystemBarTintManage(this,R.color.titleColor);
        //注册通知刷新页面监听
        registerReceiver(receiverAboutNotification, new IntentFilter("notification_about"));
        // Must run before initListeners and initNetWork, which both use mSrlNotify and
        // NotifyList_ListView.
        initViews();
        initListeners();
        // The adapter is created before initNetWork because the response callback calls setList on
        // it.
        notifyListAdapter = new NotifyListAdapter(this);
        NotifyList_ListView.setAdapter(notifyListAdapter);
        initNetWork();
    }

    /**
     * Created when the activity is constructed, so it already exists when initData registers it;
     * each matching broadcast triggers a full reload.
     */
    private BroadcastReceiver receiverAboutNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateRedDotInfo();
        }
    };

    //更新小红点数据
    private void updateRedDotInfo(){
        initNetWork();
    }

    private void initNetWork() {
        // Concatenating with "" turns the stored preference value into a String for the request.
        String user = SPUtils.get(this, "userid", "") + "";
        Observable<NotifyListBeans> observable = RetrofitAPIManager.provideClientApi().
                getShouyetongzhi(user,0);
        // The request runs on an io thread and the result is delivered on the main thread, so the
        // callbacks can touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NotifyListBeans>() {
                    @Override
                    public void call(NotifyListBeans bean) {
                        mSrlNotify.setRefreshing(false);
                        // Cleared before the success check, so a failed response empties the list
                        // instead of keeping old rows. For example, 5 shown entries and an
                        // unsuccessful reply give 0 entries plus a toast with the server's
                        // message.
                        mList.clear();
                        if (bean.isSuccess()){
                            mList.addAll(bean.getData());
                        }else {
                            T.showToast(NotifyListActivity.this,bean.getMsg());
                        }
                        notifyListAdapter.setList(mList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error the spinner stops and a toast appears, but mList
                        // keeps its previous entries.
                        try {
                            mSrlNotify.setRefreshing(false);
                            T.showToast(NotifyListActivity.this,"网络访问错误，请检查网络设置");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViews() {
        NotifyList_ListView = (MyListView) findViewById(R.id.NotifyList_ListView);
        mSrlNotify = (SwipeRefreshLayout) findViewById(R.id.srl_notify);
    }

    private void initListeners() {
        //设置下拉控件刷新颜色
        mSrlNotify.setColorSchemeResources(R.color.colorDeepMainTheme, R.color.colorMainTheme2, R.color.colorMainTheme3);
        //触发刷新事件
        mSrlNotify.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                initNetWork();
            }
        });
        NotifyList_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Types 1, 3, 21 and 23 open NotificationsActivity with the same ntype as an
                // extra. Type 13 opens HongBaoYuLanActivity with the entry's nimages as TXT_URL.
                // Type 22 and any other value do nothing. For example, a row with ntype 21 starts
                // NotificationsActivity with ntype=21.
                if (mList.get(position).getNtype() == 1){
                    Intent intent_xinjl = new Intent(NotifyListActivity.this, NotificationsActivity.class);
                    intent_xinjl.putExtra("ntype",1);
                    startActivity(intent_xinjl);
                } else if (mList.get(position).getNtype() == 3){
                    Intent intent_xinjl = new Intent(NotifyListActivity.this, NotificationsActivity.class);
                    intent_xinjl.putExtra("ntype",3);
                    startActivity(intent_xinjl);
                } else if (mList.get(position).getNtype() == 21){
                    Intent intent_xinjl = new Intent(NotifyListActivity.this, NotificationsActivity.class);
                    intent_xinjl.putExtra("ntype",21);
                    startActivity(intent_xinjl);
                } else if (mList.get(position).getNtype() == 22){

                } else if (mList.get(position).getNtype() == 23){
                    Intent intent_xinjl = new Intent(NotifyListActivity.this, NotificationsActivity.class);
                    intent_xinjl.putExtra("ntype",23);
                    startActivity(intent_xinjl);
                } else if (mList.get(position).getNtype() == 13){
                    Intent intent_xinjl = new Intent(NotifyListActivity.this, HongBaoYuLanActivity.class);
                    intent_xinjl.putExtra("ntype",13);
                    intent_xinjl.putExtra("PT_SUBTITLE_KEY","领红包");
                    intent_xinjl.putExtra("TXT_URL",mList.get(position).getNimages());
                    startActivity(intent_xinjl);
                }
            }
        });
    }

    /**
     * Its signature (public, one View parameter) fits a layout onClick attribute; it closes the
     * screen.
     */
    public void NotifyList_Bank(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(receiverAboutNotification);
    }
}
