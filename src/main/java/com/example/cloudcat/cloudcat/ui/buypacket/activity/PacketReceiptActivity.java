/*
 * Shows a checkout screen for one package passed in through the launching Intent, lets the user
 * pick an Mls on a separate screen, and submits one cash order to the server. initData registers
 * with EventBus and fills the views from the Intent extra. Tapping the selection row opens
 * KxSelectMlsActivity, and the KxSelectMlsEvent it sends back arrives in onMessageEvent, which
 * stores mMlsId. Submitting needs a non-empty mMlsId and a non-null mPackageX; the request is
 * built from both plus values kept in shared storage and posted on an IO thread. On success the
 * returned order goes to OneKeyCashPlanActivity and this screen closes; on failure the submit
 * button is enabled again.
 */
package com.example.cloudcat.cloudcat.ui.buypacket.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cloudcat.cloudcat.Beans.SalesPromotionDetailsBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.event.KxSelectMlsEvent;
import com.example.cloudcat.cloudcat.service.ApiService;
import com.example.cloudcat.cloudcat.ui.buypacket.bean.OneKeyCashReceiptRequestBean;
import com.example.cloudcat.cloudcat.ui.buypacket.bean.OneKeyCashReceiptResponseBean;
import com.example.cloudcat.cloudcat.ui.kaxiang.activity.KxSelectMlsActivity;
import com.example.cloudcat.cloudcat.utils.GlideUtils;
import com.example.cloudcat.cloudcat.utils.RetrofitAPIManager;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.T;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 项目购买套餐收据,与一键现金是一样的，所以一键现金之类吧
 */

