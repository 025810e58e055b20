/*
 * Shows what a redemption code contains and redeems it once the user picks a therapist. The code
 * comes in through the "DUIHUAN_CODE" extra, and the user and store ids come from shared
 * preferences. initData wires the adapters and then queries the code again to fill two lists, each
 * hidden when empty. Choosing a therapist goes through SelectTeacherActivity (request 2, result
 * 12), which sets mMlsId. The redeem button needs that id, shows a loading dialog and sends code,
 * user, store and therapist ids. Both outcomes dismiss the dialog.
 */
package com.example.cloudcat.cloudcat.Activity.duihuan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Activity.other_all.SelectTeacherActivity;
import com.example.cloudcat.cloudcat.Adapter.duihuan.DuiHuanDetailSpLvAdapter;
import com.example.cloudcat.cloudcat.Adapter.duihuan.DuiHuanDetailTcLvAdapter;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.duihuan.GetDuiHuanCodeInfoResBean;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyCustomTitle;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*兑换码详情*/
public class DuiHuanCodeDetailInfoActivity extends BaseActivity {

    private MyCustomTitle mCustomDuihuanDetailTitle;
    private ListView mLvSpDuiHuan;
    private ListView mLvTcDuiHuan;
    private TextView mTvDuiHuanMdName;
    private TextView mTvDuiHuanChooseMlsName;
    private RelativeLayout mRlChooseMls;
    private Button mBtnDuihuan;

    /**
     * mUserid and mMdid are read once in initData and reused for the redeem request.
     */
    private String mUserid;
    private String mMdid;
    /**
     * Stays null until the picker returns a therapist; the redeem button refuses to send while it
     * is empty.
     */
    private String mMlsId;
    /**
     * These two lists start empty and are filled only by the single info response, then handed to
     * the adapters.
     */
    private List<GetDuiHuanCodeInfoResBean.DataBean.SpinfoBean> mSpinfoBeanList = new ArrayList<>();
    private List<GetDuiHuanCodeInfoResBean.DataBean.TcinfoBean> mTcinfoBeanList = new ArrayList<>();
    private DuiHuanDetailSpLvAdapter mSpLvAdapter;
    private DuiHuanDetailTcLvAdapter mTcLvAdapter;
    private String mDuiHuanCode;
    private FrameLayout mFlSp;
    private FrameLayout mFlTc;

    @Override
    protected int getLayout() {
        return R.layout.activity_dui_huan_code_detail_info;
    }

