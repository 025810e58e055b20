/*
 * Daily check-in screen. A one-month calendar marks the days already checked in, and a button
 * checks in for today. initData starts two parallel requests under one loading dialog. The first
 * fills mMap, keyed by day of month, with the check-ins. The second decides whether check-in is
 * allowed today and styles the button to match. mMap is the single map shared by the calendar
 * adapter, the list loader and the check-in callback, so each of them writes to the same map the
 * calendar reads. A second button looks up a remote address list and opens the pet-feeding page
 * with the user id appended.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Activity.signin.YunMaoFeedActivity;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.punch.GetQdRiQiResBean;
import com.example.cloudcat.cloudcat.Beans.skin.GetSkinAddressResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.MySystemBarTintManage_Utils;
import com.example.cloudcat.cloudcat.utils.ResourcesHelper;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.hss01248.dialog.StyledDialog;
import com.sch.calendar.CalendarView;
import com.sch.calendar.adapter.VagueAdapter;
import com.sch.calendar.listener.OnMonthChangedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignInActivity extends BaseActivity {

    private CalendarView mCvPunchCard;
    private Button mBtnSignIn;
    private Button mBtnGoYunMao;
    private MyVagueAdapter vagueAdapter;
    /**
     * Day of month → check-in record. Only the day number is used as the key, so all records are
     * treated as belonging to the month on screen.
     */
    private Map<Integer, GetQdRiQiResBean.DataBean> mMap = new HashMap<>();
    /**
     * Starts false, so taps on the check-in button do nothing until sendIsCanQianDao has answered
     * and allowed it.
     */
    private boolean mIsCanSign;

    @Override
    protected int getLayout() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initData() {
        MySystemBarTintManage_Utils mySystemBarTintManage_utils = new MySystemBarTintManage_Utils();
        mySystemBarTintManage_utils.setSystemBarTintManage(SignInActivity.this, R.color.titleColor);
        mCvPunchCard = (CalendarView) findViewById(R.id.cv_punchCard);
        mBtnSignIn = (Button) findViewById(R.id.btn_signIn);
        mBtnGoYunMao = (Button) findViewById(R.id.btn_goYunMao);
        // An empty string when no user id is stored; the click handler then refuses to send a
        // check-in.
        final String userid = SPUtils.get(this, "userid", "").toString();
        initCalendarView();
        initListener(userid);

        // This loading dialog is dismissed only by the sendIsCanQianDao callbacks, success or
        // error; the calendar request does not touch it.
        StyledDialog.buildLoading().setActivity(this).show();

        sendGetQdRqListReq(userid);
        sendIsCanQianDao(userid);

    }

    private void initListener(final String userid) {
        mBtnGoYunMao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGetFeedYunMaoAddress();
            }
        });
        mBtnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are needed: the button's clickable flag is also switched, but
                // this check still blocks a tap made before the eligibility reply arrives.
                if (mIsCanSign && !TextUtils.isEmpty(userid)) {//查询是否需要签到  如果需要才执行签到请求
                    StyledDialog.buildLoading().setActivity(SignInActivity.this).show();
                    sendQianDao_new(userid);
                }
            }
        });
    }


    /**
     * 初始化今年签到控件的点击、滑动属性等
     */
    private void initCalendarView() {
        // Dragging, flinging and both month buttons are disabled, so the calendar stays on its
        // starting month; this matches mMap being keyed by day only.
        mCvPunchCard.setCanDrag(false); // 设置是否可拖动
        mCvPunchCard.setScaleEnable(false); // 设置是否可缩放
        mCvPunchCard.setShowOverflowDate(false); // 设置是否显示超出日期
        mCvPunchCard.setCanFling(false); // 设置是否支持滑动翻页
        mCvPunchCard.setTitleFormat("yyyy-MM", Locale.CHINA); // 设置标题的日期格式
        mCvPunchCard.setLastMonthButtonVisibility(View.INVISIBLE);
        mCvPunchCard.setNextMonthButtonVisibility(View.INVISIBLE);
        mCvPunchCard.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(com.sch.calendar.entity.Date date) {
            }
        });
        // The adapter gets mMap itself, not a copy, so later puts into mMap appear after
        // notifyDataSetChanged.
        vagueAdapter = new MyVagueAdapter(R.layout.layout_checkin_calendar_item);
        vagueAdapter.setData(mMap);
        mCvPunchCard.setVagueAdapter(vagueAdapter);
    }

    public void SignIn_Bank(View view) {

        finish();
    }

    private void sendGetFeedYunMaoAddress() {

        // Prefixing "" turns the stored value into a String, giving "" when nothing is stored.
        final String userId = "" + SPUtils.get(SignInActivity.this, "userid", "");
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetSkinAddressResBean> observable = apiService.getskinAddress();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GetSkinAddressResBean>() {
                    @Override
                    public void call(GetSkinAddressResBean getSkinAddressResBean) {

                        if (getSkinAddressResBean.isSuccess()) {


                            // The first entry's "able" flag gates the whole feature; 0 shows the
                            // maintenance toast and no entry is opened.
                            if (getSkinAddressResBean.getData().get(0).getAble() == 0) {
                                Toast.makeText(SignInActivity.this, "维护中，敬请期待", Toast.LENGTH_SHORT).show();
                            } else {


                                List<GetSkinAddressResBean.DataBean> list = getSkinAddressResBean.getData();
                                // Every entry named "feedcat" opens YunMaoFeedActivity, with its
                                // val followed by "userid=" and the id, e.g. a val ending in "?"
                                // becomes "...?userid=42".
                                for (int i = 0; i < list.size(); i++) {
                                    String name = list.get(i).getName();
                                    if ("feedcat".equals(name)) {
                                        Intent intent = new Intent(SignInActivity.this, YunMaoFeedActivity.class);
                                        intent.putExtra("TYPE_KEY", getSkinAddressResBean.getData().get(i).getVal() + "userid=" + userId);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }else {
                            Toast.makeText(SignInActivity.this, "维护中，敬请期待", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        Log.e("mars", "onError: ", throwable);
                        Toast.makeText(SignInActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void sendGetQdRqListReq(String userid) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetQdRiQiResBean> observable = apiService.getQdRiqiList(userid);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetQdRiQiResBean>() {
                    @Override
                    public void call(GetQdRiQiResBean getQdRiQiResBean) {
                        // On a failed reply the map is left as it is, but the calendar is still
                        // refreshed.
                        if (getQdRiQiResBean.isSuccess()) {
                            vagueAdapter.setData(listToMap(getQdRiQiResBean.getData()));
                        }
                        vagueAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("mars", "SignInActivity -- call: ", throwable);
                        Toast.makeText(SignInActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 将list数据转化为map的简单方式：
     *
     * @param dataBeanList 签到日期list
     */
    private Map<Integer, GetQdRiQiResBean.DataBean> listToMap(List<GetQdRiQiResBean.DataBean> dataBeanList) {
        // Each qdtime must be a plain integer string; "07" and "7" both become key 7. Entries are
        // added to mMap without clearing it first, and a repeated day overwrites the earlier
        // record.
        for (int i = 0; i < dataBeanList.size(); i++) {
            int qdtime = Integer.parseInt(dataBeanList.get(i).getQdtime());

            mMap.put(qdtime, dataBeanList.get(i));

        }

        // Returns the shared field itself, so setData hands the adapter the same map it already
        // holds.
        return mMap;
    }


    private void sendIsCanQianDao(String userid) {

        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.isCanQianDao(userid);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {

                        StyledDialog.dismissLoading(SignInActivity.this);

                        // Server success means a check-in is still possible today; otherwise the
                        // button is greyed, made unclickable and relabelled.
                        mIsCanSign = normalResponseBean.isSuccess();
                        if (!mIsCanSign) {
                            mBtnSignIn.setClickable(false);
                            mBtnSignIn.setBackgroundResource(R.drawable.button_share_grey_shape);
                            mBtnSignIn.setText("今日已签到");
                        } else {
                            mBtnSignIn.setClickable(true);
                            mBtnSignIn.setBackgroundResource(R.drawable.btn_sign_bg_selector);
                            mBtnSignIn.setText("签到");
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(SignInActivity.this);
                        Log.e("mars", "SignInActivity -丨- call: ", throwable);
                        Toast.makeText(SignInActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Uses the same loading dialog that the click handler shows, and closes it in both the success
     * and error callbacks.
     */
    private void sendQianDao_new(final String userId) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.qiandao_new(userId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {

                        StyledDialog.dismissLoading(SignInActivity.this);
                        if (normalResponseBean.isSuccess()) {

                            mBtnSignIn.setBackgroundResource(R.drawable.button_share_grey_shape);
                            mBtnSignIn.setText("今日已签到");
                            mBtnSignIn.setClickable(false);

                            // Formatting the day as "dd" yields e.g. "09", which parseInt turns
                            // into 9, the same key form listToMap produces, so today's mark lands
                            // on the right calendar cell.
                            int today = Integer.parseInt(getSystemCurrentTime("dd"));
                            GetQdRiQiResBean.DataBean dataBean = new GetQdRiQiResBean.DataBean();
                            dataBean.setIsfgqd(false);
                            dataBean.setQdtime("" + today);
                            // A non-numeric stored id only leaves uid unset; the local record is
                            // still added so the calendar updates without reloading.
                            try {
                                dataBean.setUid(Integer.parseInt(userId));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                Log.i("mars", "SignInActivity -丨- call: 用户Id类型转化异常");
                            }
                            mMap.put(today, dataBean);
                            vagueAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(SignInActivity.this);
                        Log.e("mars", "SignInActivity - qiandao_new -- call: ", throwable);
                        Toast.makeText(SignInActivity.this, "网络访问错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 获取系统当前时间
     *
     * @param formatStr 格式化 年/月/日：yyyyMMdd
     */
    private String getSystemCurrentTime(String formatStr) {
        // Uses the device clock and default time zone, so "today" follows the phone's settings
        // rather than the server's.
        long sysTime = System.currentTimeMillis();
        CharSequence time = DateFormat.format(formatStr, sysTime);
        return time + "";
    }


    /**
     * 日历组件：用颜色标识某些特殊日期的小标（签到）
     */
    private class MyVagueAdapter extends VagueAdapter<Map<Integer, GetQdRiQiResBean.DataBean>> {

        MyVagueAdapter(@LayoutRes int dayLayout) {
            super(dayLayout);
        }

        @Override
        public void onBindVague(View itemView, int year, int month, int dayOfMonth) {
            ImageView ivCheckinAlready = (ImageView) itemView.findViewById(R.id.iv_checkin_already);


            // An empty map returns early without touching the icon, so every cell keeps the
            // visibility set in the item layout.
            Map<Integer, GetQdRiQiResBean.DataBean> dataBeanMap = vagueAdapter.getData();
            if (dataBeanMap == null || dataBeanMap.size() == 0) return;

            // Looks up by day only; year and month are ignored. Day 5 gets the icon whenever key 5
            // exists.
            GetQdRiQiResBean.DataBean dataBean = dataBeanMap.get(dayOfMonth);
            if (dataBean == null) {
                ivCheckinAlready.setVisibility(View.GONE);
            } else {
                ivCheckinAlready.setVisibility(View.VISIBLE);
            }

        }


        @Override
        public void flagToday(View todayView) {
            // Today's number gets a marker drawable and white text; flagNotToday resets other days
            // to a transparent background and hint-coloured text, so a reused cell cannot keep
            // today's styling.
            TextView tvDayView = (TextView) todayView.findViewById(R.id.tv_day_of_month);

            tvDayView.setBackgroundResource(R.mipmap.ic_flag_checkin_calendar_today);
            tvDayView.setTextColor(Color.WHITE);
        }

        @Override
        public void flagNotToday(View dayView, com.sch.calendar.entity.Date date) {
            TextView tvDayView = (TextView) dayView.findViewById(R.id.tv_day_of_month);
            tvDayView.setBackgroundColor(Color.TRANSPARENT);
            tvDayView.setTextColor(ResourcesHelper.getColor(getApplicationContext(), R.color.contentTextHintColor));
        }


    }

}
