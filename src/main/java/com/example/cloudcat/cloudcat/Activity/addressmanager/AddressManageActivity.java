/*
 * Shows the signed-in user's delivery addresses and reloads them from the server each time the
 * screen resumes. initData looks up the views, makes the "add address" row open
 * AddNewAddressActivity, and attaches an AddressManageRvAdapter that is given no item callback.
 * Each reload clears mList, shows a loading dialog and sends an OkGo GET for the list. On success
 * the rows are added to mList, which is handed to the adapter, and the empty-text view is toggled.
 * On a network error the dialog is closed and a toast is shown.
 */
package com.example.cloudcat.cloudcat.Activity.addressmanager;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Adapter.other_all.AddressManageRvAdapter;
import com.example.cloudcat.cloudcat.Beans.GetMyAddressListResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.hss01248.dialog.StyledDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddressManageActivity extends BaseActivity {
    private RecyclerView mRvAddressList;
    private TextView mTvEmpty;
    private AddressManageRvAdapter mRvAdapter;
    /**
     * The same list instance is handed to the adapter on every reload, so it is cleared and
     * refilled rather than replaced.
     */
    private List<GetMyAddressListResBean.DataBean> mList = new ArrayList<>();
    private LinearLayout AddressManage_Address;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes an address added in AddNewAddressActivity appear when the
        // user comes back.
        initNetWork();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address_manage;
    }

    private void initViews() {
        mRvAddressList = (RecyclerView) findViewById(R.id.rv_addressList);
        AddressManage_Address = (LinearLayout) findViewById(R.id.AddressManage_Address);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void initData() {
        initViews();
        initListeners();
        // Passes null as the item callback, while AddressManagerNewActivity passes itself, so this
        // screen binds no per-row click handling.
        mRvAdapter = new AddressManageRvAdapter(this,null);
        mRvAddressList.setLayoutManager(new LinearLayoutManager(this));
        mRvAddressList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRvAddressList.setAdapter(mRvAdapter);

    }

    private void initListeners() {
        AddressManage_Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AddressManageActivity.this,AddNewAddressActivity.class));
            }
        });
    }

    /**
     * 返回按钮点击
     * @param view
     */
    public void AddressManageActivity_Bank(View view){
        finish();
    }

    /**
     * 联网获取数据
     */
    private void initNetWork() {
        // Cleared before the request, so a failed reply leaves the list empty instead of
        // duplicating old rows.
        mList.clear();
        //显示加载中。。。
        StyledDialog.buildLoading("加载中···").setActivity(this).show();
        // The user id saved in SPUtils (empty string if absent) is appended directly to the list
        // URL, and the request is tagged with this activity.
        OkGo.get(UrlContant.GetMyaddresslist+SPUtils.get(this,"userid","")).tag(this)
                .execute(new CustomCallBackNoLoading<GetMyAddressListResBean>(this){

                    @Override
                    public void onSuccess(GetMyAddressListResBean getMyAddressListResBean, Call call, Response response) {
                        StyledDialog.dismissLoading(AddressManageActivity.this);
                        if (getMyAddressListResBean.isSuccess()){
                            mList.addAll(getMyAddressListResBean.getData());
                            // For a successful reply with zero rows, the empty text is shown;
                            // otherwise it is hidden.
                            mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                        }else {
                            // A reply whose success flag is false shows the empty text, and the
                            // list stays empty because it was cleared before the request.
                            mTvEmpty.setVisibility(View.VISIBLE);
                        }
                        mRvAdapter.setList(mList);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The superclass handler runs first, so the base callback's own error
                        // handling is kept before the dialog is closed and the toast is shown.
                        super.onError(call, response, e);
                        StyledDialog.dismissLoading(AddressManageActivity.this);
                        Toast.makeText(AddressManageActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
