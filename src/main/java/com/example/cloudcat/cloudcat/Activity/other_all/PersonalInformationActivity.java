/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, age, phone, WeiXin value
 * and store, plus sign-out. The user id that initData reads from SPUtils is the key for every
 * request. onResume reloads the profile with initNetWork and asks sendUserStoCanMod whether the
 * store may change; the store row's click handler later reads that answer back from the visibility
 * of mImgCanChangeMd. Each edit sends one GET to its own endpoint, then either writes the new
 * value straight into its view or calls initNetWork again to redraw from the server. Avatar
 * choices come back through onActivityResult, are shown locally, and are then uploaded by
 * upLoadUImageHeader, which registers the result and reloads.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Beans.ModificationNameBeans;
import com.example.cloudcat.cloudcat.Beans.ModificationYearBeans;
import com.example.cloudcat.cloudcat.Beans.PersonalInformationBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.View.SelectPicPopup;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.choosestore.activity.StoreListNewActivity;
import com.example.cloudcat.cloudcat.ui.modifymd.bean.UserStoCanModResBean;
import com.example.cloudcat.cloudcat.utils.JsonUtils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.UploadFileTask;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * getLayout and initData override BaseActivity hooks; getActivityList, used at sign-out, and
 * showToast are also inherited from BaseActivity.
 */
public class PersonalInformationActivity extends BaseActivity {

    /**
     * Clickable rows: the _rel row opens the image selector, row 3 the gender popup, row 4 the
     * birthday picker and row 6 the WeiXin editor.
     */
    private RelativeLayout PersonalInformationActivity_rel, PersonalInformation_Gender_RelativeLayout2,
            PersonalInformation_Gender_RelativeLayout3, PersonalInformation_Gender_RelativeLayout4,
            PersonalInformation_Gender_RelativeLayout5, PersonalInformation_Gender_RelativeLayout6;

    private ImageView PersonalInformation_Head;
    private TextView PersonalInformation_Name, PersonalInformation_Sex, PersonalInformation_Age, PersonalInformation_Phone, PersonalInformation_WeiXin;
    private Button PersonalInformation_Button;
    /**
     * Hold the last values loaded by initNetWork; phone is also passed to the store list screen,
     * so it is null there until the first successful load.
     */
    private String name;
    private String sex;
    private String year;
    private String phone;
    private String weiXin;
    /**
     * Set once in initData and used by initNetWork and sendUserStoCanMod; the edit requests read
     * the userid preference again instead of this field.
     */
    private String userId;
    private String passWord;

    //下面是上传头像所需的参数
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    /**
     * This and SELECT_PIC_BY_TACK_PHOTO serve both as activity request codes and as permission
     * request codes, so onActivityResult and onRequestPermissionsResult route on the same values 1
     * and 2.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    private static final int REQUESTCODE_PICK = 0;        // 相册选图标记
    /**
     * Same value as the request code 3 used to open the WeiXin editor, so results from either
     * arrive in onActivityResult with requestCode 3.
     */
    private static final int REQUESTCODE_CUTTING = 3;    // 图片裁切标记
    /**
     * Popup whose item clicks go to itemsOnClick, which dismisses it before acting.
     */
    private SelectPicPopup menuWindow;
    /**
     * Set by takePhoto to the MediaStore row the camera writes into, or by doPhoto from a picked
     * image; doPhoto queries it for a file path.
     */
    private Uri mPhotoUri;
    /**
     * File path resolved in doPhoto; it keeps the previous path if a later query returns no
     * cursor.
     */
    private String picPath = "";

    //修改生日时间选择器
    private TimePickerView pvCustomTime;
    /**
     * Single-select image selector settings, built in initViews and passed with request code 213
     * to ImgSelActivity.
     */
    private ImgSelConfig config;

    //修改店铺
    private ImageView mImgCanChangeMd;
    /**
     * Store row: initNetWork fills the name and address text, and clicks on the row are gated by
     * the visibility of mImgCanChangeMd.
     */
    private TextView mTvPersonalMd;
    private TextView mTvPersonalMdAddress;
    private RelativeLayout mRlPersonalMd;
    /**
     * Glide manager created only when the profile loads; onDestroy pauses its requests.
     */
    private RequestManager mRequestManager;

