/*
 * Lists the user's delivery addresses and, based on the int extra "TYPE_KEY", makes a tapped row
 * do one of three things. With -1 (also used when the extra is missing), it opens the address for
 * editing; with 1 or 2, it posts the address over EventBus as an AddressEvent or a NormalEvent and
 * closes. The list is fetched with Retrofit and RxJava on the io scheduler, is delivered on the
 * main thread on every onResume, and is written into mDataBeanList, the list the adapter shows.
 * The adapter calls back into onRvItemClick, which binds the row and three child views to edit,
 * delete and set-default actions. Deleting and setting the default each send their own request
 * and, on success, fetch the list again.
 */
package com.example.cloudcat.cloudcat.Activity.addressmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Adapter.other_all.AddressManageRvAdapter;
import com.example.cloudcat.cloudcat.Beans.GetMyAddressListResBean;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.event.AddressEvent;
import com.example.cloudcat.cloudcat.event.NormalEvent;
import com.example.cloudcat.cloudcat.interfaces.OnRvItemCallBack;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.hss01248.dialog.StyledDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddressManagerNewActivity extends BaseActivity implements OnRvItemCallBack {
    /**
     * 地址管理自定义标题title
     */
    private MyCustomTitle mCustomAddressManager;
    /**
     * 地址管理RecyclerView
     */
    private RecyclerView mRvAddressManager;
    /**
     * 地址管理添加新地址
     */
    private LinearLayout mLlAddNewAddress;
    /**
     * 地址管理Adapter
     */
    private AddressManageRvAdapter mAdapter;
    /**
     * 用户id
     */
    private String mUserid;
    /**
     * 列表数据
     */
    private List<GetMyAddressListResBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * 判断是管理地址 还是选定地址
     */
    private int mType = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_address_manager_new;
    }

    @Override
    protected void initView() {
        mCustomAddressManager = (MyCustomTitle) findViewById(R.id.custom_addressManager);
        mRvAddressManager = (RecyclerView) findViewById(R.id.rv_addressManager);
        mLlAddNewAddress =
                (LinearLayout) findViewById(R.id.ll_addNewAddress);
        mLlAddNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressManagerNewActivity.this,AddNewAddressActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // Read once here and reused by onResume, by the set-default request and by the refetch
        // after a delete or a default change.
        mUserid = SPUtils.get(this,"userid","").toString();
        // -1 is both the default and the edit mode, so starting without the extra behaves like
        // address management.
        mType = getIntent().getIntExtra("TYPE_KEY",-1);
        setCustomTitle();
        // Passing this activity as OnRvItemCallBack is what lets onRvItemClick attach listeners to
        // each bound row.
        mAdapter = new AddressManageRvAdapter(this, this);
        mRvAddressManager.setLayoutManager(new LinearLayoutManager(this));
        mRvAddressManager.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRvAddressManager.setAdapter(mAdapter);
    }
    /**
     *设置自定义标题
     */
    private void setCustomTitle() {
        mCustomAddressManager.setTitleText("地址管理")
                .setBackOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows changes made in AddNewAddressActivity as soon as the
        // user returns.
        sendGetMyAddressList(mUserid);
    }

    /**
     *发送网络请求，获取我的收货地址列表。
     */
    private void sendGetMyAddressList(String userid) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetMyAddressListResBean> observable = apiService.getMyAddressList(userid);
        // The request runs on the io scheduler, and results come back on the main thread so the
        // adapter and toasts can be touched directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMyAddressListResBean>() {
                    @Override
                    public void call(GetMyAddressListResBean getMyAddressListResBean) {
                        // mDataBeanList is the instance handed to the adapter and is only appended
                        // to, so it is emptied when the answer comes; until then the shown rows
                        // still have their data.
                        mDataBeanList.clear();
                        // When the success flag is false, the list stays cleared and setList shows
                        // no rows.
                        if (getMyAddressListResBean.isSuccess()) {
                            mDataBeanList.addAll(getMyAddressListResBean.getData());
                        }
                        mAdapter.setList(mDataBeanList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error, mDataBeanList is not touched, so the rows already
                        // shown stay on screen.
                        Log.e("mars", "AddressManagerNewActivity -丨- call: ", throwable);
                        Toast.makeText(AddressManagerNewActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRvItemClick(View itemView, View[] views, final int position) {
        // The values are read once when the row is bound and captured by the listeners below, so
        // every click uses the address at this position at bind time.
        final int aid = mDataBeanList.get(position).getAid();
        final String xxdz = mDataBeanList.get(position).getXxdz();
        final String jd = mDataBeanList.get(position).getJd();

        // setOnClickListener keeps a single listener, so binding a recycled row again replaces the
        // handlers from its previous position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any mType other than -1, 1 or 2 makes a row tap do nothing.
                if (mType == -1){
                    Intent intent = new Intent(AddressManagerNewActivity.this, AddNewAddressActivity.class);
                    // A row tap sends ADDRESS_TYPE 0, while the views[1] button sends 1; both pass
                    // the same bean.
                    intent.putExtra("ADDRESS_TYPE",0);
                    // The cast needs DataBean to implement Serializable, otherwise it throws
                    // ClassCastException at click time.
                    intent.putExtra("DATA_BEAN_KEY",(Serializable)mDataBeanList.get(position));
                    startActivity(intent);
                }else if (mType == 1){
                    AddressEvent event = new AddressEvent();
                    event.setAid(aid);
                    // jd and xxdz are joined with no separator: "A" plus "B" gives "AB".
                    event.setAddress(jd + xxdz);
                    EventBus.getDefault().post(event);
                    finish();
                }else if (mType == 2){
                    NormalEvent event = new NormalEvent();
                    // aid becomes a string by concatenation: aid 12 gives "12".
                    event.setId("" + aid);
                    event.setName(jd+xxdz);
                    event.setType(1);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });

        // views[0] asks for confirmation before deleting; nothing is sent until the user confirms.
        views[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog(aid);
            }
        });

        views[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressManagerNewActivity.this, AddNewAddressActivity.class);
                intent.putExtra("ADDRESS_TYPE",1);
                intent.putExtra("DATA_BEAN_KEY",(Serializable)mDataBeanList.get(position));
                startActivity(intent);
            }
        });

        views[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default mark is changed locally first so the screen updates at once, and
                // then the server is told. Only a successful reply triggers a refetch, so after a
                // failed reply the local mark stays as set.
                setDefaultAddress(position);
                sendMyDefaultAddress(aid,mUserid);
            }
        });
    }
    /**
     *设置默认收货地址.
     */
    private void setDefaultAddress(int position) {
        // Exactly one row ends up with sfmr 1: with three rows and position 1, the flags become 0,
        // 1, 0.
        for (int i = 0; i < mDataBeanList.size(); i++) {
            GetMyAddressListResBean.DataBean dataBean = mDataBeanList.get(i);
            if (i == position){
                dataBean.setSfmr(1);
            }else {
                dataBean.setSfmr(0);
            }
        }
        // The same list instance is passed again so the adapter redraws the changed flags.
        mAdapter.setList(mDataBeanList);
    }
    /**
     * 删除收货地址对话框选择
     */
    private void deleteDialog(final int aid){
        new AlertDialog.Builder(this).setMessage("确认删除此收货地址？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog opened here is closed in both the success and error
                        // handlers of sendDeleteForMyAddress.
                        StyledDialog.buildLoading("删除中···").setActivity(AddressManagerNewActivity.this)
                                .show();
                        sendDeleteForMyAddress(aid);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * 删除我的收货地址.
     */
    private void sendDeleteForMyAddress(int aid) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.deleteMyAddress(aid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        // The dialog is closed before the flag is checked, so it never stays open
                        // whatever the reply is.
                        StyledDialog.dismissLoading(AddressManagerNewActivity.this);
                        if (normalResponseBean.isSuccess()) {
                            // The deleted row is not removed locally; the list is fetched again
                            // and rebuilt from the server's answer.
                            sendGetMyAddressList(mUserid);
                        } else {
                            Toast.makeText(AddressManagerNewActivity.this, "删除失败，请重试···", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(AddressManagerNewActivity.this);
                        Log.e("mars", "AddressManagerNewActivity -丨- call: ", throwable);
                        Toast.makeText(AddressManagerNewActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     *设置我的默认收货地址.
     */
    private void sendMyDefaultAddress(int aid,String userid) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.setMyDefaultAddress(aid, userid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        // When the flag is false, nothing is shown and the locally set default
                        // mark is left as it is.
                        if (normalResponseBean.isSuccess()) {
                            sendGetMyAddressList(mUserid);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("mars", "AddressMav   nagerNewActivity -丨- call: ",throwable);
                        Toast.makeText(AddressManagerNewActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
