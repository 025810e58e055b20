/*
 * Shows stores near the position held in UrlContant.lat and lng and returns the tapped store to
 * the caller. initData builds the adapter over mList before sending the request, and the callback
 * refills that same list and refreshes the adapter. The caller's "phone" extra, or "0" when it is
 * missing, is sent as the user id. A tap returns the store's name and id with RESULT_OK.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Adapter.other_all.StoreListAdapter;
import com.example.cloudcat.cloudcat.Beans.StoreListBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StoreListActivity extends BaseActivity {


    ListView Store_ListView;

    StoreListAdapter storeListAdapter;
    // 门店列表；
    List<StoreListBeans.DataBean> mList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_store_list;
    }

    @Override
    protected void initData() {

        initViews();
        // Coordinates are read from static fields, so the list depends on whatever location was
        // stored there before this screen opened.
        Log.i("mars", "StoreListActivity -丨- onCreate: " + UrlContant.lat);
        Log.i("mars", "StoreListActivity -丨- onCreate: " + UrlContant.lng);

        initListeners();

        // The adapter is attached before the request is sent, so the callback always finds it set.
        storeListAdapter = new StoreListAdapter(mList, StoreListActivity.this);
        Store_ListView.setAdapter(storeListAdapter);

        // 获取门店列表；
        intData(UrlContant.lat + "", UrlContant.lng + "");
    }

    private void initViews() {
        Store_ListView = (ListView) findViewById(R.id.Store_ListView);

    }

    private void initListeners() {

        Store_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(StoreListActivity.this, MaterialActivity.class);
                // The name goes back under "tag" and the store id under "id".
                intent.putExtra("tag", mList.get(position).getStorename());
                intent.putExtra("id", mList.get(position).getStoreid());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void intData(String lat, String lng) {
        String phone = getIntent().getStringExtra("phone");
        // Covers both a missing extra and an empty one, so the request always carries some userid
        // value.
        if (TextUtils.isEmpty(phone)) {
            phone = "0";
        }
        // mdid is fixed at "0", and lon and lat are passed as strings of the static coordinates.
        OkGo.get(UrlContant.GET_STORELIST_NEW).tag(this).params("userid", phone).
                params("mdid", "0").params("lon", lng).params("lat", lat).execute(new CustomCallBackNoLoading<StoreListBeans>(this) {
            @Override
            public void onSuccess(StoreListBeans storeListBeans, Call call, Response response) {

                if (storeListBeans.isSuccess()) {
                    // An empty reply keeps any earlier rows and only shows a short toast; an
                    // unsuccessful reply changes nothing and shows nothing.
                    if (storeListBeans.getData() != null && storeListBeans.getData().size() > 0) {
                        mList.clear();
                        mList.addAll(storeListBeans.getData());
                        storeListAdapter.notifyDataSetChanged();

                    } else {

                        Toast.makeText(StoreListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });
    }


    /**
     * The lifecycle overrides below only call through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED and no store extras.
     */
    public void Store_back(View view) {
        finish();
    }
}
