/*
 * Loads one item for the current user and store, shows its picture, name and price, then lists the
 * people who have bought it. initData fetches the item through getDownMoney and, on success,
 * stores it in mDataBean and chains getPeopleList with its ids. The buy button reads mDataBean, so
 * it does nothing until that first request has succeeded. Both requests run on the io scheduler
 * and deliver their results on the main thread, where the views are updated.
 */
package com.example.cloudcat.cloudcat.ui.daojimoney.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.stringkey.StringKey;
import com.example.cloudcat.cloudcat.ui.daojimoney.beans.GetDjDownResBean;
import com.example.cloudcat.cloudcat.ui.daojimoney.beans.GetDownMoneyResBean;
import com.example.cloudcat.cloudcat.utils.GlideUtils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 到店抢购 (倒计钱) 详情: 本店的抢购商品和已抢购的人; 抢购进入 DaoJiQgCommitOrderActivity。
 */
public class DaoJiQiangGouDetailActivity extends BaseActivity {

    /**
     * Null until getDownMoney succeeds; the buy click checks it and passes its price and ids on.
     */
    private GetDownMoneyResBean.DataBean mDataBean;
    private ArrayAdapter<String> mPeopleAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_dao_ji_qiang_gou_detail;
    }

    @Override
    protected void initData() {
        // Backed by a mutable ArrayList, so the later clear and addAll calls can change it.
        mPeopleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_djPeople)).setAdapter(mPeopleAdapter);
        findViewById(R.id.tv_djBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataBean != null) {
                    Intent intent = new Intent(DaoJiQiangGouDetailActivity.this, DaoJiQgCommitOrderActivity.class);
                    // Price is passed on as the String from the response and ids as an int, under
                    // StringKey.PRICE_KEY and StringKey.ITEM_ID.
                    intent.putExtra(StringKey.PRICE_KEY, mDataBean.getPrice());
                    intent.putExtra(StringKey.ITEM_ID, mDataBean.getIds());
                    startActivity(intent);
                }
            }
        });
        final ApiService apiService = RetrofitAPIManager.provideClientApi();
        // userid and mdid are read from SPUtils and turned into Strings by concatenation.
        apiService.getDownMoney(SPUtils.get(this, "userid", "") + "", SPUtils.get(this, "mdid", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDownMoneyResBean>() {
                    @Override
                    public void call(GetDownMoneyResBean bean) {
                        // Views are filled only when success is true and data is present;
                        // otherwise the server's msg is shown and the people list is never
                        // requested.
                        if (bean.isSuccess() && bean.getData() != null) {
                            mDataBean = bean.getData();
                            GlideUtils.loadPic(DaoJiQiangGouDetailActivity.this, mDataBean.getPimg(), (ImageView) findViewById(R.id.img_djPic));
                            ((TextView) findViewById(R.id.tv_djName)).setText(mDataBean.getPname());
                            ((TextView) findViewById(R.id.tv_djPrice)).setText("￥ " + mDataBean.getPrice());
                            // The second request starts only after the item is known, because it
                            // needs the item's ids.
                            getPeopleList(apiService, mDataBean.getIds());
                        } else {
                            showToast(bean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures show the throwable's message after
                        // StringKey.REQUEST_ERROR.
                        showToastCenter(StringKey.REQUEST_ERROR + throwable.getMessage());
                    }
                });
    }

    private void getPeopleList(ApiService apiService, int ids) {
        // Sends ids along with the fixed values 1 and 20; the rows shown are whatever this single
        // call returns.
        apiService.getDeMonyPepList(ids, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDjDownResBean>() {
                    @Override
                    public void call(GetDjDownResBean bean) {
                        // An unsuccessful response leaves the list as it was and shows no message;
                        // only a thrown error shows a toast.
                        if (bean.isSuccess() && bean.getData() != null) {
                            List<String> people = new ArrayList<>();
                            for (GetDjDownResBean.DataBean b : bean.getData()) {
                                // Each row is uname, then four spaces, then addtime.
                                people.add(b.getUname() + "    " + b.getAddtime());
                            }
                            // Clearing first makes each result replace the list rather than add to
                            // it; by default ArrayAdapter refreshes the ListView after each
                            // change.
                            mPeopleAdapter.clear();
                            mPeopleAdapter.addAll(people);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToastCenter(StringKey.REQUEST_ERROR + throwable.getMessage());
                    }
                });
    }
}
