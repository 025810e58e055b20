/*
 * Runs the first registration step: request an SMS code, check the form, then pass the phone and
 * password on to MaterialActivity. sendSmsCode asks the server for a code, keeps the reply's msg
 * as the expected code in mSmsCode, and starts a 60-second countdown on the code button, driven by
 * a Handler. The next button checks that the phone is non-empty, that the typed code equals
 * mSmsCode, and that the password is non-empty and repeated the same. Only then does it start
 * MaterialActivity and finish. onDestroy removes pending countdown posts.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.cloudcat.cloudcat.Beans.GetCodeEntity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//注册：手机号、验证码、密码，下一步完善资料
public class RegisterActivity extends BaseActivity {
    EditText Register_Phone, Register_AuthCode, Register_PSW, Register_PSW_Next;
    Button Register_GetCode, Register_Button;
    private String mSmsCode;
    /**
     * Seconds left on the countdown; it is set to 60 only after a successful send.
     */
    private int mTimerCount;
    private Handler mHandler = new Handler();
    /**
     * Each run decrements first: starting at 60, the button shows 59秒 at once and then one less
     * each second down to 1秒. When the count reaches 0, the button is re-enabled with the retry
     * text.
     */
    private Runnable mCountThread = new Runnable() {
        @Override
        public void run() {
            if (--mTimerCount > 0) {
                Register_GetCode.setText(mTimerCount + "秒");
                mHandler.postDelayed(this, 1000);
            } else {
                Register_GetCode.setEnabled(true);
                Register_GetCode.setText("重新获取验证码");
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        Register_Phone = findViewById(R.id.Register_Phone);
        Register_AuthCode = findViewById(R.id.Register_AuthCode);
        Register_PSW = findViewById(R.id.Register_PSW);
        Register_PSW_Next = findViewById(R.id.Register_PSW_Next);
        Register_GetCode = findViewById(R.id.Register_GetCode);
        Register_Button = findViewById(R.id.Register_Button);

        Register_GetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = Register_Phone.getText().toString();
                // Only the length is checked, so anything shorter than 11 characters is rejected
                // before any request is made.
                if (phone.length() < 11) {
                    showToast("请输入正确的手机号");
                } else {
                    // The button is disabled before the request so repeated taps cannot send
                    // again; each failure path in sendSmsCode re-enables it.
                    Register_GetCode.setEnabled(false);
                    sendSmsCode(phone);
                }
            }
        });

        Register_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = Register_Phone.getText().toString();
                String psw = Register_PSW.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (!Register_AuthCode.getText().toString().equals(mSmsCode)) {
                    showToast("验证码错误，请重新输入");
                } else if (psw.isEmpty()) {
                    showToast("请输入密码");
                } else if (!psw.equals(Register_PSW_Next.getText().toString())) {
                    showToast("两次密码输入不一致，请重新输入");
                } else {
                    Intent intent = new Intent(RegisterActivity.this, MaterialActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("psw", psw);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void sendSmsCode(String phone) {
        RetrofitAPIManager.provideClientApi().getRegisterSmsCode(phone, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetCodeEntity>() {
                    @Override
                    public void call(GetCodeEntity bean) {
                        if (bean.isSuccess()) {
                            showToast("验证码已发送");
                            // On success the expected code is read from msg, the same field that
                            // carries the error text on failure.
                            mSmsCode = bean.getMsg();
                            mTimerCount = 60;
                            mHandler.post(mCountThread);
                        } else {
                            showToast(bean.getMsg());
                            Register_GetCode.setEnabled(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("服务器请求错误：" + throwable.getMessage());
                        Register_GetCode.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks stops the countdown from touching the button after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
