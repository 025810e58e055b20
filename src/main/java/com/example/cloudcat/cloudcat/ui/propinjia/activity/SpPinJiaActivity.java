/*
 * Lets a user rate and review one ordered product: it shows the product image, collects a star
 * rating, review text and up to three photos, and posts them as a single review. Order number,
 * product id and image come from the launching intent, and the user id comes from stored
 * preferences. Photos must be uploaded first. The gallery callback sends the picked files as a
 * multipart upload, then adds the returned image URLs to mPathList. Submitting the review copies
 * mPathList, the current rating and the text into the request. A successful submit finishes every
 * tracked activity except Main2Activity.
 */
package com.example.cloudcat.cloudcat.ui.propinjia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.newdir.Main2Activity;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.base.BaseApplication;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.propinjia.PjGlideImageLoader;
import com.example.cloudcat.cloudcat.ui.propinjia.bean.SpPinJiaReqBean;
import com.example.cloudcat.cloudcat.ui.propinjia.bean.UpLoadResBean;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.example.cloudcat.cloudcat.widget.Show3PicView;
import com.hss01248.dialog.StyledDialog;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SpPinJiaActivity extends BaseActivity {

    @BindView(R.id.img_spPic)
    ImageView mImgSpPic;
    @BindView(R.id.et_spPingJia)
    EditText mEtSpPingJia;
    @BindView(R.id.spv_pinJiaPic)
    Show3PicView mSpvPinJiaPic;
    @BindView(R.id.img_spPinJiaUpload)
    ImageView mImgSpPinJiaUpload;
    @BindView(R.id.starBar)
    MaterialRatingBar mStarBar;
    @BindView(R.id.tv_uploadPinJia)
    TextView mTvUploadPinJia;
    /**
     * Built once in initData and reused by both paths that open the gallery: the direct open in
     * permiss and the open after permission is granted.
     */
    private GalleryConfig mGalleryConfig;
    /**
     * Prefix joined to each small file name the upload returns, forming the URLs shown and
     * submitted with the review.
     */
    private final String PIC_URL = "http://www.images.example:8080/upload/";
    /**
     * Holds the star rating as a whole number. It stays 0 until the user changes the bar, and it
     * is sent as the score.
     */
    private int size = 0;
    private BaseApplication mIApp;

    @Override
    protected int getLayout() {
        return R.layout.activity_sp_pin_lun;
    }

    @Override
    protected void initData() {
        mIApp = (BaseApplication) getApplication();
        // Requires a numeric "userid" in preferences and a numeric "id" extra; an absent user id
        // becomes "" here, and parseInt then throws.
        mUserid = Integer.parseInt(SPUtils.get(this, "userid", "") + "");
        mProId = Integer.parseInt(getIntent().getStringExtra("id"));
        mOrderno = getIntent().getStringExtra("order");
        image = getIntent().getStringExtra("image");
        Glide.with(this).load(image).into(mImgSpPic);
        mStarBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so a rating of 3.5 is stored as 3.
                size = (int) rating;
                Log.i("mars", "CommentNewActivity -丨- onRatingChanged: --" + rating);

            }
        });
        // mPathList is still empty at this point; the config caps a selection at three images.
        pickerPhoto(mPathList, 3);
    }

    @OnClick({R.id.img_spPinJiaUpload, R.id.tv_uploadPinJia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_spPinJiaUpload:
                permiss();
                break;
            case R.id.tv_uploadPinJia:
                getAddSpPinJiaBean(mOrderno, mProId, mUserid);
                break;
        }
    }

    private void permiss() {
        //检查权限(NEED_PERMISSION)是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 222 is matched in onRequestPermissionsResult, which opens the
                // gallery once camera access is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);

            } else {
                GalleryPick.getInstance().setGalleryConfig(mGalleryConfig).open(this);
            }
        } else {
            GalleryPick.getInstance().setGalleryConfig(mGalleryConfig).open(this);
        }
    }

    private void pickerPhoto(List<String> pathList, int maxSize) {
        mGalleryConfig = new GalleryConfig.Builder()
                .imageLoader(new PjGlideImageLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.example.cloudcat.cloudcat.fileprovider")
                .pathList(pathList)
                .multiSelect(true)
                .maxSize(maxSize)
                .crop(false)
                .crop(false, 1, 1, 500, 500)
                .isShowCamera(true)
                .filePath("/Gallery/Pictures")
                .build();
    }

    /**
     * Only onSuccess acts; the gallery's start, cancel, finish and error events only log or do
     * nothing.
     */
    IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
            Log.i("mars", "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            Log.i("mars", "onSuccess: 返回数据");
            sendImgFileUpLoad(photoList);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {
        }
    };


    private void sendImgFileUpLoad(List<String> photoList) {
        // The loading dialog is dismissed in both onError and onNext, so it closes whichever way
        // the request ends.
        StyledDialog.buildLoading().setActivity(this).show();
        List<File> fileList = new ArrayList<>();
        for (String path : photoList) {
            File file = new File(path);
            fileList.add(file);
        }

        Map<String, RequestBody> map = new HashMap<String, RequestBody>();

        for (File file : fileList) {
            // Paths whose files are missing are skipped; if none exist, the request is still sent
            // with an empty map.
            if (file.exists()) {
                //创建一个请求体，需要两个参数 一是http的类型 二是文件
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                //创建表单提交的请求体的一行的一部分 需要的参数是 任意不重复的字符串 原文件名 请求体
                MultipartBody.Part part = MultipartBody.Part.createFormData("", file.getName(), requestFile);
                // The key carries a filename parameter after the field name "image[]", so each
                // part names its file. Two files with the same name share a key, and the later one
                // replaces the earlier, so only one is sent.
                map.put("image[]\"; filename=\"" + file.getName(), requestFile);
            }
        }

        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<UpLoadResBean> observable = apiService.fileUpLoad(map);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpLoadResBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("mars", "Main3Activity -丨- onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        StyledDialog.dismissLoading(SpPinJiaActivity.this);
                        showToast("服务器请求错误：" + e.getMessage());
                    }

                    @Override
                    public void onNext(UpLoadResBean upLoadResBean) {
                        StyledDialog.dismissLoading(SpPinJiaActivity.this);
                        // On failure the server's message is shown and nothing is added to
                        // mPathList.
                        if (upLoadResBean.isSuccess()) {
                            List<String> urlList = new ArrayList<>();
                            // For example, two returned entries produce two URLs, each the prefix
                            // plus that entry's small file name.
                            for (int i = 0; i < upLoadResBean.getData().size(); i++) {
                                urlList.add(PIC_URL + upLoadResBean.getData().get(i).getSmallFileName());
                            }
                            // mPathList keeps URLs from every successful upload, while the picture
                            // view is given only this batch.
                            mPathList.addAll(urlList);
                            // Hiding the upload icon removes the only control that opens the
                            // gallery, so later picks are not possible from this screen.
                            mImgSpPinJiaUpload.setVisibility(View.GONE);
                            mSpvPinJiaPic.setVisibility(View.VISIBLE);
                            mSpvPinJiaPic.setUrlList(urlList);
                        } else {
                            T.showToast(SpPinJiaActivity.this, upLoadResBean.getMsg());
                        }
                    }
                });
    }

    /**
     * URLs of uploaded review photos; it is sent as the review's picture list, and it is empty if
     * nothing was uploaded.
     */
    private List<String> mPathList = new ArrayList<>();
    private int mUserid;
    private int mProId;
    private String mOrderno;
    private String image;

    private void getAddSpPinJiaBean(String orderno, int proId, int userid) {
        String pj = mEtSpPingJia.getText().toString();
        // Blank review text stops the submit with a hint; the rating and photos are not checked.
        if (TextUtils.isEmpty(pj)) {
            T.showToastCenter(SpPinJiaActivity.this, "请输入评价内容");
        } else {
            mStarBar.setIsIndicator(false);
            List<SpPinJiaReqBean.PjBean> pjBeanList = new ArrayList<>();
            SpPinJiaReqBean bean = new SpPinJiaReqBean();
            // The request holds a list but always carries exactly one review, for this order and
            // product.
            SpPinJiaReqBean.PjBean pjBean = new SpPinJiaReqBean.PjBean();
            pjBean.setOrderno(orderno);
            pjBean.setPcontent(pj);
            pjBean.setProductid(proId);
            pjBean.setUserid(userid);
            // Sends 0 if the user never touched the stars.
            pjBean.setZhpf(size);
            pjBean.setPiclist(mPathList);
            pjBeanList.add(pjBean);
            bean.setPj(pjBeanList);
            sendAddSpPinJia(bean);
        }

    }

    private void sendAddSpPinJia(SpPinJiaReqBean bean) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.addSpPingJia(bean);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean bean) {
                        // The server's message is shown whether the submit succeeded or not.
                        T.showToastCenter(SpPinJiaActivity.this, bean.getMsg());
                        if (bean.isSuccess()) {
                            // On success, every tracked activity except Main2Activity is finished,
                            // this one included, leaving the user on Main2Activity.
                            for (Activity activity : mIApp.getActivityList()) {
                                if (!(activity instanceof Main2Activity)) {
                                    activity.finish();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures only show a toast, so the screen stays open
                        // and the user can submit again.
                        showToast("网络访问错误，请检查网络设置" + throwable.getMessage());
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 222:
                // An empty grant array counts as a denial, which covers an interrupted permission
                // request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GalleryPick.getInstance().setGalleryConfig(mGalleryConfig).open(this);

                } else {
                    // Permission Denied
                    Toast.makeText(this, "请务必开启相机权限享受我们提供的服务。", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            default:
                // Request codes other than 222 are passed to the parent class.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }
}
