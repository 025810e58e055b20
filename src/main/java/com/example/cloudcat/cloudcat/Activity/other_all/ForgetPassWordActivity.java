/*
 * Resets a forgotten password in two steps. First, a code request for the phone number stores the
 * server's reply message in msg. The typed code is later compared with that message, so the next
 * step fails until a code request has succeeded. A background thread counts the shared field i
 * down from 60, posting -9 each second and -8 at the end to handler. The handler updates the
 * resend button and then restores the request button. The submit step checks the code and both
 * password fields before calling the update service. onDestroy interrupts the thread and drops any
 * pending messages.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Beans.GetCodeEntity;
import com.example.cloudcat.cloudcat.Beans.ModificationPassWordBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

//忘记密码
public class ForgetPassWordActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pass_word;
    }

    EditText ForgetPassWord_Phone, ForgetPassWord_AuthCode, ForgetPassWord_PSW, ForgetPassWord_PSW_Next;
    /**
     * Up requests a code, Down takes its place to show the countdown, and the plain button submits
     * the reset.
     */
    Button ForgetPassWord_ButtonUp, ForgetPassWord_ButtonDown, ForgetPassWord_Button;

    @Override
    protected void initData() {
        initViews();
        initDataThis();
        initListeners();
    }

    private void initViews() {
        //EditText
        ForgetPassWord_Phone = (EditText) findViewById(R.id.ForgetPassWord_Phone);
        ForgetPassWord_AuthCode = (EditText) findViewById(R.id.ForgetPassWord_AuthCode);
        ForgetPassWord_PSW = (EditText) findViewById(R.id.ForgetPassWord_PSW);
        ForgetPassWord_PSW_Next = (EditText) findViewById(R.id.ForgetPassWord_PSW_Next);
        //Button
        ForgetPassWord_ButtonUp = (Button) findViewById(R.id.ForgetPassWord_ButtonUp);//获取验证码
        ForgetPassWord_ButtonDown = (Button) findViewById(R.id.ForgetPassWord_ButtonDown);//重新发送验证码
        ForgetPassWord_Button = (Button) findViewById(R.id.ForgetPassWord_Button);//下一步
    }

    /**
     * Read only in the update success callback, where it chooses which result dialog is built; it
     * starts as true.
     */
    Boolean recharge_flag = true;//请求是否成功的标识    true:成功      false:失败

    private void initDataThis() {

    }

    /**
     * Seconds left in the countdown. The countdown thread decrements it, and handler reads it for
     * the button text and sets it back to 60 when the countdown ends.
     */
    int i = 60;  //读秒时间
    /**
     * Kept so that a second countdown is not started while one is running, and so that onDestroy
     * can interrupt it.
     */
    private Thread countdownThread;

    private void initListeners() {
        //获取验证码
        ForgetPassWord_ButtonUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone field shows a styled MyDialog_Views for 1000 ms. A second
                // MyDialog_Views is built with the message and the status string "fail"; later
                // dialogs in this class follow the same pattern.
                if (TextUtils.isEmpty(ForgetPassWord_Phone.getText().toString())) {
                    final Dialog dialog = new MyDialog_Views(ForgetPassWordActivity.this, R.style.MyDialog);
                    dialog.setCancelable(false);
                    dialog.show();
                    new MyDialog_Views(ForgetPassWordActivity.this, "请输入正确的手机号码", "fail");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1000);
                } else {
                    String phone = ForgetPassWord_Phone.getText().toString();
                    // Input shorter than 11 characters is rejected. Longer input is cut to its
                    // first 11 characters below, so a 12-character entry sends only the first 11.
                    if (phone.length() < 11) {
                        showToast("请输入正确的手机号");
                    } else {
                        OkGo.<GetCodeEntity>get(UrlContant.GET_CODE)
                                .tag(this)
                                .params("telphone", phone.length()>11?phone.substring(0,11):phone)
                                .params("type", "1")
                                .execute(new CustomCallBackNoLoading<GetCodeEntity>(ForgetPassWordActivity.this) {
                                    @Override
                                    public void onSuccess(GetCodeEntity getCodeEntity, Call call, Response response) {
                                        if (getCodeEntity.isSuccess()) {
                                            // The server's message is stored as the expected code
                                            // that the submit button compares against.
                                            msg = getCodeEntity.getMsg();
                                            // The request button is hidden, and the non-clickable
                                            // resend button shows the starting count, 60 on a
                                            // fresh run.
                                            ForgetPassWord_ButtonUp.setVisibility(View.INVISIBLE);
                                            ForgetPassWord_ButtonDown.setVisibility(View.VISIBLE);
                                            ForgetPassWord_ButtonDown.setClickable(false);
                                            ForgetPassWord_ButtonDown.setText(i + "秒后获取");
                                            ForgetPassWord_ButtonDown.setBackgroundResource(R.drawable.resend_verification_code);
                                            ForgetPassWord_ButtonDown.setTextColor(getResources().getColor(R.color.share));
                                            // If a countdown is already running, the button text
                                            // is still reset above, but no second thread starts.
                                            // This keeps i from being decremented twice per
                                            // second.
                                            if (countdownThread != null && countdownThread.isAlive()) {
                                                return;
                                            }
                                            countdownThread = new Thread(new Runnable() {
                                                public void run() {
                                                    // Trace from i = 60: post -9, sleep one second,
                                                    // decrement, and repeat. After 60 ticks i reaches 0,
                                                    // the loop ends, and -8 is posted. Each -9 asks
                                                    // handler to show i before that tick's decrement.
                                                    while (i > 0) {
                                                        handler.sendEmptyMessage(-9);
                                                        if (i <= 0) {
                                                            break;
                                                        }
                                                        try {
                                                            Thread.sleep(1000);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                            return;
                                                        }
                                                        i--;
                                                    }
                                                    handler.sendEmptyMessage(-8);
                                                }
                                            });
                                            countdownThread.start();
                                        } else {
                                            Toast.makeText(ForgetPassWordActivity.this, getCodeEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }
            }
        });

        //下一步并保存
        ForgetPassWord_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no code request has succeeded, msg is null and equals returns false, so the
                // error dialog appears. The checks run in order: code, empty new password, then
                // mismatched repeat.
                if (!(ForgetPassWord_AuthCode.getText().toString()).equals(msg)) {
                    final Dialog dialog = new MyDialog_Views(ForgetPassWordActivity.this, R.style.MyDialog);
                    dialog.setCancelable(false);
                    dialog.show();
                    new MyDialog_Views(ForgetPassWordActivity.this, "验证码错误，请重新输入", "fail");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1000);
                } else if (ForgetPassWord_PSW.getText().toString().isEmpty()) {
                    final Dialog dialog = new MyDialog_Views(ForgetPassWordActivity.this, R.style.MyDialog);
                    dialog.setCancelable(false);
                    dialog.show();
                    new MyDialog_Views(ForgetPassWordActivity.this, "新密码不能为空", "fail");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1000);
                } else if (!ForgetPassWord_PSW.getText().toString().equals(ForgetPassWord_PSW_Next.getText().toString())) {
                    final Dialog dialog = new MyDialog_Views(ForgetPassWordActivity.this, R.style.MyDialog);
                    dialog.setCancelable(false);
                    dialog.show();
                    new MyDialog_Views(ForgetPassWordActivity.this, "两次密码输入不一致，请重新输入", "fail");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 1000);
                } else {
                    OkGo.<ModificationPassWordBeans>get(UrlContant.UpdateUserPass)
                            .tag(this)
                            .params("telephone", ForgetPassWord_Phone.getText().toString().length()>11?ForgetPassWord_Phone.getText().toString().substring(0,11):ForgetPassWord_Phone.getText().toString())
                            .params("pass", ForgetPassWord_PSW.getText().toString())
                            .execute(new CustomCallBackNoLoading<ModificationPassWordBeans>(ForgetPassWordActivity.this) {
                                @Override
                                public void onSuccess(ModificationPassWordBeans modificationPassWordBeans, Call call, Response response) {
                                    Log.e("success", String.valueOf(modificationPassWordBeans.isSuccess()));
                                    if (modificationPassWordBeans.isSuccess()) {
                                        // On success a progress dialog appears. After 1000 ms a
                                        // result dialog is built based on recharge_flag. After
                                        // another 1000 ms LoginActivity starts and the first
                                        // dialog is dismissed. This activity itself is not
                                        // finished.
                                        final Dialog dialog = new MyDialog_Views(ForgetPassWordActivity.this, R.style.MyDialog);
                                        dialog.setCancelable(false);
                                        dialog.show();
                                        new MyDialog_Views(ForgetPassWordActivity.this, "正在修改...", "");
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                if (recharge_flag) {
                                                    new MyDialog_Views(ForgetPassWordActivity.this, "修改密码成功", "success");
                                                } else {
                                                    new MyDialog_Views(ForgetPassWordActivity.this, "修改密码失败", "fail");
                                                }
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        Intent intent = new Intent(ForgetPassWordActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    }
                                                }, 1000);
                                            }
                                        }, 1000);
                                    } else {
                                        // A failed update shows the server's message and leaves
                                        // the form as filled.
                                        Toast.makeText(ForgetPassWordActivity.this, modificationPassWordBeans.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * The field is initialised on the thread that constructs the activity, the main thread, so
     * messages posted from the countdown thread are handled where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                // Counts of 10 and above are shown as they are, and 1 to 9 get a leading zero, so
                // 5 is shown as "05秒".
                if (i >= 10) {
                    ForgetPassWord_ButtonDown.setText(i + "秒");
                }
                if (i > 0 && i < 10) {
                    ForgetPassWord_ButtonDown.setText("0" + i + "秒");
                }
            } else if (msg.what == -8) { //msg.what的值需要和发送消息时的值相同,不相同接收不到
                ForgetPassWord_ButtonUp.setText("获取验证码");
                ForgetPassWord_ButtonUp.setClickable(true);
                ForgetPassWord_ButtonUp.setVisibility(View.VISIBLE);
                ForgetPassWord_ButtonDown.setVisibility(View.INVISIBLE);
                ForgetPassWord_ButtonUp.setBackgroundResource(R.drawable.register_button_bg);
                // Resetting i lets the next successful code request count down from 60 again.
                i = 60;
            } else {
                // Any other message value only logs its arg1.
                int event = msg.arg1;
                Log.e("event", "event=" + event);
            }
        }
    };
    private String msg;

    public void ForgetPassWordActivity_Bank(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting wakes the thread from sleep so that it returns. Removing all handler
        // messages stops a queued -9 or -8 from touching views after the activity is destroyed.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
