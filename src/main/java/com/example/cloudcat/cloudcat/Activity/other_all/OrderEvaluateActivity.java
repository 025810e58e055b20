/*
 * Fetches the evaluations for one order, given by the "orderno" extra, and shows them in a
 * vertical RecyclerView with dividers. initData sets mContext first, because initViews passes it
 * to the layout manager and adapter, then builds the views and starts the request. The success
 * callback appends results to the list handed to the adapter and then notifies the adapter.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.cloudcat.cloudcat.Adapter.other_all.MineEvaluateAdapter;
import com.example.cloudcat.cloudcat.Beans.MineEvaluateBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * interface:  订单评价
 */

public class OrderEvaluateActivity extends BaseActivity {
    private MyCustomTitle mCustomPingJia;
    private RecyclerView recyclerView;
    private List<MineEvaluateBean.DataBean> list;
    /**
     * Null until initData assigns it, so initViews must not run before that assignment.
     */
    private Context mContext;
    private MineEvaluateAdapter adapter;
    private String order;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_evaluate;
    }

    private void initViews() {
        mCustomPingJia = (MyCustomTitle) findViewById(R.id.custom_pingJia);

        mCustomPingJia.setTitleText("评价")
                .setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.activity_order_evaluate_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The success callback appends to this same list and then notifies the adapter.
        list = new ArrayList<>();
        adapter = new MineEvaluateAdapter(mContext,list);
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void initData() {
        mContext = OrderEvaluateActivity.this;
        initViews();
        getData();
    }
    private void getData() {
        order = getIntent().getStringExtra("orderno");
        loadData();
    }
    private void loadData() {
        // GET request with orderno and the stored userid; tag(this) labels the request with this
        // activity so OkGo can cancel it by tag.
        OkGo.get(UrlContant.MyPJURL)
                .tag(this)
                .params("orderno",order)
                .params("userid",SPUtils.get(this,"userid","")+"")
                .execute(new CustomCallBackNoLoading<MineEvaluateBean>(this) {
                    @Override
                    public void onSuccess(MineEvaluateBean mineEvaluateBena, Call call, Response response) {
                        // Results are appended, not replaced; a null data field leaves the list
                        // unchanged, and the adapter is still notified.
                        if (mineEvaluateBena.getData() != null) list.addAll(mineEvaluateBena.getData());
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
