/*
 * Collects the account's WeChat real name and starts a WeChat authorization request with scope
 * snsapi_userinfo. The name is written under REAL_NAME only just before the request is sent.
 * onDestroy overwrites it with an empty string, so the name is present only while this screen is
 * alive.
 */
package com.example.cloudcat.cloudcat.Activity.wxopenid;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 非用户账号绑定微信：保存微信实名后发起微信授权，WXEntryActivity 用 userid 和 REAL_NAME 绑定 openid
 */
public class WeiChatOpenIdActivity extends BaseActivity {
    EditText et_wxRealName;

    @Override
    protected int getLayout() {
        return R.layout.activity_wei_chat_open_id;
    }

    @Override
    protected void initData() {
        TextView tv_wxPhone = findViewById(R.id.tv_wxPhone);
        et_wxRealName = findViewById(R.id.et_wxRealName);
        // Shows the account phone read from the telphone preference; this is empty when the
        // preference was never stored.
        tv_wxPhone.setText("账号：" + SPUtils.get(this, "telphone", ""));
        findViewById(R.id.btn_wxBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = et_wxRealName.getText().toString().trim();
                // An empty name stops here, before any WeChat API object is created.
                if (realName.isEmpty()) {
                    showToast("请输入微信实名");
                    return;
                }
                IWXAPI api = WXAPIFactory.createWXAPI(WeiChatOpenIdActivity.this, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                if (api.isWXAppInstalled()) {
                    // REAL_NAME is written only when the WeChat client is installed, so a failed
                    // attempt leaves nothing stored.
                    SPUtils.put(WeiChatOpenIdActivity.this, "REAL_NAME", realName);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // WeChat returns the state value unchanged in its auth response, which lets
                    // the receiver match the reply to this request.
                    req.state = "com_example_app_user";
                    api.sendReq(req);
                } else {
                    showToastCenter("未检测到微信客户端，请下载微信客户端后重试");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开后微信登录不再走绑定
        SPUtils.put(this, "REAL_NAME", "");
    }
}