    @Override
    protected void onResume() {
        // Both requests run on every resume, so coming back from the store list or another editor
        // redraws the screen; userId must already be set by initData.
        super.onResume();
        //初始化数据
        initNetWork();
        sendUserStoCanMod(userId);
    }


    @Override
    protected int getLayout() {
        // Layout given to BaseActivity; the gender popup inflates it a second time to use as its
        // anchor view.
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initData() {
        // Read from preferences under userid; initData then builds the picker, binds views and
        // installs listeners in that order, since the listeners use both.
        userId = String.valueOf(SPUtils.get(this, "userid", ""));
        //时间选择器
        initCustomTimePicker();

        //初始化控件
        initViews();
        //初始化监听事件
        initListeners();
    }

    /**
     * 获取数据
     */
    private void initNetWork() {
        if (userId != null) {
            // GET to UrlContant.GetMy with the user id, parsed into PersonalInformationBeans and
            // tagged with this activity.
            OkGo.<PersonalInformationBeans>get(UrlContant.GetMy)
                    .tag(this)
                    .params("userid", userId)
                    .execute(new CustomCallBackNoLoading<PersonalInformationBeans>(this) {
                        @Override
                        public void onSuccess(PersonalInformationBeans data, Call call, Response response) {
                            // Nothing changes on a failed response; every field below is taken
                            // from the first record of data.
                            if (data.isSuccess()) {
                                Log.e("success", data.isSuccess() + "");
                                name = data.getData().get(0).getUname();
                                sex = String.valueOf(data.getData().get(0).getSex());
                                year = String.valueOf(data.getData().get(0).getNl());
                                phone = data.getData().get(0).getTelphone();
                                weiXin = data.getData().get(0).getWxno();
                                passWord = data.getData().get(0).getPassword();
                                String storeName = data.getData().get(0).getStorename();
                                String saddress = data.getData().get(0).getSaddress();
                                String uimage = data.getData().get(0).getUimage();
                                Log.i("1111", "onSuccess: " + uimage);
                                try {
                                    // Skips the Glide load once the activity is finishing, because
                                    // the response can arrive after the user leaves; the try also
                                    // catches any load error so the text fields below still fill.
                                    if (!isFinishing()) {
                                        mRequestManager = Glide.with(PersonalInformationActivity.this);
                                        mRequestManager.load(uimage).into(PersonalInformation_Head);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Store name and address replace the current text only when
                                // non-empty, so otherwise the text already shown stays.
                                if (!TextUtils.isEmpty(saddress))
                                    mTvPersonalMdAddress.setText(saddress);
                                if (!TextUtils.isEmpty(storeName))
                                    mTvPersonalMd.setText(storeName);
                                //显示数据
                                if (name != null) {
                                    PersonalInformation_Name.setText(name);
                                }

                                // Gender is stored as 0 or 1, the same values the gender popup
                                // sends: 0 shows 男, 1 shows 女, and any other value shows the input
                                // prompt.
                                if (sex.equals("0")) {
                                    PersonalInformation_Sex.setText("男");
                                } else if (sex.equals("1")) {
                                    PersonalInformation_Sex.setText("女");
                                } else {
                                    PersonalInformation_Sex.setText("请输入性别");
                                }

                                // Each missing value is replaced by a prompt text rather than
                                // shown as empty.
                                if (year != null) {
                                    PersonalInformation_Age.setText(year);
                                } else {
                                    PersonalInformation_Age.setText("请输入年龄");
                                }

                                if (phone != null) {
                                    PersonalInformation_Phone.setText(phone);
                                } else {
                                    PersonalInformation_Phone.setText("请输入电话号码");
                                }

                                if (weiXin != null) {
                                    PersonalInformation_WeiXin.setText(weiXin);
                                } else {
                                    PersonalInformation_WeiXin.setText("请输入微信号");
                                }
                            }
                        }

                    });
        }
    }

    /**
     * Builds the selector config with a Glide-backed ImageLoader, single choice and no remembered
     * selection, then binds every view by id; initListeners sets click listeners on these views,
     * so this must run first.
     */
    private void initViews() {
        config = new ImgSelConfig.Builder(this, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                //Glide 加载图片简单用法
                Glide.with(context).load(path).into(imageView);
            }
        })
                // 单选
                .multiSelect(false)
                // 不记住上次选中记录
                .rememberSelected(false)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#59DCE0"))
                .build();

        PersonalInformationActivity_rel = (RelativeLayout) findViewById(R.id.PersonalInformationActivity_rel);
        PersonalInformation_Gender_RelativeLayout2 = (RelativeLayout) findViewById(R.id.PersonalInformation_Gender_RelativeLayout2);
        PersonalInformation_Gender_RelativeLayout3 = (RelativeLayout) findViewById(R.id.PersonalInformation_Gender_RelativeLayout3);
        PersonalInformation_Gender_RelativeLayout4 = (RelativeLayout) findViewById(R.id.PersonalInformation_Gender_RelativeLayout4);
        PersonalInformation_Gender_RelativeLayout5 = (RelativeLayout) findViewById(R.id.PersonalInformation_Gender_RelativeLayout5);
        PersonalInformation_Gender_RelativeLayout6 = (RelativeLayout) findViewById(R.id.PersonalInformation_Gender_RelativeLayout6);

        PersonalInformation_Head = (ImageView) findViewById(R.id.PersonalInformation_Head);
        PersonalInformation_Name = (TextView) findViewById(R.id.PersonalInformation_Name);
        PersonalInformation_Sex = (TextView) findViewById(R.id.PersonalInformation_Sex);
        PersonalInformation_Age = (TextView) findViewById(R.id.PersonalInformation_Age);
        PersonalInformation_Phone = (TextView) findViewById(R.id.PersonalInformation_Phone);
        PersonalInformation_WeiXin = (TextView) findViewById(R.id.PersonalInformation_WeiXin);
        PersonalInformation_Button = (Button) findViewById(R.id.PersonalInformation_Button);
        mRlPersonalMd = (RelativeLayout) findViewById(R.id.rl_personalMd);
        mTvPersonalMd = (TextView) findViewById(R.id.tv_personalMdName);
        mImgCanChangeMd = (ImageView) findViewById(R.id.toChangeMd);
        mTvPersonalMdAddress = (TextView) findViewById(R.id.tv_personalMdAddress);
    }

    //网络请求看是否能修改店铺
    private void sendUserStoCanMod(String userid) {
        // The request runs on an IO thread and its result is delivered on the main thread, since
        // both callbacks change view visibility.
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<UserStoCanModResBean> observable = apiService.userStoCanMod(userid);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserStoCanModResBean>() {
                    @Override
                    public void call(UserStoCanModResBean bean) {
                        // The icon's visibility is the only record of the answer: success with
                        // canmodify true shows it, while false or a failed response hides it.
                        if (bean.isSuccess()){//当前是否可以修改店铺
                            boolean canmodify = bean.getData().isCanmodify();
                            if (canmodify){//可以修改店铺
                                mImgCanChangeMd.setVisibility(View.VISIBLE);
                            }else {//当前不能修改店铺
                                mImgCanChangeMd.setVisibility(View.GONE);
                            }
                        }else {//当前不能修改店铺
                            mImgCanChangeMd.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing error also hides the icon, so the store row stays
                        // inert, and shows a toast with the error message.
                        mImgCanChangeMd.setVisibility(View.GONE);
                        showToast("服务器请求错误：" +throwable.getMessage());
                    }
                });
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        //跳转选择店铺的界面
        mRlPersonalMd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens StoreListNewActivity with the loaded phone and TYPE_KEY 100 only while the
                // change icon is visible; otherwise the click does nothing.
                if (mImgCanChangeMd.getVisibility() == View.VISIBLE){
                    //跳转门店列表
                    Intent intent = new Intent(PersonalInformationActivity.this, StoreListNewActivity.class);
                    intent.putExtra("phone",phone);
                    intent.putExtra("TYPE_KEY",100);
                    startActivity(intent);
                }
            }
        });
        //修改用户名
        PersonalInformation_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the delete_dialog layout as a one-line input: the message text is hidden
                // and edit_name is shown instead. The window flags are cleared after show() so the
                // EditText can take focus and the soft keyboard opens.
                AlertDialog alert = new AlertDialog.Builder(PersonalInformationActivity.this).create();
                alert.show();
                //此2行代码一定要加在setContentView加载布局文件之前
                alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 使EditText触摸
                alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);// 或得到输入法窗口
                alert.getWindow().setContentView(R.layout.delete_dialog);
                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alert.getWindow().findViewById(R.id.cart_delete_content).setVisibility(View.GONE);
                alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });
                final EditText content = (EditText) alert.getWindow().findViewById(R.id.edit_name);
                content.setVisibility(View.VISIBLE);
                alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses before sending. The entered text is sent as is, even when
                        // empty, and is written into the name label only when the server reports
                        // success, without reloading the profile.
                        alert.dismiss();
                        OkGo.<ModificationNameBeans>get(UrlContant.updateNickname)
                                .tag(this)
                                .params("nickname", content.getText().toString())
                                .params("userid", String.valueOf(SPUtils.get(PersonalInformationActivity.this, "userid", "")))
                                .execute(new CustomCallBackNoLoading<ModificationNameBeans>(PersonalInformationActivity.this) {
                                    @Override
                                    public void onSuccess(ModificationNameBeans modificationNameBeans, Call call, Response response) {
                                        if (modificationNameBeans.isSuccess()) {
                                            PersonalInformation_Name.setText(content.getText().toString());
                                        } else {
                                            Toast.makeText(PersonalInformationActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                });
                    }
                });

            }
        });
        //使用炫酷的图片选择器
        PersonalInformationActivity_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 213 is the request code onActivityResult checks for the selector's list of
                // chosen paths.
                ImgSelActivity.startActivity(PersonalInformationActivity.this, config, 213);
            }
        });

        PersonalInformation_Head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same entry point as the row above, so tapping the picture itself also opens the
                // selector.
                ImgSelActivity.startActivity(PersonalInformationActivity.this, config, 213);
            }
        });
        PersonalInformation_Gender_RelativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //修改性别
        PersonalInformation_Gender_RelativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popupView is the chooser; parent is a fresh inflation of the screen layout, used
                // only as the view passed to showAtLocation.
                View popupView = LayoutInflater.from(PersonalInformationActivity.this).inflate(R.layout.home_popupwindow, null);
                View parent = LayoutInflater.from(PersonalInformationActivity.this).inflate(R.layout.activity_personal_information, null);
                TextView Home_Popup_Title = (TextView) popupView.findViewById(R.id.Home_Popup_Title);
                TextView Home_Popup_Shop = (TextView) popupView.findViewById(R.id.Home_Popup_Shop);
                TextView Home_Popup_Door = (TextView) popupView.findViewById(R.id.Home_Popup_Door);
                TextView Home_Popup_Call = (TextView) popupView.findViewById(R.id.Home_Popup_Call);
                ImageView popup_img = (ImageView) popupView.findViewById(R.id.popup_img);

                // Full-screen focusable popup over a tinted background; a tap on any part of
                // popupView not handled by a child's own listener dismisses it.
                final PopupWindow popupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
                //点击外部popueWindow消失
                popupView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
                //设置pop出来的位置
                popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Adapts the home_popupwindow layout: the title and image are hidden, the two
                // option rows are relabelled 男 and 女, and Home_Popup_Call closes the popup without
                // a change.
                Home_Popup_Title.setVisibility(View.GONE);
                Home_Popup_Shop.setText("男");
                Home_Popup_Door.setText("女");
                popup_img.setVisibility(View.GONE);
                Home_Popup_Shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//男
                        // Sends sex 0, matching the 0 branch in initNetWork. Success reloads the
                        // whole profile and closes the popup; failure keeps the popup open and
                        // shows a non-cancelable MyDialog_Views dialog that a Handler dismisses
                        // after 2000 ms.
                        OkGo.<ModificationNameBeans>get(UrlContant.updateSex)
                                .tag(PersonalInformationActivity.this)
                                .params("sex", 0)
                                .params("userid", String.valueOf(SPUtils.get(PersonalInformationActivity.this, "userid", "")))
                                .execute(new CustomCallBackNoLoading<ModificationNameBeans>(PersonalInformationActivity.this) {
                                    @Override
                                    public void onSuccess(ModificationNameBeans modificationNameBeans, Call call, Response response) {
                                        if (modificationNameBeans.isSuccess()) {
                                            initNetWork();
                                            popupWindow.dismiss();
                                        } else {
                                            final Dialog dialog = new MyDialog_Views(PersonalInformationActivity.this, R.style.MyDialog);
                                            dialog.setCancelable(false);
                                            dialog.show();
                                            new MyDialog_Views(PersonalInformationActivity.this, modificationNameBeans.getMsg(), "fail");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.dismiss();
                                                }
                                            }, 2000);
                                        }
                                    }

                                });

                    }
                });
                Home_Popup_Door.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//女
                        // Same flow as the option above, sending sex 1.
                        OkGo.<ModificationNameBeans>get(UrlContant.updateSex)
                                .tag(PersonalInformationActivity.this)
                                .params("sex", 1)
                                .params("userid", String.valueOf(SPUtils.get(PersonalInformationActivity.this, "userid", "")))
                                .execute(new CustomCallBackNoLoading<ModificationNameBeans>(PersonalInformationActivity.this) {
                                    @Override
                                    public void onSuccess(ModificationNameBeans modificationNameBeans, Call call, Response response) {
                                        if (modificationNameBeans.isSuccess()) {
                                            initNetWork();
                                            popupWindow.dismiss();
                                        } else {
                                            final Dialog dialog = new MyDialog_Views(PersonalInformationActivity.this, R.style.MyDialog);
                                            dialog.setCancelable(false);
                                            dialog.show();
                                            new MyDialog_Views(PersonalInformationActivity.this, modificationNameBeans.getMsg(), "fail");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.dismiss();
                                                }
                                            }, 2000);
                                        }
                                    }

                                });

                    }
                });
                Home_Popup_Call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

            }
        });

