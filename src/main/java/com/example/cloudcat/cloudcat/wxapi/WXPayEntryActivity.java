/*
 * Activity that the WeChat SDK opens to report a payment result. onCreate hands the launching
 * intent to the SDK, which calls onResp, and onResp shows the outcome as a toast and closes the
 * screen.
 */
package com.example.cloudcat.cloudcat.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent returns false when the intent carries nothing the SDK can handle, and the
        // screen then closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String text = "支付失败";
        // Any error code other than success or user cancel keeps the failure text.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            text = "支付成功";
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            text = "支付取消";
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        // The activity has no layout of its own, so it closes as soon as the toast is shown.
        finish();
    }
}
