/*
 * Sends a complaint for the user's store: the text is trimmed and must be non-empty, then posted
 * with the user id and store id read from SPUtils. On a reply, the server message is shown and the
 * screen closes only on success. A request error shows a network toast after the callback's own
 * error handling.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/*门店投诉: 提交给用户所在门店, 成功后关闭*/
public class SuggestionFeedbackActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    protected void initData() {
        final EditText content = (EditText) findViewById(R.id.et_suggestionContent);
        findViewById(R.id.btn_suggestionSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of whitespace counts as empty and is
                // rejected.
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    showToast("请输入内容");
                    return;
                }
                OkGo.post(UrlContant.AddTousu)
                        .tag(this)
                        .params("userid", SPUtils.get(SuggestionFeedbackActivity.this, "userid", "") + "")
                        .params("mdid", SPUtils.get(SuggestionFeedbackActivity.this, "mdid", "") + "")
                        .params("content", content.getText().toString().trim())
                        .execute(new CustomCallBackNoLoading<NormalResponseBean>(SuggestionFeedbackActivity.this) {
                            @Override
                            public void onSuccess(NormalResponseBean bean, Call call, Response response) {
                                showToast(bean.getMsg());
                                if (bean.isSuccess()) {
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // super.onError runs first so the base callback's error handling
                                // is kept, then the network toast is added.
                                super.onError(call, response, e);
                                showToast("网络访问错误，请检查网络设置");
                            }
                        });
            }
        });
    }
}
