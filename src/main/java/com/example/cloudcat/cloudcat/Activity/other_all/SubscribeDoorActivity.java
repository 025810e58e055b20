/*
 * Door-to-door booking: reuses the in-store booking screen, shows the address field, passes flag
 * "2" to the service picker, and submits through a different endpoint that includes the entered
 * address.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.text.TextUtils;
import android.view.View;

import com.example.cloudcat.cloudcat.Beans.PopupTimeBeans;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;

/**
 * 上门预约: 同到店预约, 另填上门地址
 */
public class SubscribeDoorActivity extends SubscribeShopActivity {

    @Override
    protected void initData() {
        super.initData();
        // Set after super.initData. This is early enough because onClick reads mFlag only when the
        // service picker is opened.
        mFlag = "2";
        mCustomSubscribeTitle.setTitleText("上门预约");
        mEtSubscribeAddress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void sendYuyue() {
        String address = mEtSubscribeAddress.getText().toString();
        // An empty address blocks the request here, after the parent has already checked
        // therapist, items and time.
        if (TextUtils.isEmpty(address)) {
            showToast("请输入上门地址");
            return;
        }
        subscribe(RetrofitAPIManager.provideClientApi().addyuyuetime(
                new PopupTimeBeans(mUserid, mMdid, mMlsid, mYytime, mTime, address, mTcList)));
    }
}
