/*
 * Builds the user's profile page: a header with avatar, name, phone and coin total, two icon grids
 * of shortcuts, and rows for password, feedback, cache clearing and about. configView sets up the
 * pull-to-refresh header and both grids, while onResume and each pull-down call sendGetUserInfo.
 * That method fetches the profile over OkGo when the stored "islogin" flag is true and otherwise
 * resets the header to defaults; a success fills the header views and an error ends the refresh
 * through mHandler. Grid taps come back from the adapter into onClick(View, Integer, int) and
 * fixed rows go through onViewClicked; most destinations check "islogin" at tap time and otherwise
 * show a login prompt. Requests carry this fragment as their tag so onDestroy can cancel them.
 */
package com.example.cloudcat.cloudcat.Fragment.modifymine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.about.AboutUsActivity;
import com.example.cloudcat.cloudcat.Activity.addressmanager.AddressManagerNewActivity;
import com.example.cloudcat.cloudcat.Activity.beaucircle.BeautifulCircleRecommendActivity;
import com.example.cloudcat.cloudcat.Activity.duihuan.DuiHuanCodeActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MineAccountActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.ModificationPassWordActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MyCollectActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.PersonalInformationActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.QRCodeActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SuggestionFeedbackActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.MyPinTuanActivity;
import com.example.cloudcat.cloudcat.Adapter.mine.MineRvAdapter;
import com.example.cloudcat.cloudcat.Beans.PersonalInformationBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.base.BaseFragment;
import com.example.cloudcat.cloudcat.interfaces.OnMineFragItemClickListener;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderNewActivity;
import com.example.cloudcat.cloudcat.ui.notify.NotifyActivity;
import com.example.cloudcat.cloudcat.ui.yhq.MyDisticketActivity;
import com.example.cloudcat.cloudcat.utils.DynamicTimeFormat;
import com.example.cloudcat.cloudcat.utils.FileUtils;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

public class MineNewYHQFragment extends BaseFragment implements OnMineFragItemClickListener<Integer> {
    /**
     * Bundle key under which onSaveInstanceState stores whether the fragment was hidden; onCreate
     * reads it back.
     */
    private static final String ARG_IS_HIDDEN = "ARG_IS_HIDDEN";

