/*
 * Lets the user add a delivery address, or edit one when the launching intent carries an address
 * bean under DATA_BEAN_KEY. initData binds the four text fields and picks the title; in edit mode
 * it fetches the stored address through Retrofit to prefill them. The save button runs
 * saveAddress, which requires all four fields, builds a JSON body and posts it with OkGo to the
 * add or the update endpoint, closing the screen on success. The mDataBean field, set once in
 * initData, decides edit versus add in every later step.
 */
package com.example.cloudcat.cloudcat.Activity.addressmanager;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Beans.GetMyAddressListResBean;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 新增收货地址；带 DATA_BEAN_KEY 时为编辑该地址
 */
public class AddNewAddressActivity extends BaseActivity {

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtArea;
    private EditText mEtDetail;
    /**
     * Null in add mode; otherwise the address passed in, whose aid keys both the detail fetch and
     * the update request.
     */
    private GetMyAddressListResBean.DataBean mDataBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void initData() {
        mEtName = (EditText) findViewById(R.id.et_addressName);
        mEtPhone = (EditText) findViewById(R.id.et_addressPhone);
        mEtArea = (EditText) findViewById(R.id.et_addressArea);
        mEtDetail = (EditText) findViewById(R.id.et_addressDetail);
        // getSerializableExtra returns null when the extra is absent, and that null is what
        // selects add mode.
        mDataBean = (GetMyAddressListResBean.DataBean) getIntent().getSerializableExtra("DATA_BEAN_KEY");
        MyCustomTitle title = (MyCustomTitle) findViewById(R.id.custom_addNewAddress);
        title.setTitleText(mDataBean == null ? "新增收货地址" : "编辑收货地址");
        if (mDataBean != null) {
            // Edit mode refills the form from the server rather than from the passed bean, so the
            // fields show the stored values once the request returns.
            sendGetMyAddressInfo(mDataBean.getAid());
        }
        findViewById(R.id.tv_saveAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    /** 获取地址详情 */
    private void sendGetMyAddressInfo(int aid) {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // both callbacks can touch views directly.
        RetrofitAPIManager.provideClientApi().getMyAddreInfo(aid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMyAddressListResBean>() {
                    @Override
                    public void call(GetMyAddressListResBean bean) {
                        // Only the first entry of a successful, non-empty data list is used; in
                        // any other case the fields keep whatever they already hold.
                        if (bean.isSuccess() && bean.getData() != null && !bean.getData().isEmpty()) {
                            GetMyAddressListResBean.DataBean dataBean = bean.getData().get(0);
                            mEtName.setText(dataBean.getShr());
                            mEtPhone.setText(dataBean.getTelphone());
                            mEtArea.setText(dataBean.getJd());
                            mEtDetail.setText(dataBean.getXxdz());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("网络访问错误，请检查网络设置");
                    }
                });
    }

    /** 保存：新增或修改 */
    private void saveAddress() {
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String area = mEtArea.getText().toString().trim();
        String detail = mEtDetail.getText().toString().trim();
        // Each field is trimmed first, so input made only of spaces counts as empty and blocks the
        // save.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(area) || TextUtils.isEmpty(detail)) {
            showToast("请填写完整的收货地址");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        if (mDataBean != null) {
            // aid is sent only in edit mode, because an address being added has no id yet.
            map.put("aid", mDataBean.getAid());
        }
        // userid comes from shared preferences, defaulting to an empty string when none is stored.
        map.put("userid", SPUtils.get(this, "userid", ""));
        map.put("shr", name);
        map.put("telphone", phone);
        map.put("jd", area);
        map.put("xxdz", detail);
        // The same map goes to AddMyaddress when adding and to UpdateMyaddress when editing;
        // tagging the request with this activity groups it under the screen.
        OkGo.post(mDataBean == null ? UrlContant.AddMyaddress : UrlContant.UpdateMyaddress)
                .tag(this)
                .upJson(new JSONObject(map).toString())
                .execute(new CustomCallBackNoLoading<NormalResponseBean>(this) {
                    @Override
                    public void onSuccess(NormalResponseBean bean, Call call, Response response) {
                        if (bean.isSuccess()) {
                            showToast("保存成功");
                            // finish runs only when the server reports success, so a rejected save
                            // keeps the form open with the server's message shown.
                            finish();
                        } else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast("网络访问错误，请检查网络设置");
                    }
                });
    }
}
