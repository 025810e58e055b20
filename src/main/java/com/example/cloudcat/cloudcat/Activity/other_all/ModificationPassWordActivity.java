/*
 * Changes the user's password after three local checks. The typed old password must match the one
 * stored under pwd_plain, the new one must be non-empty, and the new one must be typed the same
 * way twice. Only then is a GET sent with the stored phone and the new password. On success the
 * stored copy is replaced so that it matches the server, and the screen closes; otherwise the
 * server's message is shown.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Beans.ModificationPassWordBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

//修改密码
public class ModificationPassWordActivity extends BaseActivity {

    private EditText mEtOldPwd, mEtNewPwd, mEtNewPwdNext;

    @Override
    protected int getLayout() {
        return R.layout.activity_modification_pass_word;
    }

    @Override
    protected void initData() {
        mEtOldPwd = (EditText) findViewById(R.id.ModificationPassWord_Old);
        mEtNewPwd = (EditText) findViewById(R.id.ModificationPassWord_New);
        mEtNewPwdNext = (EditText) findViewById(R.id.ModificationPassWord_New_Next);
        Button button = (Button) findViewById(R.id.ModificationPassWord_Button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newPwd is final so that the success callback can still store it after the
                // request returns.
                final String newPwd = mEtNewPwd.getText().toString();
                // Prefixing with an empty string turns the stored object into a String for equals;
                // a missing entry compares as empty.
                if (!mEtOldPwd.getText().toString().equals("" + SPUtils.get(ModificationPassWordActivity.this, "pwd_plain", ""))) {
                    showToast("原密码错误，请重新输入");
                } else if (TextUtils.isEmpty(newPwd)) {
                    showToast("新密码不能为空");
                } else if (!newPwd.equals(mEtNewPwdNext.getText().toString())) {
                    showToast("两次密码输入不一致，请重新输入");
                } else {
                    OkGo.<ModificationPassWordBeans>get(UrlContant.UpdateUserPass)
                            .tag(this)
                            .params("telephone", "" + SPUtils.get(ModificationPassWordActivity.this, "phone_plain", ""))
                            .params("pass", newPwd)
                            .execute(new CustomCallBackNoLoading<ModificationPassWordBeans>(ModificationPassWordActivity.this) {
                                @Override
                                public void onSuccess(ModificationPassWordBeans bean, Call call, Response response) {
                                    if (bean.isSuccess()) {
                                        //自动登录用的密码一起改掉
                                        SPUtils.put(ModificationPassWordActivity.this, "pwd_plain", newPwd);
                                        showToast("修改密码成功");
                                        finish();
                                    } else {
                                        showToast(bean.getMsg());
                                    }
                                }
                            });
                }
            }
        });
    }
}
