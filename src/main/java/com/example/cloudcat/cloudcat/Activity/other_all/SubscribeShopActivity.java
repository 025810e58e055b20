/*
 * Collects a booking in three steps, then submits it. The therapist and service-item screens
 * return their choices through onActivityResult, and the time comes from a date dialog followed by
 * a time dialog. Each choice fills a protected field and its label. Submit checks the fields in
 * order and calls sendYuyue, which subclasses override. Every submission goes through subscribe,
 * which toasts the server message and closes the screen on success.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.cloudcat.cloudcat.Beans.CombTaocaoBeans;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.YuYueRequestBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 到店预约: 选美疗师 (SelectTeacherActivity 返回 12)、选服务项目 (GoShopServeActivity 返回 13)、选时间, 提交预约
 */
public class SubscribeShopActivity extends BaseActivity implements View.OnClickListener {

    protected MyCustomTitle mCustomSubscribeTitle;
    protected EditText mEtSubscribeAddress;
    private TextView mTvSubscribeTeacher;
    private TextView mTvSubscribeCombo;
    private TextView mTvSubscribeTime;
    // GoShopServeActivity 的标题标识, 1 为到店
    protected String mFlag = "1";
    protected String mUserid;
    protected String mMdid;
    /**
     * The selections below stay null until chosen. The submit check relies on this to detect a
     * missing therapist, item list or time.
     */
    protected String mMlsid;
    protected String mYytime;
    /**
     * Total duration in minutes, as returned by the service picker; 0 if that extra is missing.
     */
    protected int mTime;
    protected ArrayList<CombTaocaoBeans> mTcList;

    @Override
    protected int getLayout() {
        return R.layout.activity_subscribe_shop;
    }

    @Override
    protected void initData() {
        // The user and store ids come from SPUtils, made into strings by appending to "".
        mUserid = SPUtils.get(this, "userid", "") + "";
        mMdid = SPUtils.get(this, "mdid", "") + "";
        mCustomSubscribeTitle = (MyCustomTitle) findViewById(R.id.custom_subscribeTitle);
        mEtSubscribeAddress = (EditText) findViewById(R.id.et_subscribeAddress);
        mTvSubscribeTeacher = (TextView) findViewById(R.id.tv_subscribeTeacher);
        mTvSubscribeCombo = (TextView) findViewById(R.id.tv_subscribeCombo);
        mTvSubscribeTime = (TextView) findViewById(R.id.tv_subscribeTime);
        ((TextView) findViewById(R.id.tv_subscribeStore)).setText(SPUtils.get(this, "storename", "") + "");
        mTvSubscribeTeacher.setOnClickListener(this);
        mTvSubscribeCombo.setOnClickListener(this);
        mTvSubscribeTime.setOnClickListener(this);
        findViewById(R.id.btn_subscribeCommit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_subscribeTeacher:
                Intent teacher = new Intent(this, SelectTeacherActivity.class);
                teacher.putExtra("chooseid", mMdid);
                teacher.putExtra("flag", "1");
                startActivityForResult(teacher, 1);
                break;
            case R.id.tv_subscribeCombo:
                Intent combo = new Intent(this, GoShopServeActivity.class);
                combo.putExtra("chooseid", mMdid);
                combo.putExtra("flag", mFlag);
                startActivityForResult(combo, 2);
                break;
            case R.id.tv_subscribeTime:
                pickTime();
                break;
            case R.id.btn_subscribeCommit:
                // Checks run in a fixed order (therapist, then items, then time), so only the
                // first missing one is reported.
                if (mMlsid == null) {
                    showToast("请选择美疗师");
                } else if (mTcList == null) {
                    showToast("请选择服务项目");
                } else if (mYytime == null) {
                    showToast("请选择预约时间");
                } else {
                    sendYuyue();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code (12 from the therapist screen, 13 from the service screen),
        // not on the request codes 1 and 2. Any other code, such as a cancel, changes nothing.
        if (resultCode == 12) {
            mMlsid = data.getStringExtra("teachid");
            mTvSubscribeTeacher.setText(data.getStringExtra("name"));
        } else if (resultCode == 13) {
            mTime = data.getIntExtra("time", 0);
            mTcList = (ArrayList<CombTaocaoBeans>) data.getSerializableExtra("list");
            // The label shows the item count and total minutes, for example 2 items and 90 gives
            // "已选2个项目，共90分钟".
            mTvSubscribeCombo.setText("已选" + mTcList.size() + "个项目，共" + mTime + "分钟");
        }
    }

    private void pickTime() {
        // Both dialogs start at the current date and time.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                // The time dialog opens only after a date is set; its 24-hour mode comes from the
                // final true argument.
                new TimePickerDialog(SubscribeShopActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // DatePicker months are 0-based, so month + 1 is printed. Month index 0
                        // with 9:05 is written as "-01-… 09:05", with zero padding throughout.
                        mYytime = String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", year, month + 1, dayOfMonth, hourOfDay, minute);
                        mTvSubscribeTime.setText(mYytime);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Default in-store submission without an address. SubscribeDoorActivity overrides this to send
     * the address to another endpoint.
     */
    protected void sendYuyue() {
        subscribe(RetrofitAPIManager.provideClientApi().addYuyue(
                new YuYueRequestBean(mUserid, mMdid, mMlsid, mYytime, mTime, mTcList)));
    }

    /**
     * Shared by both booking types: runs the request on the io scheduler and handles the reply on
     * the main thread. The message is shown whatever the outcome, but only success closes the
     * screen.
     */
    protected void subscribe(Observable<NormalResponseBean> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean bean) {
                        showToast(bean.getMsg());
                        if (bean.isSuccess()) {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("网络访问错误，请检查网络设置");
                    }
                });
    }
}
