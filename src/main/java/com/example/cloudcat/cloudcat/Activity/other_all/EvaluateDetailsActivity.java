/*
 * Lists the reviews of one product, chosen by the pid extra (0 if absent) together with the userid
 * read through SPUtils. The list, layout manager and adapter are set up before the single request
 * is sent. The response then fills the shared mList and notifies the adapter. A failed or empty
 * response shows the server's message instead.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Adapter.other_all.GoodsDetailsAllAdapter;
import com.example.cloudcat.cloudcat.Beans.GoodsDetailsBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//商品评价详情
public class EvaluateDetailsActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate_details;
    }

    RecyclerView mEvaluateDetails_ListView;
    GoodsDetailsAllAdapter mGoodsDetailsAllAdapter;
    List<GoodsDetailsBeans.DataBean.EvaluationListBean> mList = new ArrayList<>();

    @Override
    protected void initData() {
        Intent intent = getIntent();
        int pid = intent.getIntExtra("pid", 0);
        mEvaluateDetails_ListView = (RecyclerView) findViewById(R.id.EvaluateDetails_ListView);
        mEvaluateDetails_ListView.setLayoutManager(new LinearLayoutManager(this));
        mGoodsDetailsAllAdapter = new GoodsDetailsAllAdapter(mList, this);
        mEvaluateDetails_ListView.setAdapter(mGoodsDetailsAllAdapter);
        OkGo.<GoodsDetailsBeans>get(UrlContant.GetPeoductDetailInfo)
                .tag(this)
                .params("pid", pid)
                .params("userid", SPUtils.get(this, "userid", "") + "")
                .execute(new CustomCallBackNoLoading<GoodsDetailsBeans>(this) {
                    @Override
                    public void onSuccess(GoodsDetailsBeans goodsDetailsBeans, Call call, Response response) {
                        if (goodsDetailsBeans.isSuccess()) {
                            // A successful response with no data entries is treated like a failure
                            // and shows the server's message.
                            if (goodsDetailsBeans.getData() != null &&
                                    goodsDetailsBeans.getData().size() > 0) {
                                // Only the first data entry's evaluation list is used; clearing
                                // first stops a repeated load from duplicating rows.
                                mList.clear();
                                mList.addAll(goodsDetailsBeans.getData().get(0).getEvaluationList());
                                mGoodsDetailsAllAdapter.notifyDataSetChanged();
                                // An empty review list still clears and refreshes the screen, then
                                // shows a short notice that there are no reviews.
                                if (goodsDetailsBeans.getData().get(0).getEvaluationList().isEmpty()) {
                                    Toast.makeText(EvaluateDetailsActivity.this, "暂无评价", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                showToast(goodsDetailsBeans.getMsg());
                            }
                        } else {
                            showToast(goodsDetailsBeans.getMsg());
                        }
                    }
                });
    }

    /**
     * Closes the screen. The View parameter gives it the signature of a layout onClick handler.
     */
    public void EvaluateDetailsActivity_Bank(View view) {
        finish();
    }
}