public class PacketReceiptActivity extends BaseActivity {

    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.tv_tcPhoneNum)
    TextView mTvTvPhoneNum;
    @BindView(R.id.tv_tcCommitMdName)
    TextView mTvTcCommitMdName;
    @BindView(R.id.img_tcPic)
    ImageView mImgTcPic;
    @BindView(R.id.tv_tcName)
    TextView mTvTcName;
    @BindView(R.id.tv_tcPrice)
    TextView mTvTcPrice;
    @BindView(R.id.tv_tcOldPrice)
    TextView mTvTcOldPrice;
    @BindView(R.id.tv_tcMlsName)
    TextView mTvTcChooseMlsName;
    @BindView(R.id.rl_selectionMls)
    RelativeLayout mRlSelectionMls;
    @BindView(R.id.tv_tcTotalPrice)
    TextView mTvTcTotalPrice;
    @BindView(R.id.tv_tcCommitOrder)
    TextView mTvTcCommitOrder;

    /**
     * Id of the chosen Mls. It stays empty until onMessageEvent receives a selection, and while it
     * is empty an order cannot be submitted.
     */
    private String mMlsId = "";
    /**
     * Package read from the Intent in bindData. If the extra is missing it stays null, the views
     * keep their layout defaults, and a submit attempt closes the screen.
     */
    private SalesPromotionDetailsBeans.DataBean.PackageBean mPackageX;

    @Override
    protected int getLayout() {
        return R.layout.activity_packet_receipt;
    }

    @Override
    protected void initData() {
        // Registration has to happen before the user can open the selection screen, or the
        // KxSelectMlsEvent posted there would not reach onMessageEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);

        bindData();
    }

    private void bindData() {

        //中划线
        mTvTcOldPrice.getPaint().setFlags(mTvTcOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The extra must be a serializable PackageBean stored under "DATA_BEAN_KEY"; a different
        // type stored there makes the cast throw ClassCastException.
        mPackageX = (SalesPromotionDetailsBeans.DataBean.PackageBean) getIntent().getSerializableExtra("DATA_BEAN_KEY");
        if (mPackageX != null){
            String originalpricestr = mPackageX.getOriginalpricestr();
            String price = mPackageX.getPricestr();
            String pname = mPackageX.getPname();
            String packageimgs = mPackageX.getPackageimgs();
            // Appending "" turns whatever SPUtils returns into a String, so a stored value of
            // another type still displays.
            String  storename = SPUtils.get(this, "storename", "") + "";

            mTvTcCommitMdName.setText(storename); // 门店名称
            // Quantity is fixed at one, which matches the sl of 1 sent in getTcList.
            mTvTcName.setText(pname + "     x 1"); //  套餐名称
            mTvTcPrice.setText(price); //  套餐当前价格
            mTvTcOldPrice.setText(originalpricestr); //  套餐原价
            // The total equals the single item price because exactly one package is bought.
            mTvTcTotalPrice.setText(price); //  套餐总价

            GlideUtils.loadPic(this,packageimgs,mImgTcPic); //  套餐图片

        }
    }

    @OnClick({R.id.rl_selectionMls, R.id.tv_tcCommitOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_selectionMls:
                startActivity(new Intent(this, KxSelectMlsActivity.class));
                break;
            case R.id.tv_tcCommitOrder:
                // The button is disabled first so a second tap cannot submit while a request is
                // running. Each failure path turns it back on: no Mls chosen, no package, a
                // response with success false, or a thrown error.
                mTvTcCommitOrder.setClickable(false);
                if (TextUtils.isEmpty(mMlsId)) {
                    T.showToast(this, "请选择美疗师");
                    mTvTcCommitOrder.setClickable(true);
                } else {
                    if (mPackageX != null) {
                        // The loading dialog is dismissed in both the success and the error
                        // callbacks of postCashReceiptRequest.
                        StyledDialog.buildLoading("生成订单中").setActivity(this).show();
                        postCashReceiptRequest(getPostCashReceiptBean());
                    } else {
                        T.showToast(this, "数据异常，请重新够买");
                        mTvTcCommitOrder.setClickable(true);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Posts the order through addCashorder, with the call on the IO scheduler and the callbacks on
     * the main thread so they can touch views. The success flag in the body decides what happens
     * next: a body with success false shows its msg, and a thrown error shows a fixed network
     * message.
     */
    public void postCashReceiptRequest(OneKeyCashReceiptRequestBean bean) {
        ApiService apiService = RetrofitAPIManager.provideClientApi();
        Observable<OneKeyCashReceiptResponseBean> observable = apiService.addCashorder(bean);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OneKeyCashReceiptResponseBean>() {
                    @Override
                    public void call(OneKeyCashReceiptResponseBean responseBody) {
                        StyledDialog.dismissLoading(PacketReceiptActivity.this);
                        if (responseBody.isSuccess()) {
                            Intent intentCashOrderDetail = new Intent(PacketReceiptActivity.this, OneKeyCashPlanActivity.class);
                            // The response data is handed to the plan screen as the "CASH_ORDER"
                            // extra.
                            intentCashOrderDetail.putExtra("CASH_ORDER", responseBody.getData());
                            startActivity(intentCashOrderDetail);
                            // Finishing takes this screen off the back stack, so pressing back
                            // from the plan screen does not return here.
                            PacketReceiptActivity.this.finish();
                        } else {
                            mTvTcCommitOrder.setClickable(true);
                            Snackbar.make(mLlParent, responseBody.getMsg(), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        StyledDialog.dismissLoading(PacketReceiptActivity.this);
                        Snackbar.make(mLlParent, "网络访问错误，请检查网络设置", Snackbar.LENGTH_SHORT).show();
                        mTvTcCommitOrder.setClickable(true);
                    }
                });
    }

    //提交包含多种不同类的的订单
    private OneKeyCashReceiptRequestBean getPostCashReceiptBean() {
        // totalprice uses getPrice, not the display string getPricestr shown on screen; both come
        // from the same package.
        OneKeyCashReceiptRequestBean bean = new OneKeyCashReceiptRequestBean();
        bean.setTotalprice(mPackageX.getPrice());
        // The user id is read from shared storage under "userid", with "" passed as the default.
        bean.setKhid(SPUtils.get(this, "userid", "") + "");
        bean.setMlsid(mMlsId);
        bean.setCplist(getCpList());
        bean.setKxlist(getKxList());
        bean.setTclist(getTcList());

        return bean;
    }

    // 组装产品
    private List<OneKeyCashReceiptRequestBean.CplistBean> getCpList() {
        // Sends an empty product list, so the order has no product lines.
        List<OneKeyCashReceiptRequestBean.CplistBean> cpList = new ArrayList<>();
        return cpList;
    }

    // 组装卡项
    private List<OneKeyCashReceiptRequestBean.KxlistBean> getKxList() {
        // Sends an empty card list, so the only line in the order is the package from getTcList.
        List<OneKeyCashReceiptRequestBean.KxlistBean> kxList = new ArrayList<>();
        return kxList;
    }

    // 组装套餐
    private List<OneKeyCashReceiptRequestBean.TclistBean> getTcList() {

        // Builds exactly one package line with quantity 1 and a service count of 0. It uses the
        // store id and user id from shared storage and the package's yid as tcid, and it relies on
        // mPackageX being non-null, which onViewClicked checks before this runs.
        List<OneKeyCashReceiptRequestBean.TclistBean> tcList = new ArrayList<>();
        OneKeyCashReceiptRequestBean.TclistBean bean = new OneKeyCashReceiptRequestBean.TclistBean();
        bean.setMdid(SPUtils.get(this,"mdid","") + "");
        bean.setTcmc(mPackageX.getPname());
        bean.setPrice(mPackageX.getPrice());
        bean.setSl(1);
        bean.setUserid(SPUtils.get(this,"userid","") + "");
        bean.setTcid(mPackageX.getYid());
        bean.setTcimg(mPackageX.getPackageimgs());
        bean.setFwcount(0);
        bean.setPackageremark(mPackageX.getPackageremark());

        tcList.add(bean);
        return tcList;
    }


    // 获取选中的美疗师id、名字和电话
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KxSelectMlsEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the views can be updated
        // directly; a later selection overwrites an earlier one.
        String mlsId = event.getMlsId();
        String mlsName = event.getMlsName();
        String mlsPhone = event.getMlsPhone();
        mTvTvPhoneNum.setText(mlsPhone);
        mTvTcChooseMlsName.setText(mlsName);
        mMlsId = mlsId;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity and
        // drops EventBus's reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
