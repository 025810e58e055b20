/*
 * Lets the user change the WeChat id. The trimmed input must be non-empty; it is then sent,
 * together with the stored userid, as a GET to updateWxno. On success the activity sets result
 * code 11 with the new value under the weixin extra and finishes. On failure the server's message
 * is shown and the screen stays open.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Beans.ModificationNameBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/*修改微信号: 保存成功后结果码 11, 带回 weixin*/
public class ModificationWeiXinActivity extends BaseActivity {

    private EditText mEtWeiXin;

    @Override
    protected int getLayout() {
        return R.layout.activity_modification_wei_xin;
    }

    @Override
    protected void initData() {
        mEtWeiXin = (EditText) findViewById(R.id.et_modificationWeiXin);
        Button save = (Button) findViewById(R.id.btn_modificationWeiXin);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means that input made only of spaces is rejected as empty.
                final String weixin = mEtWeiXin.getText().toString().trim();
                if (TextUtils.isEmpty(weixin)) {
                    showToast("请输入微信号");
                    return;
                }
                OkGo.get(UrlContant.updateWxno)
                        .tag(this)
                        .params("wxno", weixin)
                        .params("userid", String.valueOf(SPUtils.get(ModificationWeiXinActivity.this, "userid", "")))
                        .execute(new CustomCallBackNoLoading<ModificationNameBeans>(ModificationWeiXinActivity.this) {
                            @Override
                            public void onSuccess(ModificationNameBeans bean, Call call, Response response) {
                                if (bean.isSuccess()) {
                                    Intent intent = new Intent();
                                    intent.putExtra("weixin", weixin);
                                    // Callers must match code 11 in onActivityResult; no result is
                                    // set on failure, so leaving with back yields the default
                                    // cancelled result.
                                    setResult(11, intent);
                                    finish();
                                } else {
                                    showToast(bean.getMsg());
                                }
                            }
                        });
            }
        });
    }
}