    @BindView(R.id.MineFragment_Head)
    CircleImageView mMineFragmentHead;
    @BindView(R.id.MineFragment_Mess)
    ImageView mMineFragmentMess;
    @BindView(R.id.MineFragment_Login)
    TextView mMineFragmentLogin;
    @BindView(R.id.MineFragment_Name)
    TextView mMineFragmentName;
    @BindView(R.id.MineFragment_Phone)
    TextView mMineFragmentPhone;
    @BindView(R.id.MineFragment_Next)
    RelativeLayout mMineFragmentNext;
    @BindView(R.id.rv_mine1)
    RecyclerView mRvMine1;
    @BindView(R.id.rv_mine2)
    RecyclerView mRvMine2;
    @BindView(R.id.rl_mineModifyPwd)
    RelativeLayout mRlMineModifyPwd;
    @BindView(R.id.rl_mineMdTouSu)
    RelativeLayout mRlMineMdTouSu;
    @BindView(R.id.rl_mineClean)
    RelativeLayout mRlMineClean;
    @BindView(R.id.rl_mineAboutUs)
    RelativeLayout mRlMineAboutUs;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_JinBiCount)
    TextView mTvJinBiCount;

    private ClassicsHeader mClassicsHeader;
    private Drawable mDrawableProgress;

    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, so a message
     * sent from the network error callback is handled on that thread's queue; what 0 is the only
     * message handled and means "end the refresh as failed".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The error can arrive after the user has left the page, so the refresh is
                    // finished only while the fragment is attached and its activity is not
                    // destroyed.
                    if (isAdded() && !getActivity().isDestroyed()) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    break;
            }
        }
    };
    /**
     * Labels run parallel to the icon arrays: index i of mStrArr pairs with index i of
     * mDrawableArr, and that same index returns as t in onClick, so reordering one array without
     * the other and without that switch mismatches text, icon and destination.
     */
    private String[] mStrArr = new String[]{"我的订单", "我的拼团", "我的套餐", "地址管理", "我的美圈"};
    /**
     * Four entries for the second grid, matching the four icons in mDrawableArr2 and the four
     * cases under type 2 in onClick.
     */
    private String[] mStrArr2 = new String[]{"我的收藏", "兑换码", "优惠券", "二维码"};

    private int[] mDrawableArr = new int[]{R.mipmap.mine_order_new_icon, R.mipmap.mine_pintuan_new_icon
            , R.mipmap.mine_taocan_new_icon, R.mipmap.mine_address_new_icon, R.mipmap.mine_meiquan_new_icon};

    private int[] mDrawableArr2 = new int[]{R.mipmap.mine_collect_new_icon, R.mipmap.mine_duihuan_new_icon, R.mipmap.mine_youhuiquan_new_icon, R.mipmap.mine_qrcode_new_icon};

    /**
     * The bundle is empty; attaching it means a fragment made here has non-null arguments.
     */
    public static MineNewYHQFragment newInstance() {
        Bundle args = new Bundle();
        MineNewYHQFragment fragment = new MineNewYHQFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Records isHidden() so that when the activity is recreated, onCreate can apply the same
        // visibility again.
        outState.putBoolean(ARG_IS_HIDDEN, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on re-creation. The flag defaults to false when absent, which leads to show; a
        // saved true commits ft.hide(this) instead.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(ARG_IS_HIDDEN);

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onResume() {
        // Every return to the page, including coming back from the login screen, refetches the
        // profile. sendGetUserInfo checks the login flag itself, so the check below only switches
        // the login label.
        super.onResume();
        //登录成功从这个界面进的 刷新一下这  判断状态
        sendGetUserInfo();
        //判断登录状态
        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
            // The flag is read from SpUtil on each resume rather than cached, so a login or logout
            // elsewhere is picked up here.
            mMineFragmentLogin.setVisibility(View.GONE);
            updateRedDot();
        } else {
            mMineFragmentLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new_youhuiquan;
    }

    @Override
    protected void configView() {
        initView();
        initListener();
        setRvShow();
    }

    private void setRvShow() {
        // A span count of 5 equals the length of mStrArr, so the first grid fits in one row; the
        // second grid uses 4 for the four entries of mStrArr2.
        mRvMine1.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        mRvMine2.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));


        // The second constructor argument, 1 or 2, is what onClick later receives as type, and
        // this fragment is passed as the click listener.
        mRvMine1.setAdapter(new MineRvAdapter(getContext(), 1, mStrArr, mDrawableArr, this));
        mRvMine2.setAdapter(new MineRvAdapter(getContext(), 2, mStrArr2, mDrawableArr2, this));
    }

    private void initListener() {
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Runs the same fetch as onResume. The spinner is closed by sendGetUserInfo's
                // callbacks or by its logged-out branch, not by this listener.
                sendGetUserInfo();

                updateRedDot();
            }
        });
    }

    private void initView() {
        //显示上次刷新的时间
        int deta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        // The cast assumes the layout's refresh header is a ClassicsHeader; any other header type
        // throws ClassCastException here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - deta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // Replaces the SimpleDateFormat set on the line before, so the header formats the time
        // through DynamicTimeFormat with the "更新于 %s" pattern.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        if (mDrawableProgress instanceof LayerDrawable) {//兼容老版本的写法,虽然会有一个警告
            // Keeps only the first layer, so the tint calls in setThemeColor act on that layer
            // rather than on the LayerDrawable wrapper.
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        // setThemeColor tints mDrawableProgress, so it must run after the lines above assign it.
        setThemeColor(R.color.colorMainTheme);

    }

    private void setThemeColor(int colorPrimary) {
        // colorPrimary with white, and the white tint below, are overwritten by the later calls in
        // this method. The end state is a transparent background, 0xff666666 grey as the accent
        // and a grey progress drawable, whatever colorPrimary is passed.
        mRefreshLayout.setPrimaryColorsId(colorPrimary, android.R.color.white);
        //noinspection deprecation
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawableProgress.setTint(0xffffffff);
        } else {
            if (mDrawableProgress instanceof VectorDrawableCompat) {
                ((VectorDrawableCompat) mDrawableProgress).setTint(0xffffffff);
            }
        }

        mRefreshLayout.getLayout().setBackgroundResource(android.R.color.transparent);
        // ARGB 0x00000000 is fully transparent for the primary color, and 0xff666666 is an opaque
        // grey for the accent.
        mRefreshLayout.setPrimaryColors(0x00000000, 0xff666666);
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawableProgress.setTint(0xff666666);
        } else {
            if (mDrawableProgress instanceof VectorDrawableCompat) {
                ((VectorDrawableCompat) mDrawableProgress).setTint(0xff666666);
            }
        }
    }

    private void updateRedDot() {
    }

    /**
     * 获取用户信息
     */
    private void sendGetUserInfo() {
        // The login flag picks between a network fetch and a local reset of the header.
        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
            // tag(this) ties the request to this fragment so cancelTag(this) in onDestroy can
            // cancel it. The user id falls back to "" when none is stored and is sent as text.
            OkGo.get(UrlContant.GetMy)
                    .tag(this)
                    .params("userid", String.valueOf(SPUtils.get(getActivity(), "userid", "")))

                    .execute(new CustomCallBackNoLoading<PersonalInformationBeans>(getActivity()) {
                        @Override
                        public void onSuccess(PersonalInformationBeans personalInformationBeans, Call call, Response response) {
                            // The refresh is marked successful as soon as any reply is parsed,
                            // even when isSuccess() below returns false.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(true);
                            }

                            if (personalInformationBeans.isSuccess()) {
                                // Only the first element of getData() is read; an empty list makes
                                // get(0) throw IndexOutOfBoundsException.
                                String Name = personalInformationBeans.getData().get(0).getUname();
                                String Phone = personalInformationBeans.getData().get(0).getTelphone();
                                String ICON = personalInformationBeans.getData().get(0).getUimage();
                                // The avatar URL is stored under "portrait" before any view is
                                // updated, even when it is empty. The coin text below is built by
                                // appending "" so that setText receives a String, whatever type
                                // getJbtotal returns.
                                SPUtils.put(getContext(), "portrait", ICON);

                                //个人中心  显示金币
                                mTvJinBiCount.setText(personalInformationBeans.getData().get(0).getJbtotal() + "");

                                // The avatar loads only for a non-empty URL and only while the
                                // fragment is attached, so getActivity() is non-null when passed
                                // to Glide.with.
                                if (!TextUtils.isEmpty(ICON)) {
                                    if (isAdded()) {
                                        Glide.with(getActivity())
                                                .load(ICON)
                                                .into(mMineFragmentHead);

                                    }
                                }

                                // An empty name or phone leaves whatever text the view already
                                // shows instead of clearing it.
                                if (!TextUtils.isEmpty(Name)) {
                                    mMineFragmentName.setText(Name);
                                }


                                if (!TextUtils.isEmpty(Phone)) {
                                    mMineFragmentPhone.setText(Phone);
                                }
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // After the base callback's own error handling, ending the refresh is
                            // posted to mHandler as message 0, where the attachment check runs.
                            super.onError(call, response, e);

                            try {
                                mHandler.sendEmptyMessage(0);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    });
        } else {
            // When logged out, any pull-down spinner is stopped as failed, and the header is reset
            // to the default avatar, blank name and phone, and "0" coins, so no data from an
            // earlier session stays visible.
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh(false);
            }

            mMineFragmentHead.setImageDrawable(getResources().getDrawable(R.mipmap.header_defult_new));
            mMineFragmentName.setText("");
            mMineFragmentPhone.setText("");
            mTvJinBiCount.setText("0");
        }


    }

    @OnClick({R.id.MineFragment_Mess, R.id.MineFragment_Next, R.id.rl_mineModifyPwd
            , R.id.rl_mineMdTouSu, R.id.rl_mineClean, R.id.rl_mineAboutUs, R.id.turnJinBiAct})
    public void onViewClicked(View view) {
        // Taps are routed by view id. Most targets check "islogin" at tap time and call Login()
        // when it is false.
        switch (view.getId()) {
            case R.id.MineFragment_Mess:
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), NotifyActivity.class));
                } else {
                    Login();
                }
                break;
            case R.id.MineFragment_Next:
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
                    startActivity(intent);
                } else {
                    // Unlike the other rows, tapping the header while logged out opens
                    // LoginActivity directly, without the prompt dialog.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            //修改密码
            case R.id.rl_mineModifyPwd:


                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), ModificationPassWordActivity.class));
                } else {
                    Login();
                }

                break;
            //提交反馈
            case R.id.rl_mineMdTouSu:

                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), SuggestionFeedbackActivity.class));
                } else {
                    Login();
                }


                break;
            //清除缓存
            case R.id.rl_mineClean:
                cleanCatch();
                break;
            //关于我们
            case R.id.rl_mineAboutUs:
                // The about page is the only row here that opens without a login check.
                startActivity(new Intent(getActivity(), AboutUsActivity.class));

                break;
            //点击我的金币文字
            case R.id.turnJinBiAct:
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    Intent intent = new Intent(getActivity(), MineAccountActivity.class);
                    // Passes TYPE_KEY 1 to MineAccountActivity; the "我的套餐" grid entry opens the
                    // same activity with 0.
                    intent.putExtra("TYPE_KEY", 1);
                    startActivity(intent);
                } else {
                    Login();
                }

                break;
        }
    }

    private void cleanCatch() {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content on show and would overwrite a layout set earlier. The findViewById calls
        // below then search delete_dialog.
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.show();
        alert.getWindow().setContentView(R.layout.delete_dialog);
        // A transparent window background means the window draws nothing of its own behind the
        // custom layout.
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        TextView textView = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
        textView.setText("确定要清除缓存吗？");
        alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the question and shows a non-cancelable progress dialog. The
                // cache is cleared after 1000 ms, success is shown, and the dialog is dismissed
                // after another 1000 ms, so it stays up for about two seconds.
                alert.dismiss();
                final MyDialog_Views dialog = new MyDialog_Views(getActivity(), R.style.MyDialog);
                dialog.setCancelable(false);
                dialog.show();
                dialog.setTextAndState("正在清除缓存...", "");
                // Created inside a click callback, this Handler posts to the main thread's queue,
                // so clearAllCache runs on the UI thread after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Uses the fragment's context when there is one, otherwise the application
                        // context reached through the progress dialog.
                        FileUtils.clearAllCache(getContext() == null ? dialog.getContext().getApplicationContext() : getContext());
                        dialog.setTextAndState("清除缓存成功", "success");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();

                            }
                        }, 1000);
                    }
                }, 1000);

            }
        });
    }


    private void Login() {
        // Shared prompt for logged-out taps: the first button opens LoginActivity and the second
        // has an empty body.
        StyledDialog.buildIosAlert("", "您还未登录，请先进行登录", new MyDialogListener() {
            @Override
            public void onFirst() {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

            @Override
            public void onSecond() {

            }
        }).setActivity(getActivity()).show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any profile request still pending under this fragment's tag from
        // sendGetUserInfo.
        OkGo.getInstance().cancelTag(this);

    }

    @Override
    public void onClick(View view, final Integer t, final int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置点击事件
                if (type == 1) {
                    // Switching on the Integer unboxes it, so a null t would throw
                    // NullPointerException here.
                    switch (t) {

                        case 0://我的订单
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), MineOrderNewActivity.class));
                            else
                                Login();
                            break;
                        case 1://我的拼团
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), MyPinTuanActivity.class));
                            else
                                Login();
                            break;
                        case 2://我的套餐
                            // Opens the same MineAccountActivity as the coin row, but with
                            // TYPE_KEY 0 instead of 1.
                            if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                                Intent intent = new Intent(getActivity(), MineAccountActivity.class);
                                intent.putExtra("TYPE_KEY", 0);
                                startActivity(intent);
                            } else
                                Login();
                            break;
                        case 3://地址管理
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), AddressManagerNewActivity.class));
                            else
                                Login();
                            break;
                        case 4://我的美圈
                            if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                                Intent meiquanIntent = new Intent(getActivity(), BeautifulCircleRecommendActivity.class);
                                // Passes IS_MEIQUAN_MY as true to
                                // BeautifulCircleRecommendActivity.
                                meiquanIntent.putExtra("IS_MEIQUAN_MY", true);
                                startActivity(meiquanIntent);
                            } else
                                Login();
                            break;
                    }
                } else if (type == 2) {
                    switch (t) {
                        case 0://我的收藏
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                            else
                                Login();
                            break;
                        case 1://兑换码
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), DuiHuanCodeActivity.class));
                            else
                                Login();
                            break;
                        case 2://优惠券
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), MyDisticketActivity.class));
                            else
                                Login();
                            break;
                        case 3://二维码
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), QRCodeActivity.class));
                            else
                                Login();
                            break;
                    }
                }
            }
        });

    }
}
