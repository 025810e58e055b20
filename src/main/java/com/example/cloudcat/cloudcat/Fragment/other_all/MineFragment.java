package com.example.cloudcat.cloudcat.Fragment.other_all;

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
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.about.AboutUsActivity;
import com.example.cloudcat.cloudcat.Activity.addressmanager.AddressManagerNewActivity;
import com.example.cloudcat.cloudcat.Activity.beaucircle.BeautifulCircleRecommendActivity;
import com.example.cloudcat.cloudcat.Activity.duihuan.DuiHuanCodeActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MineAccountActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.ModificationPassWordActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.MyCollectActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.NotifyListActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.PersonalInformationActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.QRCodeActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.SuggestionFeedbackActivity;
import com.example.cloudcat.cloudcat.Activity.pintuan.MyPinTuanActivity;
import com.example.cloudcat.cloudcat.Beans.PersonalInformationBeans;
import com.example.cloudcat.cloudcat.Beans.ResultWithAnIntEntity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.ui.myorder.activity.MineOrderNewActivity;
import com.example.cloudcat.cloudcat.utils.DynamicTimeFormat;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Profile tab. Content depends on the "islogin" preference: when it is true the profile is fetched
 * from the server, and when it is false the defaults are shown and most entries open the login
 * screen instead.
 */
public class MineFragment extends Fragment {
    private String phone;
    private String name;
    private String image;
    private View view;
    private Boolean recharge_flag = true;
    private View redDot;

    @Override
    public void onStop() {
        super.onStop();
    }

    private TextView MineFragment_Login;
    private ImageView MineFragment_Mess;
    private ImageView MineFragment_Head;
    private TextView MineFragment_Name;
    private TextView MineFragment_Phone;
    private RelativeLayout MineFragment_Next;
    private RelativeLayout MineFragment_Order;
    private RelativeLayout MineFragment_Account;
    private RelativeLayout MineFragment_QrCode;
    private RelativeLayout MineFragment_Collect;
    private RelativeLayout MineFragment_Psw;
    private RelativeLayout MineFragment_Complaints;
    private RelativeLayout MineFragment_Cache;
    private RelativeLayout MineFragment_About;

    @Override
    public void onPause() {
        super.onPause();
        initNetWork();
    }