    @Override
    protected void initView() {
        mCustomDuihuanDetailTitle = (MyCustomTitle) findViewById(R.id.custom_DuiHuanInfoTitle);
        mLvSpDuiHuan = (ListView) findViewById(R.id.lv_duiHuanSp);
        mLvTcDuiHuan = (ListView) findViewById(R.id.lv_duiHuanTc);
        mTvDuiHuanMdName = (TextView) findViewById(R.id.tv_duiHuanDetailMdName);
        mTvDuiHuanChooseMlsName = (TextView) findViewById(R.id.tv_duiHuanDetailMlsName);
        mRlChooseMls = (RelativeLayout) findViewById(R.id.rl_duiHuanChooseMls);
        mBtnDuihuan = (Button) findViewById(R.id.btn_duiHuan);
        mFlSp = (FrameLayout) findViewById(R.id.fl_sp);
        mFlTc = (FrameLayout) findViewById(R.id.fl_tc);

        mCustomDuihuanDetailTitle.setTitleText("兑换码详情").setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlChooseMls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入美疗师选择界面
                Intent intent = new Intent(DuiHuanCodeDetailInfoActivity.this,SelectTeacherActivity.class);
                // The store id from preferences is passed as "chooseid"; the same stored id is
                // later sent as mdid when redeeming.
                intent.putExtra("chooseid",SPUtils.get(DuiHuanCodeDetailInfoActivity.this, "mdid", "")+"");
                // Request code 2 is the value onActivityResult switches on to pick up the chosen
                // therapist.
                startActivityForResult(intent,2);
            }
        });
        mBtnDuihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mMlsId)){
                    // The loading dialog opens before the request; both the success and error
                    // callbacks of sendDuiHuanCode close it.
                    StyledDialog.buildLoading("兑换处理中···").setActivity(DuiHuanCodeDetailInfoActivity.this).show();
                    sendDuiHuanCode(mDuiHuanCode,mUserid,mMdid,mMlsId);
                }else{
                    Toast.makeText(DuiHuanCodeDetailInfoActivity.this,"请选择美疗师",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mDuiHuanCode = getIntent().getStringExtra("DUIHUAN_CODE");
        mUserid = SPUtils.get(this, "userid", "") + "";
        mMdid = SPUtils.get(this, "mdid", "") + "";
        String storename = SPUtils.get(this, "storename", "") + "";
        mTvDuiHuanMdName.setText(storename);
        // Adapters must be attached before the request starts, since the response hands its lists
        // straight to them.
        setLvAdapter();
        // Uses the same lookup endpoint as the input screen, this time to get the code's contents
        // rather than just its validity.
        sendGetDuihuanCodeInfo(mDuiHuanCode,mUserid);
    }

    private void setLvAdapter() {
        mSpLvAdapter = new DuiHuanDetailSpLvAdapter(this);
        mTcLvAdapter = new DuiHuanDetailTcLvAdapter(this);
        mLvSpDuiHuan.setAdapter(mSpLvAdapter);
        mLvTcDuiHuan.setAdapter(mTcLvAdapter);
    }

    //判断兑换码是否存在的网络请求
    private void sendGetDuihuanCodeInfo(String code, String userid) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<GetDuiHuanCodeInfoResBean> observable = apiService.getDuiHuanCode(code, userid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDuiHuanCodeInfoResBean>() {
                    @Override
                    public void call(GetDuiHuanCodeInfoResBean getDuiHuanCodeInfoResBean) {
                        if(getDuiHuanCodeInfoResBean.isSuccess()){
                            // addAll appends, which works because this request runs only once per
                            // screen, from initData, so the lists are still empty here.
                            mSpinfoBeanList.addAll(getDuiHuanCodeInfoResBean.getData().getSpinfo());
                            mTcinfoBeanList.addAll(getDuiHuanCodeInfoResBean.getData().getTcinfo());
                        }else{
                            //请求错误
                            showToastCenter(getDuiHuanCodeInfoResBean.getMsg());
                            // On a rejected code the redeem button is hidden and the therapist row
                            // disabled. setOnClickListener would make the row clickable again, so
                            // this must happen after it was set in initView, as it does here in
                            // the later response.
                            mBtnDuihuan.setVisibility(View.INVISIBLE);
                            mRlChooseMls.setClickable(false);
                        }
                        // This check runs for rejected codes too, where both lists stay empty and
                        // both sections are hidden. For example, a response with two sp items and
                        // no tc items shows the sp list and hides the tc frame and list.
                        if(!mSpinfoBeanList.isEmpty()){
                            mSpLvAdapter.setSpinfoBeanList(mSpinfoBeanList);
                        }else{
                            mFlSp.setVisibility(View.GONE);
                            mLvSpDuiHuan.setVisibility(View.GONE);
                        }
                        if(!mTcinfoBeanList.isEmpty()){
                            mTcLvAdapter.setTcinfoBeanList(mTcinfoBeanList);
                        }else{
                            mFlTc.setVisibility(View.GONE);
                            mLvTcDuiHuan.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed lookup only shows a toast; the button stays visible and the
                        // lists keep their empty adapters.
                        showToast("服务器请求错误：" + throwable.getMessage());
                    }
                });
    }

    //兑换操作的网络请求
    private void sendDuiHuanCode(String code,String userid,String mdid,String mlsid){
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<NormalResponseBean> observable = apiService.duihuanCode(code,userid,mdid,mlsid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NormalResponseBean>() {
                    @Override
                    public void call(NormalResponseBean normalResponseBean) {
                        // Dismissing first ensures the dialog closes whatever the server answered.
                        StyledDialog.dismissLoading(DuiHuanCodeDetailInfoActivity.this);
                        if(normalResponseBean.isSuccess()){
                            //兑换成功
                            showToastCenter(normalResponseBean.getMsg());
                            // Only a successful redemption closes the screen; a failure keeps it
                            // open so the user can try again.
                            finish();
                        }else{
                            //兑换失败
                            showToastCenter(normalResponseBean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(DuiHuanCodeDetailInfoActivity.this);
                        showToast("服务器请求错误：" + throwable.getMessage());
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2 with result 12 is handled; any other combination, or a null intent,
        // leaves the therapist name and mMlsId as they were.
        switch (requestCode){
            case 2:
                switch (resultCode){
                    case 12:
                        if(data!=null){
                            String tellMlsName = data.getStringExtra("name");
                            mTvDuiHuanChooseMlsName.setText(tellMlsName);
                            // The "teachid" extra becomes the therapist id that the redeem button
                            // checks and sends.
                            mMlsId = data.getStringExtra("teachid");
                        }
                        break;
                }
                break;
        }
    }
}
