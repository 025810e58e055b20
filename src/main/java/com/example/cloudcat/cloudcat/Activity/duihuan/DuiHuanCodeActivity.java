/*
 * Checks a redemption code the user types in and, if the server accepts it, opens the detail
 * screen for that code. The button's click handler trims the input, reads the stored user id and
 * calls sendGetDuihuanCodeInfo. That method runs the request on an IO thread and handles the
 * answer on the main thread. A valid code starts DuiHuanCodeDetailInfoActivity with the code and
 * closes this screen.
 */
package com.example.cloudcat.cloudcat.Activity.duihuan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Beans.duihuan.GetDuiHuanCodeInfoResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*兑换码兑换*/
public class DuiHuanCodeActivity extends BaseActivity {

    private LinearLayout mLlDuiHuanBack;
    private EditText mEtInputDuiHuanCode;
    private Button mBtnDuiHuan;

    @Override
    protected int getLayout() {
        return R.layout.activity_dui_huan_code;
    }

    @Override
    protected void initView() {
        mLlDuiHuanBack = (LinearLayout) findViewById(R.id.ll_duiHuanBack);
        mEtInputDuiHuanCode = (EditText) findViewById(R.id.et_inputDuiHuanCode);
        mBtnDuiHuan = (Button) findViewById(R.id.btn_duiHuanCode);

    }

    @Override
    protected void initData() {
        mLlDuiHuanBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnDuiHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and gets the prompt
                // toast instead of a request.
                String inputDuiHuanCode = mEtInputDuiHuanCode.getText().toString().trim();
                if(!TextUtils.isEmpty(inputDuiHuanCode)){
                    // The stored value comes back as an Object; concatenating "" turns it into a
                    // String, with an empty string as the default when none is stored.
                    String userid = SPUtils.get(DuiHuanCodeActivity.this, "userid", "") + "";
                    sendGetDuihuanCodeInfo(inputDuiHuanCode,userid);

                }else{
                    Toast.makeText(DuiHuanCodeActivity.this,"请输入兑换码",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //判断兑换码是否存在的网络请求
    private void sendGetDuihuanCodeInfo(final String code,String userid) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetDuiHuanCodeInfoResBean> observable = apiService.getDuiHuanCode(code, userid);
        // Callbacks start activities and show toasts, so results are moved to the main thread
        // while the request itself stays off it.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDuiHuanCodeInfoResBean>() {
                    @Override
                    public void call(GetDuiHuanCodeInfoResBean getDuiHuanCodeInfoResBean) {
                        if (getDuiHuanCodeInfoResBean.isSuccess()) {
                            //进入兑换码详情界面
                            Intent intent = new Intent(DuiHuanCodeActivity.this,DuiHuanCodeDetailInfoActivity.class);
                            // The detail screen reads this exact "DUIHUAN_CODE" key, so both sides
                            // must keep the same name.
                            intent.putExtra("DUIHUAN_CODE",code);
                            startActivity(intent);
                            // Closing the input screen means pressing back on the detail screen
                            // skips past it.
                            finish();
                        } else {
                            Toast.makeText(DuiHuanCodeActivity.this, getDuiHuanCodeInfoResBean.getMsg(), Toast.LENGTH_SHORT).show();
                            // A rejected code also closes the screen after showing the server's
                            // message, so trying another code means reopening it.
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike a server rejection, a network failure keeps the screen open so
                        // the same code can be sent again.
                        Toast.makeText(DuiHuanCodeActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