    @Override
    public void onResume() {
        super.onResume();
        initNetWork();
        // The login prompt is re-evaluated on every resume, so it reflects a login or logout done
        // in another activity.
        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
            MineFragment_Login.setVisibility(View.GONE);
        } else {
            MineFragment_Login.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.minefragment, container, false);
        initViews();
        initData();
        initListeners();
        // The receiver is registered on the hosting Context for the "notification_about" action.
        // onDestroy unregisters it from getContext(), so both calls must keep using the same
        // Context.
        getContext().registerReceiver(receiverAboutNotification, new IntentFilter("notification_about"));
        // The red dot is checked once when the view is built. After that it is only rechecked when
        // a "notification_about" broadcast arrives.
        updateRedDot();
        return view;
    }

    /**
     * When logged in, this loads the profile asynchronously and finishes the pull-to-refresh in
     * the callback. When logged out, it finishes the refresh as failed right away and resets the
     * header to the default avatar and empty text.
     */
    private void initNetWork() {
        if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
            OkGo.get(UrlContant.GetMy)
                    .tag(this)
                    .params("userid", String.valueOf(SPUtils.get(getActivity(), "userid", "")))
                    .execute(new CustomCallBackNoLoading<PersonalInformationBeans>(getActivity()) {
                @Override
                public void onSuccess(PersonalInformationBeans personalInformationBeans, Call call, Response response) {
                    // The refresh is reported as successful whenever a response parses, even if
                    // isSuccess() is false.
                    mRefreshLayout.finishRefresh(true);
                    if (personalInformationBeans.isSuccess()) {
                        // Only the first element of getData() is read, so a successful response is
                        // expected to carry at least one entry.
                        name = personalInformationBeans.getData().get(0).getUname();
                        phone = personalInformationBeans.getData().get(0).getTelphone();
                        image = personalInformationBeans.getData().get(0).getUimage();
                        // The image URL is written under "portrait" before the null check below,
                        // so a null value is stored as well.
                        if (isAdded()) {
                            SPUtils.put(getContext(), "portrait" , image);
                        }
                        // isAdded() keeps Glide from being started with a null activity when the
                        // response arrives after the fragment was detached.
                        if (image != null && isAdded()) {
                            Glide.with(getActivity()).load(image).into(MineFragment_Head);
                        }
                        if (name != null) {
                            MineFragment_Name.setText(name);
                        }
                        if (phone != null) {
                            MineFragment_Phone.setText(phone);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The error path goes through mHandler so that the attachment check in
                    // handleMessage runs before the refresh layout is touched.
                    mHandler.sendEmptyMessage(0);
                }
            });
        } else {
            mRefreshLayout.finishRefresh(false);
            MineFragment_Head.setImageDrawable(getResources().getDrawable(R.mipmap.toux));
            MineFragment_Name.setText("");
            MineFragment_Phone.setText("");
        }
    }

    private RelativeLayout mRlMineAddress, mRlMineFragmentMeiQuan, mRlMineFragmentDuiHuan ,mRlMinePinTuan;

    /**
     * 初始化控件
     */
    private void initViews() {
        redDot = view.findViewById(R.id.reddot);

        MineFragment_Login = (TextView) view.findViewById(R.id.MineFragment_Login);
        MineFragment_Mess = (ImageView) view.findViewById(R.id.MineFragment_Mess);
        MineFragment_Head = (ImageView) view.findViewById(R.id.MineFragment_Head);
        MineFragment_Name = (TextView) view.findViewById(R.id.MineFragment_Name);
        MineFragment_Phone = (TextView) view.findViewById(R.id.MineFragment_Phone);
        MineFragment_Next = (RelativeLayout) view.findViewById(R.id.MineFragment_Next);
        MineFragment_Order = (RelativeLayout) view.findViewById(R.id.MineFragment_Order);
        mRlMinePinTuan = (RelativeLayout) view.findViewById(R.id.rl_minePinTuan);
        MineFragment_Account = (RelativeLayout) view.findViewById(R.id.MineFragment_Account);
        MineFragment_QrCode = (RelativeLayout) view.findViewById(R.id.MineFragment_QrCode);
        mRlMineAddress = (RelativeLayout) view.findViewById(R.id.rl_mineAddress);
        MineFragment_Collect = (RelativeLayout) view.findViewById(R.id.MineFragment_Collect);
        MineFragment_Psw = (RelativeLayout) view.findViewById(R.id.MineFragment_Psw);
        MineFragment_Complaints = (RelativeLayout) view.findViewById(R.id.MineFragment_Complaints);
        MineFragment_Cache = (RelativeLayout) view.findViewById(R.id.MineFragment_Cache);
        MineFragment_About = (RelativeLayout) view.findViewById(R.id.MineFragment_About);
        mRlMineFragmentDuiHuan = (RelativeLayout) view.findViewById(R.id.MineFragment_DuiHuan);
        mRlMineFragmentMeiQuan = (RelativeLayout) view.findViewById(R.id.MineFragment_MyMeiquan);

        //更新时间在一周内随机
        int deta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.MineFragment_refreshLayout);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - deta));
        //设置 Header 为 上次更新 时间格式
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        //设置 Header 为 上次更新 时间格式（自定义格式）
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        // When the progress view holds a LayerDrawable, only its first layer is kept, so the
        // tinting in setThemeColor applies to that layer.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        setThemeColor(R.color.colorMainTheme);
    }

    private Drawable mDrawableProgress;
    private ClassicsHeader mClassicsHeader;

    /**
     * 设置动画器的颜色
     */
    private void setThemeColor(int colorPrimary) {
        mRefreshLayout.setPrimaryColorsId(colorPrimary, android.R.color.white);//设置主题颜色
        // Drawable.setTint is available from API 21. Below that, only a VectorDrawableCompat can
        // be tinted, and any other drawable keeps its own color.
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawableProgress.setTint(0xffffffff);
        } else if (mDrawableProgress instanceof VectorDrawableCompat) {
            ((VectorDrawableCompat) mDrawableProgress).setTint(0xffffffff);
        }

        mRefreshLayout.getLayout().setBackgroundResource(android.R.color.transparent);

        // These colors are applied after the ones set above, so the header ends up with a
        // transparent background and a grey (0xff666666) foreground and progress icon.
        mRefreshLayout.setPrimaryColors(Color.TRANSPARENT, 0xff666666);
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawableProgress.setTint(0xff666666);
        } else if (mDrawableProgress instanceof VectorDrawableCompat) {
            ((VectorDrawableCompat) mDrawableProgress).setTint(0xff666666);
        }
    }

    private RefreshLayout mRefreshLayout;

    /**
     * 初始化数据
     */
    private void initData() {
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        // Pulling down reloads the profile. initNetWork is responsible for ending the refresh on
        // every path.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initNetWork();
            }
        });
        MineFragment_Mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), NotifyListActivity.class));
                } else {
                    Login();
                }
            }
        });

        MineFragment_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
                    startActivity(intent);
                } else {

                    Login();
                }
            }
        });
        MineFragment_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), MineOrderNewActivity.class));
                } else {
                    Login();
                }
            }
        });
        mRlMinePinTuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), MyPinTuanActivity.class));
                } else {
                    Login();
                }
            }
        });
        MineFragment_Account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), MineAccountActivity.class));
                } else {
                    Login();
                }
            }
        });
        MineFragment_QrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), QRCodeActivity.class));
                } else {
                    Login();
                }
            }
        });
        mRlMineAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), AddressManagerNewActivity.class));
                } else {
                    Login();
                }
            }
        });
        mRlMineFragmentMeiQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    Intent intent = new Intent(getActivity(), BeautifulCircleRecommendActivity.class);
                    // The flag tells BeautifulCircleRecommendActivity to open in the current
                    // user's own view.
                    intent.putExtra("IS_MEIQUAN_MY", true);
                    startActivity(intent);
                } else {
                    Login();
                }
            }
        });
        mRlMineFragmentDuiHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), DuiHuanCodeActivity.class));
                } else {
                    Login();
                }
            }
        });
        MineFragment_Collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), MyCollectActivity.class));
                } else {
                    Login();
                }
            }
        });
        MineFragment_Psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), ModificationPassWordActivity.class));
                } else {
                    Login();
                }
            }
        });
        MineFragment_Complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtil.getBooleanValue(getActivity(), "islogin")) {
                    startActivity(new Intent(getActivity(), SuggestionFeedbackActivity.class));
                } else {
                    Login();
                }
            }
        });


        MineFragment_Cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The confirm dialog uses a custom layout. setContentView is called only after
                // show(), because the dialog's window content is set up when it is shown.
                final AlertDialog alert;
                alert = new AlertDialog.Builder(getActivity()).create();
                alert.show();
                alert.getWindow().setContentView(R.layout.delete_dialog);
                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                ((TextView) alert.getWindow().findViewById(R.id.cart_delete_content)).setText("确定要清除缓存吗？");
                alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm dialog is dismissed before the progress dialog appears. The
                        // result text follows after 1 second and the dialog closes 1 second after
                        // that, about 2 seconds in total.
                        alert.dismiss();
                        final MyDialog_Views dialog = new MyDialog_Views(getActivity(), R.style.MyDialog);
                        dialog.setCancelable(false);// 不能手动取消加载进度框
                        dialog.show();
                        dialog.setTextAndState("正在清除缓存...", "");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The message shown depends only on recharge_flag. This block does
                                // not clear anything itself.
                                if (recharge_flag == true) {
                                    dialog.setTextAndState("清除缓存成功", "success");
                                } else {
                                    dialog.setTextAndState("清除缓存失败", "fail");
                                }
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 1000);//1秒后关闭对话框
                            }
                        }, 1000);//1秒后改变对话框显示文字
                    }
                });
            }
        });

        // About is the only entry here that opens without checking "islogin".
        MineFragment_About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),AboutUsActivity.class));
            }
        });

    }


    /**
     * This is the shared fallback for every login-gated entry. It only starts LoginActivity and
     * does not wait for a result; onResume picks up the new state afterwards.
     */
    private void Login() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiverAboutNotification);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * A Handler built with no Looper binds to the thread that constructs the fragment, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Messages can arrive after the fragment was detached or its activity
                    // destroyed, and in that case the refresh layout is left alone.
                    // Activity.isDestroyed requires API 17.
                    if (isAdded() && !getActivity().isDestroyed())
                        mRefreshLayout.finishRefresh(false);
                    break;
            }
        }
    };

    /**
     * The request is only sent while the fragment is attached, because it needs getContext() for
     * the user id and the callback. The dot is shown when the response reports success with a
     * count above zero.
     */
    private void updateRedDot() {
        if (isAdded()) {
            OkGo.<ResultWithAnIntEntity>get(UrlContant.GET_RED_DOT_COUNT)
                    .tag(this)
                    .params("userid", "" + SPUtils.get(getContext(), "userid", ""))
                    .params("type", 0)
                    .execute(new CustomCallBackNoLoading<ResultWithAnIntEntity>(getContext()) {
                        @Override
                        public void onSuccess(ResultWithAnIntEntity entity, Call call, Response response) {
                            // The callback does not check attachment, so redDot must still be the
                            // view from the current layout.
                            redDot.setVisibility(entity.isSuccess() && entity.getData() > 0 ? View.VISIBLE : View.GONE);
                        }
                    });
        }
    }

    /**
     * 收到通知相关广播时刷新红点
     */
    private BroadcastReceiver receiverAboutNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateRedDot();
        }
    };
}