//修改生日
        PersonalInformation_Gender_RelativeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // initData builds pvCustomTime before it installs this listener, so the picker
                // exists whenever this runs.
                pvCustomTime.show();
            }
        });
//暂时未实现功能
        PersonalInformation_Gender_RelativeLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        PersonalInformation_Gender_RelativeLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(PersonalInformationActivity.this, ModificationWeiXinActivity.class);
                // Request code 3 together with result code 11 is what onActivityResult checks
                // before copying the returned weixin extra into the label.
                startActivityForResult(intent, 3);
            }
        });
        //退出
        PersonalInformation_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-out confirmation uses the same delete_dialog layout with its message
                // text replaced.
                AlertDialog alert = new AlertDialog.Builder(PersonalInformationActivity.this).create();
                alert.show();
                alert.getWindow().setContentView(R.layout.delete_dialog);
                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });
                ((TextView) alert.getWindow().findViewById(R.id.cart_delete_content)).setText("确定退出当前登录吗？");
                alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                        // Sign-out clears all SPUtils preferences, writes empty userid and
                        // credential keys, sets islogin false through SpUtil, stops push with
                        // JPushInterface and ends the MobclickAgent profile session.
                        SPUtils.clear(getApplicationContext());
                        SpUtil.setBooleanValue(PersonalInformationActivity.this, "islogin", false);
                        SPUtils.put(PersonalInformationActivity.this,"userid","");
                        SPUtils.put(PersonalInformationActivity.this,"phone_plain","");
                        SPUtils.put(PersonalInformationActivity.this,"pwd_plain","");
                        JPushInterface.stopPush(getApplicationContext());
                        MobclickAgent.onProfileSignOff();
                        //获取栈中所有的activity
                        Stack<Activity> activityList = getActivityList();
                            // Finishes every activity in the shared stack except Main2Activity
                            // instances, then empties the stack, so any Main2Activity stays open
                            // but is no longer tracked there.
                            for (int i = 0; i < activityList.size(); i++) {
                                Activity activity = activityList.get(i);
                                if (activity instanceof Main2Activity) {
                                    continue;
                                } else {
                                    activity.finish();
                                }
                            }
                            activityList.clear();

                    }
                });


            }
        });
    }

    /**
     * 时间选择器
     */
    private void initCustomTimePicker() {

        // The picker opens on today and is limited to 1900-01-01 through 2100-12-31; Calendar
        // months are zero based, so 0 is January and 11 is December.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.e("dasdassdasdasd", getTime(date));
                // Runs when returnData is called from the custom finish button. The chosen day is
                // sent through getTime; on success the age label shows the response data, and on
                // failure a non-cancelable dialog closes after 2000 ms.
                OkGo.<ModificationYearBeans>get(UrlContant.updateBirthday)
                        .tag(this)
                        .params("birthday", getTime(date))
                        .params("userid", String.valueOf(SPUtils.get(PersonalInformationActivity.this, "userid", "")))
                        .execute(new CustomCallBackNoLoading<ModificationYearBeans>(PersonalInformationActivity.this) {
                            @Override
                            public void onSuccess(ModificationYearBeans modificationYearBeans, Call call, Response response) {
                                if (modificationYearBeans.isSuccess()) {
                                    PersonalInformation_Age.setText(modificationYearBeans.getData() + "");
                                } else {
                                    final Dialog dialog = new MyDialog_Views(PersonalInformationActivity.this, R.style.MyDialog);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    new MyDialog_Views(PersonalInformationActivity.this, modificationYearBeans.getMsg(), "fail");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    }, 2000);
                                }
                            }

                        });

            }
        })
                .setDividerColor(Color.BLACK)//设置线条
                .setTextColorCenter(Color.BLACK)//设置中间字体的颜色
                .setOutSideCancelable(false)
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("请选择时间")
                .setTitleColor(Color.BLACK)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Custom buttons replace the library's own: tv_finish passes the selection
                        // to onTimeSelect through returnData, and iv_cancel closes the picker
                        // without sending anything.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)//设置年月日形式
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();

    }

    /**
     * Formats as year-month-day with a Chinese locale and zero padding; for example, a Date on 31
     * December 1999 gives 1999-12-31.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Reads only the image bounds (inJustDecodeBounds), then doubles sample while halving once
     * more still leaves both sides at least the requested size. Example: a 4000x3000 file for a
     * 500x500 view goes from 1 to 2 (2000x1500) to 4 (1000x750), then stops because 3000/8 = 375
     * is under 500, so it returns 4. A zero or negative size, as before the view is laid out,
     * returns 1.
     */
    private int calculateInSampleSize(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        return sample;
    }

    //修改完成之后回调刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 213 is the image selector; its result extra holds the chosen paths, and only the first
        // is used because the config is single-select. The image is decoded near the head view's
        // size, shown at once, then uploaded.
        if (requestCode == 213 && resultCode == RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList == null || pathList.isEmpty()) return;
            String path = pathList.get(0);
            if (!TextUtils.isEmpty(path)) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inSampleSize = calculateInSampleSize(path, PersonalInformation_Head.getWidth(), PersonalInformation_Head.getHeight());
                Bitmap bm = BitmapFactory.decodeFile(path, option);
                PersonalInformation_Head.setImageBitmap(bm);
                Log.i("mars", "doPhoto: "+path);
                upLoadUImageHeader(path);

            } else {
                Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
            }
        } else {
            // Every other request reaches this branch. Code 3 with result 11 comes from the WeiXin
            // editor, codes 1 and 2 from takePhoto and pickPhoto go to doPhoto, and super runs
            // only for results that are not cancelled.
            if (requestCode == 3 && resultCode == 11) {
                // The returned weixin extra goes straight into the label without a reload.
                PersonalInformation_WeiXin.setText(data.getStringExtra("weixin"));
            }
            if (resultCode != RESULT_CANCELED) {
                switch (requestCode) {
                    case SELECT_PIC_BY_TACK_PHOTO:
                        doPhoto(requestCode, data);
                        break;
                    case SELECT_PIC_BY_PICK_PHOTO:
                        doPhoto(requestCode, data);
                        break;
                    default:
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 拍照
     */
    void takePhoto() {
        // Needs mounted external storage. An empty MediaStore row is inserted first so the camera
        // writes into its Uri; doPhoto later reads that Uri from mPhotoUri rather than from the
        // returned intent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            ContentValues values = new ContentValues();
            mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册选取
     */
    void pickPhoto() {
        // The result comes back with request code 2, and doPhoto takes the picked image's Uri from
        // the returned intent.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 300 by 300 image returned inside the result intent
        // (return-data), under request code REQUESTCODE_CUTTING.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置裁剪
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("circleCrop", "true");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    private void doPhoto(int requestCode, Intent data) {

        // For the album case the Uri must come from the returned intent; for the camera case
        // mPhotoUri still holds the Uri that takePhoto inserted.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO)  //从相册取图片，有些手机有异常情况，请注意
        {
            if (data == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            mPhotoUri = data.getData();
            if (mPhotoUri == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
        }

        String[] pojo = {MediaStore.Images.Media.DATA}; //从系统表中查询指定Uri对应的照片
        // Queries the DATA column to turn the content Uri into a file path; if no cursor comes
        // back, picPath keeps its previous value.
        Cursor cursor = getContentResolver().query(mPhotoUri, pojo, null, null, null);
        if (cursor != null) {
            // getColumnIndexOrThrow throws if the provider has no DATA column.
            int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            picPath = cursor.getString(columnIndex);
            cursor.close();
        }

        // Accepts only names ending in .png, .PNG, .jpg or .JPG, so photo.jpeg or photo.Jpg is
        // rejected with a toast and nothing is uploaded.
        if (picPath == null || (!picPath.endsWith(".png") && !picPath.endsWith(".PNG") && !picPath.endsWith(".jpg") && !picPath.endsWith(".JPG"))) {
            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
            return;
        }

        BitmapFactory.Options option = new BitmapFactory.Options();
        // Decoded at full size here, unlike the selector path, which downsamples to the view with
        // calculateInSampleSize.
        option.inSampleSize = 1;
        Bitmap bm = BitmapFactory.decodeFile(picPath, option);
        PersonalInformation_Head.setImageBitmap(bm);
        Log.i("mars", "doPhoto: "+picPath);
        upLoadUImageHeader(picPath);

    }

    private void upLoadUImageHeader(String picPath) {
        //上传图片
        UploadFileTask task = new UploadFileTask(this, "");//创建异步对象
        // Runs the upload on a new cached thread pool. On a successful result, each element of
        // data gives a large and a small file name. The large one is stored under portrait, loaded
        // into the head view with seek_headimg on error, and both are sent to updateFaceimg, after
        // which the profile reloads; with several elements, the last one stays in portrait.
        task.executeOnExecutor(Executors.newCachedThreadPool(), picPath);//执行AsyncTask
        task.setonClick(new UploadFileTask.ICoallBack() {
            @Override
            public void onUploadReslut(String result) {
                boolean isSuccess = JsonUtils.GetSucessful(result);
                if (isSuccess) {
                    try {
                        JSONArray jsonArray = JsonUtils.GetData(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String faceImg = obj.getString("BigFileName");
                            String littleImg = obj.getString("SmallFileName");
                            SPUtils.put(PersonalInformationActivity.this, "portrait", faceImg);
                            Log.i("mars", "onUploadReslut: "+faceImg);
                            Log.i("mars", "onUploadReslut: "+littleImg);

                            Glide.with(PersonalInformationActivity.this )
                                    .load(faceImg)//服务器地址
                                    .error(R.mipmap.seek_headimg)
                                    .into(PersonalInformation_Head);

                            OkGo.<String>get(UrlContant.updateFaceimg)
                                    .tag(this)
                                    .params("faceimg", faceImg)
                                    .params("littleimg", littleImg)
                                    .params("userid", String.valueOf(SPUtils.get(PersonalInformationActivity.this,"userid","")))
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            initNetWork();
                                        }

                                    });
                        }
                    } catch (JSONException e) {
                        // getString throws when BigFileName or SmallFileName is absent, which
                        // stops processing at that element.
                        e.printStackTrace();
                    }

                }

            }
        });
    }


    /**
     * 返回
     *
     * @param view
     */
    public void PersonalInformationActivity_Bank(View view) {
        // Back action: closes only this screen, and onDestroy then pauses any Glide requests still
        // running.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 2 are the ones itemsOnClick passes to requestPermissions; only the first
        // result, CAMERA, is checked before starting the camera or the gallery.
        if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        } else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickPhoto();
            }
        }
    }

    //实现onclick接口
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Closes menuWindow, then for camera or album requests CAMERA and both storage permissions
        // only when all three are missing; if any one is granted, it starts the action at once. A
        // request comes back through onRequestPermissionsResult with the same code.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {

                case R.id.set_head_photograph:
                    if (ContextCompat.checkSelfPermission(PersonalInformationActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PersonalInformationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PersonalInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PersonalInformationActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE}, SELECT_PIC_BY_TACK_PHOTO);
                    } else {
                        takePhoto();
                    }
                    break;
                case R.id.set_head_album:
                    if (ContextCompat.checkSelfPermission(PersonalInformationActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PersonalInformationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PersonalInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PersonalInformationActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE}, SELECT_PIC_BY_PICK_PHOTO);
                    } else {
                        pickPhoto();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pauses the Glide manager created in initNetWork before teardown; it stays null if the
        // profile never loaded, and any exception is only printed.
        try {
            if (mRequestManager != null) {
                mRequestManager.pauseRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
