/*
 * Loads the list of beauty therapists for the store id saved under "mdid" and lets the user pick
 * one. initData binds the views, starts the request and sets the adapter. Both the request
 * callback and the adapter use the shared mList, so the callback only refills it and calls
 * notifyDataSetChanged. A tap on a row hands the chosen therapist's user id, name and phone back
 * in two ways: as a result Intent with code 12, and as a KxSelectMlsEvent posted on the default
 * EventBus. Then the screen closes.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Activity.other_all.SubscribeShopActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.SelectTeacherAdapter;
import com.example.cloudcat.cloudcat.Beans.SelectTeacherBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.event.KxSelectMlsEvent;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class KxSelectMlsActivity extends BaseActivity {

    private LinearLayout Center_NoData;
    private TextView SelectTeacher_Title;
    private ListView SelectTeacher_ListView;
    /**
     * Created empty in the constructor and never replaced, because the adapter keeps this same
     * list reference.
     */
    private List<SelectTeacherBeans.DataBean> mList;
    private SelectTeacherAdapter selectTeacherAdapter;
    /**
     * Store id sent as the "mdid" query parameter. It is read once in initData.
     */
    private String chooseid;

    public KxSelectMlsActivity() {
        mList = new ArrayList<>();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_teacher;
    }

    @Override
    protected void initData() {
        // Appending "" turns whatever SPUtils returns into a String, so a stored number becomes
        // its decimal text. The default "" is sent when nothing is stored.
        chooseid = SPUtils.get(KxSelectMlsActivity.this, "mdid", "") + "";
        initViews();
        intData();
        initListeners();
        // While mList is empty, the ListView hides itself and shows Center_NoData instead. This
        // covers the time before the response arrives and any failed or empty response.
        SelectTeacher_ListView.setEmptyView(Center_NoData);
        SelectTeacher_Title.setText("选择美疗师");
        // The adapter wraps mList itself, not a copy, so later clear/addAll calls in the callback
        // are what it displays.
        selectTeacherAdapter = new SelectTeacherAdapter(mList, KxSelectMlsActivity.this);
        SelectTeacher_ListView.setAdapter(selectTeacherAdapter);
    }

    private void initViews() {
        SelectTeacher_Title = (TextView) findViewById(R.id.SelectTeacher_Title);
        SelectTeacher_ListView = (ListView) findViewById(R.id.SelectTeacher_ListView);
        Center_NoData = (LinearLayout) findViewById(R.id.Center_NoData);
    }

    /**
     * 数据请求列表
     */
    private void intData() {
        // The call is tagged with this activity, so it can be cancelled by tag. onSuccess receives
        // the already-parsed SelectTeacherBeans.
        OkGo.<SelectTeacherBeans>get(UrlContant.GetMLSList).tag(this).params("mdid", chooseid).execute(new CustomCallBackNoLoading<SelectTeacherBeans>(KxSelectMlsActivity.this) {

            @Override
            public void onSuccess(SelectTeacherBeans selectTeacherBeans, Call call, Response response) {
                if (selectTeacherBeans.isSuccess()) {
                    // The list is replaced only when the data is non-null and non-empty. On an
                    // empty result, rows from an earlier load stay on screen.
                    if (selectTeacherBeans.getData() != null && selectTeacherBeans.getData().size() > 0) {
                        mList.clear();
                        mList.addAll(selectTeacherBeans.getData());
                        selectTeacherAdapter.notifyDataSetChanged();
                    } else {
                        // Shows a non-cancelable dialog, then closes it after 1000 ms with a
                        // main-thread Handler, because the user cannot dismiss it.
                        final Dialog dialog = new MyDialog_Views(KxSelectMlsActivity.this, R.style.MyDialog);
                        dialog.setCancelable(false);
                        dialog.show();
                        new MyDialog_Views(KxSelectMlsActivity.this, "暂无数据", "fail");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 1000);
                    }
                } else {
                    // The server reported failure, so the same timed dialog is used, built with
                    // the response's message.
                    final Dialog dialog = new MyDialog_Views(KxSelectMlsActivity.this, R.style.MyDialog);
                    dialog.setCancelable(false);
                    dialog.show();
                    new MyDialog_Views(KxSelectMlsActivity.this, selectTeacherBeans.getMsg(), "fail");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1000);
                }

            }
        });
    }

    /**
     * 事件监听
     */
    private void initListeners() {
        // position indexes straight into mList, which matches the adapter's rows because both
        // share the list.
        SelectTeacher_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //将选中的值返回到上一界面(预约美疗师界面)
                Intent intent = new Intent(KxSelectMlsActivity.this, SubscribeShopActivity.class);
                intent.putExtra("name", mList.get(position).getUname());
                intent.putExtra("phone", mList.get(position).getTelphone());
                //预约界面需要获得预约技师id
                intent.putExtra("teachid", mList.get(position).getUserid());
                // The result code is 12, so the caller must check for 12 to read the extras
                // "name", "phone" and "teachid".
                setResult(12, intent);
                finish();

                //使用eventbus事件
                KxSelectMlsEvent kxSelectMlsEvent = new KxSelectMlsEvent();
                kxSelectMlsEvent.setMlsId(mList.get(position).getUserid());
                kxSelectMlsEvent.setMlsName(mList.get(position).getUname());
                kxSelectMlsEvent.setMlsPhone(mList.get(position).getTelphone());
                EventBus.getDefault().post(kxSelectMlsEvent);
                KxSelectMlsActivity.this.finish();
            }
        });
    }

    /*
       返回键
     */
    public void SelectTeacher_Bank(View view) {
        finish();
    }
}
