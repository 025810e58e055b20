/*
 * Shows the signed-in user's profile page: avatar, name and phone, a five-entry shortcut grid, and
 * a list of account and settings rows. Profile data is fetched through OkGo on every resume and on
 * pull-to-refresh; the fetch's success or failure callback closes the refresh spinner. A broadcast
 * receiver registered in configView re-runs the unread-count request, and onDestroy undoes both
 * the receiver and any pending requests tagged with this fragment. Almost every navigation path
 * first checks the "islogin" preference and shows a login prompt dialog when it is false.
 */
package com.example.cloudcat.cloudcat.Fragment.modifymine;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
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
import com.example.cloudcat.cloudcat.Activity.other_all.MineAccountOldActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.ModificationPassWordActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MyCollectActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.PersonalInformationActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.QRCodeActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SuggestionFeedbackActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.MyPinTuanActivity;
import com.example.cloudcat.cloudcat.Adapter.mine.MineRvAdapter;
import com.example.cloudcat.cloudcat.Beans.PersonalInformationBeans;
import com.example.cloudcat.cloudcat.Beans.ResultWithAnIntEntity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.base.BaseFragment;
import com.example.cloudcat.cloudcat.interfaces.OnMineFragItemClickListener;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderNewActivity;
import com.example.cloudcat.cloudcat.ui.notify.NotifyActivity;
import com.example.cloudcat.cloudcat.utils.DynamicTimeFormat;
import com.example.cloudcat.cloudcat.utils.FileUtils;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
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

/**
 * Also serves as the click listener for the shortcut grid's adapter, which receives this instance
 * in setRvShow.
 */
public class MineNewFragment extends BaseFragment implements OnMineFragItemClickListener<Integer> {
    /**
     * Bundle key that carries the fragment's hidden flag across state saving and recreation.
     */
    private static final String ARG_IS_HIDDEN = "ARG_IS_HIDDEN";

    @BindView(R.id.MineFragment_Head)
    CircleImageView mMineFragmentHead;
    @BindView(R.id.MineFragment_Name)
    TextView        mMineFragmentName;
    @BindView(R.id.MineFragment_Phone)
    TextView        mMineFragmentPhone;
    @BindView(R.id.MineFragment_Mess)
    ImageView       mMineFragmentMess;
    @BindView(R.id.MineFragment_Next)
    RelativeLayout  mMineFragmentNext;
    @BindView(R.id.rl_mineCollect)
    RelativeLayout  mRlMineCollect;
    @BindView(R.id.rl_mineAboutUs)
    RelativeLayout  mRlMineAboutUs;
    @BindView(R.id.MineFragment_Login)
    TextView        mMineFragmentLogin;
    @BindView(R.id.rl_mineQrCode)
    RelativeLayout  mRlMineQrCode;
    @BindView(R.id.rl_mineDuiHuanCode)
    RelativeLayout mRlMineDuiHuanCode;
    @BindView(R.id.rl_mineMdTouSu)
    RelativeLayout  mRlMineMdTouSu;
    @BindView(R.id.rl_mineModifyPwd)
    RelativeLayout mRlMineModifyPwd;
    @BindView(R.id.rl_mineClean)
    RelativeLayout  mRlMineClean;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout    mRefreshLayout;
    @BindView(R.id.rv_mine1)
    RecyclerView rv_mine1;

    /**
     * Pull-to-refresh header, taken from mRefreshLayout in initView and styled there.
     */
    private ClassicsHeader mClassicsHeader;
    /**
     * Progress spinner drawable of the header. initView reduces it to its first layer when it is a
     * LayerDrawable so that the tinting in setThemeColor reaches the visible image.
     */
    private Drawable       mDrawableProgress;

