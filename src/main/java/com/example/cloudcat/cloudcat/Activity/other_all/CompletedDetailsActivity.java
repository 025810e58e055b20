/*
 * Shows the item list of a finished order and lets each item be opened for review. The launching
 * Intent picks the path. Type 0 loads cash-order items by khid and order number. Type 1 loads
 * gold-order items by order number alone. Any other type sends no request and leaves an empty
 * list. Both adapters report taps to SetPosition, which opens SpPinJiaActivity with the tapped
 * item's id and image plus this order number.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.cloudcat.cloudcat.Adapter.other_all.CompletedDetailsAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.CompletedDetailsCashAdapter;
import com.example.cloudcat.cloudcat.Beans.CompleteCashActivitBeans;
import com.example.cloudcat.cloudcat.Beans.CompletedDetailsBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.propinjia.activity.SpPinJiaActivity;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements both adapter callback interfaces, so whichever adapter is installed reports item taps
 * to the same SetPosition method.
 */
public class CompletedDetailsActivity extends BaseActivity implements CompletedDetailsAdapter.CompletedDetailsInterface, CompletedDetailsCashAdapter.CompletedDetailsCashInterface {
    private MyCustomTitle mCustomCompleteProDetail;

    @Override
    protected int getLayout() {
        return R.layout.activity_completed_details;
    }

    RecyclerView CompletedDetails_RecyclerView;
    private String order;
    private int type;
    private CompletedDetailsCashAdapter mCompletedDetailsCashAdapter;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        order = intent.getStringExtra("order");
        // -1 is the default when the extra is absent, and it matches neither branch below, so no
        // data is loaded in that case.
        type = intent.getIntExtra("type", -1);
        khid = intent.getStringExtra("khid");
        // Views must be bound before either request starts, because both response callbacks write
        // to CompletedDetails_RecyclerView.
        iniViews();
        initListeners();
        if (type == 0) {
            initNetWork();
        } else if (type == 1) {
            initNetWorkGold();
        }


        //recycler
        CompletedDetails_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCompletedDetailsAdapter = new CompletedDetailsAdapter(mList, this);
        CompletedDetails_RecyclerView.setAdapter(mCompletedDetailsAdapter);
    }

    CompletedDetailsAdapter mCompletedDetailsAdapter;

    List<CompletedDetailsBeans.DataBean.CplistBean> mList = new ArrayList<>();

    private void initNetWork() {   //现金商品完成详情
        OkGo.<CompleteCashActivitBeans>get(UrlContant.GetCashorderModel_user)
                .tag(this)
                .params("khid", khid)
                .params("xhorderno", order)
                .execute(new CustomCallBackNoLoading<CompleteCashActivitBeans>(this) {
                    @Override
                    public void onSuccess(CompleteCashActivitBeans mCompleteCashActivitBeans, Call call, Response response) {
                        // Only a successful response with at least one data entry changes the
                        // screen; otherwise the empty gold adapter stays in place.
                        if (mCompleteCashActivitBeans.isSuccess()) {
                            if (mCompleteCashActivitBeans.getData() != null &&
                                    mCompleteCashActivitBeans.getData().size() > 0) {
                                mList1.clear();
                                // Only the first data entry's tclist is shown; any further entries
                                // are ignored.
                                mList1.addAll(mCompleteCashActivitBeans.getData().get(0).getTclist());
                                // The cash path swaps in a new adapter and layout manager instead
                                // of reusing mCompletedDetailsAdapter, because its rows are a
                                // different bean type.
                                mCompletedDetailsCashAdapter = new CompletedDetailsCashAdapter(mList1, CompletedDetailsActivity.this);
                                CompletedDetails_RecyclerView.setLayoutManager(new LinearLayoutManager(CompletedDetailsActivity.this));
                                CompletedDetails_RecyclerView.setAdapter(mCompletedDetailsCashAdapter);
                            }
                        }
                    }
                });

    }

    private String khid;
    private List<CompleteCashActivitBeans.DataBean.TclistBean> mList1 = new ArrayList<>();

    private void initNetWorkGold() {//金币商品完成详情
        OkGo.<CompletedDetailsBeans>get(UrlContant.GetMyorderSPInfo)
                .tag(this)
                .params("orderno", order)
                .execute(new CustomCallBackNoLoading<CompletedDetailsBeans>(CompletedDetailsActivity.this) {
                    @Override
                    public void onSuccess(CompletedDetailsBeans completedDetailsBeans, Call call, Response response) {
                        if (completedDetailsBeans.isSuccess()) {
                            if (completedDetailsBeans.getData() != null) {
                                // Clearing and refilling the same list object the adapter was
                                // built with lets notifyDataSetChanged pick up the new rows
                                // without replacing the adapter.
                                mList.clear();
                                mList.addAll(completedDetailsBeans.getData().getCplist());
                                mCompletedDetailsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }

    private void initListeners() {
    }

    private void iniViews() {
        CompletedDetails_RecyclerView = (RecyclerView) findViewById(R.id.CompletedDetails_RecyclerView);
        mCustomCompleteProDetail = (MyCustomTitle) findViewById(R.id.custom_completeProDetail);
        mCustomCompleteProDetail.setTitleText("商品评价列表")
                .setBackOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * position is not used; id and image come from the tapped row, and order comes from the
     * launching Intent.
     */
    @Override
    public void SetPosition(String position, String image, String id) {
        Intent intent = new Intent(this, SpPinJiaActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("order", order);
        intent.putExtra("image", image);
        startActivity(intent);
    }

}