    /**
     * Created on the thread that builds the fragment, so messages posted from the network error
     * callback are handled there. Message 0 ends the refresh as failed, but only while the
     * fragment is attached, its activity is not destroyed and the view binding still exists.
     */
    private Handler  mHandler                = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isAdded() && !getActivity().isDestroyed() && mRefreshLayout != null)
                        mRefreshLayout.finishRefresh(false);
                    break;
            }
        }
    };
    /**
     * Registered for the "notification_about" action in configView and unregistered in onDestroy.
     * Each broadcast triggers another unread-count request.
     */
    private BroadcastReceiver receiverAboutNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateRedDot();
        }
    };

    /**
     * Labels and icons for the shortcut grid are parallel arrays. Index i in both arrays matches
     * case i in onClick: order, group-buy, account, address, circle.
     */
    private String[] mStrArr = {"我的订单", "我的拼团", "我的账户", "地址管理", "我的美圈"};
    private int[]    mDrawableArr    = {R.mipmap.mine_order_icon, R.mipmap.mine_pintuan_icon, R.mipmap.mine_account_icon, R.mipmap.mine_address_icon, R.mipmap.mine_meiquan_icon};

    /**
     * Builds the fragment with an empty argument bundle, so nothing is passed in at creation.
     */
    public static MineNewFragment newInstance() {
        Bundle args = new Bundle();
        MineNewFragment fragment = new MineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Records whether the fragment was hidden so onCreate can restore that state when the
        // fragment is recreated.
        outState.putBoolean(ARG_IS_HIDDEN, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has a saved bundle. It re-applies the recorded hidden or shown
        // state through a fresh transaction, because the restored fragment does not keep the
        // visibility it had before.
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
        super.onResume();
        // Reloads the profile on every resume so edits made in other screens, or a login or
        // logout, show up when the user comes back. When logged out, sendGetUserInfo clears the
        // header instead.
        sendGetUserInfo();
        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
            mMineFragmentLogin.setVisibility(View.GONE);
            updateRedDot();
        } else {
            mMineFragmentLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected void configView() {
        // Registration happens here, together with view setup. onDestroy is the matching place
        // where the receiver is removed.
        getContext().registerReceiver(receiverAboutNotification, new IntentFilter("notification_about"));
        initView();
        initListener();
        setRvShow();
    }

    private void setRvShow() {
        // A five-column vertical grid, so the five entries of mStrArr fill exactly one row.
        rv_mine1.setLayoutManager(new GridLayoutManager(getContext(), 5, LinearLayoutManager.VERTICAL, false));
        // The type value 1 given to the adapter is the value onClick checks before it dispatches
        // on the index.
        rv_mine1.setAdapter(new MineRvAdapter(getContext(), 1, mStrArr, mDrawableArr,this));
    }

    private void initListener() {
        // Pull-to-refresh reloads the profile and the unread count. The spinner is closed by the
        // profile callbacks, or immediately when the user is logged out.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                sendGetUserInfo();
                updateRedDot();
            }
        });
    }

    private void initView() {
        // Random offset below one week in milliseconds: 1000*60*60*24*7 = 604,800,000, which still
        // fits in an int. The header's "last updated" time therefore shows some moment within the
        // past seven days.
        int deta = new Random().nextInt(1000 * 60 * 60 * 24 * 7);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - deta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        // For a layered progress drawable, only layer 0 is kept, and that layer is the one tinted
        // later.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        // Must run after mDrawableProgress is assigned above, because setThemeColor tints it.
        setThemeColor(R.color.colorMainTheme);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setThemeColor(@ColorRes int colorPrimary) {
        mRefreshLayout.setPrimaryColorsId(colorPrimary, android.R.color.white);
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawableProgress.setTint(0xffffffff);
        } else if (mDrawableProgress instanceof VectorDrawableCompat) {
            ((VectorDrawableCompat) mDrawableProgress).setTint(0xffffffff);
        }
        mRefreshLayout.getLayout().setBackgroundResource(android.R.color.transparent);
        mRefreshLayout.setPrimaryColors(Color.TRANSPARENT, 0xff666666);
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawableProgress.setTint(0xff666666);
        } else if (mDrawableProgress instanceof VectorDrawableCompat) {
            ((VectorDrawableCompat) mDrawableProgress).setTint(0xff666666);
        }
    }

    /**
     * 更新红点状态
     */
    private void updateRedDot() {
        // Requests the unread count for the stored user id with type 0. The request is skipped
        // when the fragment is not attached, since getContext would be unavailable. Appending ""
        // turns the stored id, or its "" default, into a String parameter.
        if (isAdded())
            ((GetRequest) OkGo.get(UrlContant.GET_RED_DOT_COUNT)
                    .tag(this)
                    .params("userid", SPUtils.get(getContext(), "userid", "") + "")
                    .params("type", 0))
                    .execute(new CustomCallBackNoLoading<ResultWithAnIntEntity>(getContext()) {
                        @Override
                        public void onSuccess(ResultWithAnIntEntity resultWithAnIntEntity, Call call, Response response) {
                        }
                    });
    }

    private void sendGetUserInfo() {
        // Only a logged-in user has an id to query. Otherwise the else branch resets the header to
        // the default avatar and empty texts and stops any running refresh as failed.
        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
            ((GetRequest) OkGo.get(UrlContant.GetMy)
                    .tag(this)
                    .params("userid", String.valueOf(SPUtils.get(getActivity(), "userid", ""))))
                    .execute(new CustomCallBackNoLoading<PersonalInformationBeans>(getActivity()) {
                        @Override
                        public void onSuccess(PersonalInformationBeans personalInformationBeans, Call call, Response response) {
                            // The refresh spinner is closed as successful for any response, even
                            // one whose isSuccess flag is false.
                            if (mRefreshLayout != null) mRefreshLayout.finishRefresh(true);
                            if (personalInformationBeans.isSuccess()) {
                                // The profile is read from the first element of the data list.
                                String name = personalInformationBeans.getData().get(0).getUname();
                                String phone = personalInformationBeans.getData().get(0).getTelphone();
                                String image = personalInformationBeans.getData().get(0).getUimage();
                                // Stores the avatar URL under "portrait" in preferences before it
                                // is displayed, even when the URL is empty.
                                SPUtils.put(MineNewFragment.this.getContext(), "portrait", image);
                                // Glide is given the activity only while the fragment is attached.
                                // Empty name, phone or image values leave whatever is already
                                // shown in place.
                                if (!TextUtils.isEmpty(image) && MineNewFragment.this.isAdded())
                                    Glide.with(MineNewFragment.this.getActivity()).load(image).into(mMineFragmentHead);
                                if (!TextUtils.isEmpty(name))
                                    mMineFragmentName.setText(name);
                                if (!TextUtils.isEmpty(phone))
                                    mMineFragmentPhone.setText(phone);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            try {
                                // The failed-refresh call goes through mHandler so the attachment
                                // and activity checks run before finishRefresh.
                                mHandler.sendEmptyMessage(0);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        } else {
            if (mRefreshLayout != null) mRefreshLayout.finishRefresh(false);
            mMineFragmentHead.setImageDrawable(getResources().getDrawable(R.mipmap.header_defult_new));
            mMineFragmentName.setText("");
            mMineFragmentPhone.setText("");
        }
    }

    @OnClick({R.id.MineFragment_Mess, R.id.MineFragment_Next, R.id.rl_mineAboutUs, R.id.rl_mineQrCode,R.id. rl_mineDuiHuanCode,
            R.id.rl_mineCollect, R.id.rl_mineMdTouSu, R.id.rl_mineModifyPwd, R.id.rl_mineClean})
    public void onViewClicked(View view) {
        // Each row that needs an account checks "islogin" and opens its screen, or the login
        // prompt from Login(). The cache row and the about row work without login.
        switch (view.getId()) {
            //跳转消息页
            case R.id.MineFragment_Mess:
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), NotifyActivity.class));
                } else {
                    Login();
                }
                break;
            //跳转个人信息
            case R.id.MineFragment_Next:
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
                    startActivity(intent);
                } else {
                    // Unlike the other rows, the profile header opens the login screen directly,
                    // with no prompt dialog.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.rl_mineCollect:
                //我的收藏
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), MyCollectActivity.class));
                } else {
                    Login();
                }
                break;
            case R.id.rl_mineQrCode:
                // 二维码
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), QRCodeActivity.class));
                } else {
                    Login();
                }
                break;
            case R.id.rl_mineDuiHuanCode:
                // 兑换码
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), DuiHuanCodeActivity.class));
                } else {
                    Login();
                }
                break;
            case R.id.rl_mineModifyPwd:
                //修改密码
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), ModificationPassWordActivity.class));
                } else {
                    Login();
                }

                break;
            case R.id.rl_mineMdTouSu:
                //意见投诉

                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), SuggestionFeedbackActivity.class));
                } else {
                    Login();
                }

                break;
            case R.id.rl_mineClean:
                //清除缓存
                final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                alert.show();
                Window window = alert.getWindow();
                window.setContentView(R.layout.delete_dialog);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                TextView viewById = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
                viewById.setText("确定要清除缓存吗？");
                window.findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                        // After confirmation, a progress dialog that cannot be cancelled stays up
                        // for one second before the cache is cleared. It then shows the success
                        // state for one more second and dismisses itself.
                        final MyDialog_Views dialog = new MyDialog_Views(getActivity(), R.style.MyDialog);
                        dialog.setCancelable(false);
                        dialog.show();
                        dialog.setTextAndState("正在清除缓存...", "");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may detach during the delay. In that case the
                                // application context, reached through the progress dialog, is used.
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
                break;
            case R.id.rl_mineAboutUs:
                // 关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
        }
    }

    /**
     * Shows the shared dialog layout with a "please log in" message. Cancel only closes it, and
     * confirm opens LoginActivity and then closes it.
     */
    private void Login() {
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.show();
        Window window = alert.getWindow();
        window.setContentView(R.layout.delete_dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        TextView viewById = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
        viewById.setText("您还未登录，请先进行登录");
        window.findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                alert.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when configView never ran, so the error is caught and
            // logged.
            getContext().unregisterReceiver(receiverAboutNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancels all requests tagged with this fragment so their callbacks do not reach views
        // that are being torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View itemView, Integer integer, int type) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1, the value setRvShow passes to the adapter, leads to a screen. Each
                // index opens its screen for a logged-in user or shows the login prompt otherwise.
                if (type==1){
                    switch (integer) {
                        case 0:
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), MineOrderNewActivity.class));
                            else
                                Login();
                            break;
                        case 1:
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), MyPinTuanActivity.class));
                            else
                                Login();
                            break;
                        case 2:
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), MineAccountOldActivity.class));
                            else
                                Login();
                            break;
                        case 3:
                            if (SpUtil.getBooleanValue(getActivity(), "islogin"))
                                startActivity(new Intent(getActivity(), AddressManagerNewActivity.class));
                            else
                                Login();
                            break;
                        case 4:
                            if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                                // The circle screen is opened with IS_MEIQUAN_MY set to true,
                                // which tells it the request comes from the user's own profile
                                // page.
                                Intent intent = new Intent(getActivity(), BeautifulCircleRecommendActivity.class);
                                intent.putExtra("IS_MEIQUAN_MY", true);
                                startActivity(intent);
                            } else
                                Login();
                            break;
                    }
                }
            }
        });

    }
}
