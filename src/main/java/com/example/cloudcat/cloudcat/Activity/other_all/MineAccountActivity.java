/*
 * Shows either the user's coin records or their package list in one pull-to-refresh list, chosen
 * once in initData by the int extra TYPE_KEY. initData binds the views and sets the refresh
 * listener. It then hides the other mode's footer block, builds only the chosen mode's adapter and
 * fires that mode's first request. Pull-down resets page to 1 and pull-up advances it, and both
 * re-run the chosen mode's request; only the coin request sends page, at 20 rows per page. Each
 * response callback ends the list's refresh animation, refills the shared lists and hands them to
 * the adapter.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Adapter.other_all.MineAccountAdapter;
import com.example.cloudcat.cloudcat.Adapter.other_all.MineAccountComoAdapter;
import com.example.cloudcat.cloudcat.Beans.MineAccountBeans;
import com.example.cloudcat.cloudcat.Beans.MineAccountComoBeans;
import com.example.cloudcat.cloudcat.Fragment.other_all.CardBalanceFragment;
import com.example.cloudcat.cloudcat.Fragment.other_all.ComboBalanceFragment;
import com.example.cloudcat.cloudcat.Fragment.other_all.NotActivationGoldFragment;
import com.example.cloudcat.cloudcat.Fragment.other_all.ThenActivationGoldFragment;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MineAccountActivity extends BaseActivity {
    private TextView title;

    private LinearLayout mJinbi;
    private LinearLayout mTaoCan;

    //  前两个底部的显示和中间显示的钱或次数
    private TextView mMineAccountGlodMoney;
    private TextView mMineAccountComoMoney;
    /**
     * Coin total taken from the first row of the latest non-empty coin response; it only feeds
     * mMineAccountGlodMoney.
     */
    private Double totalprice;
    private LinearLayout MineAccount_PopupWindow;
    private TextView MineAccount_PopupWindow_Text;
    //    上啦框
    private PullToRefreshListView MineAccount_MyListView;

    //    适配器
    private MineAccountAdapter jinBiAdapter;
    private MineAccountComoAdapter tcAdapter;
    //    data集合
    private List<MineAccountComoBeans.DataBean> mListTc = new ArrayList<>();
    private List<MineAccountBeans.DataBean> mListJinBi = new ArrayList<>();
    //    当前页
    private int page = 1;
    //    刷新的类型
    private int mRefreshType = 1;

    private CardBalanceFragment mCardBalanceFragment;
    private ComboBalanceFragment mComboBalanceFragment;
    private NotActivationGoldFragment mNotActivationGoldFragment;
    private ThenActivationGoldFragment mThenActivationGoldFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_account;
    }

    @Override
    protected void initData() {
        //      通过接收intent的key来判断刷新类型
        int type = getIntent().getIntExtra("TYPE_KEY", 0);
        // The extra defaults to 0, so starting without it opens package mode. Any value other than
        // 1 takes the package branch below, but setLvAdapter attaches an adapter only for exactly
        // 1 or 0.
        mRefreshType = type;
        // Views must be bound before the refresh setup and setLvAdapter touch the list. Neither
        // adapter field is set yet, so each request method calls setLvAdapter again after the
        // adapter below exists.
        initViewThis();
//      上啦加载
        setPtrRefresh();
//      设置适配器
        setLvAdapter();
//        通过type来判断是金币还是套餐
        if (type == 1) {
            // Coin mode: the adapter is created before sendGetMyJinbi, whose setLvAdapter call
            // attaches it to the list.
            title.setText("金币明细");
            //套餐的底部停掉,并设置弹框为金币
            mTaoCan.setVisibility(View.GONE);
            MineAccount_PopupWindow_Text.setText("金币明细");
            //金币明细的适配器
            jinBiAdapter = new MineAccountAdapter(this);
            //      进入金币明细,发送拉取金币明细
            sendGetMyJinbi();
        } else {
            // Package mode: tcAdapter is created before sendGetMyTcTongji, whose setLvAdapter call
            // attaches it.
            title.setText("我的套餐");
            /**
             * 金币的底部停掉,并设置弹框为套餐
             */
            mJinbi.setVisibility(View.GONE);
            MineAccount_PopupWindow_Text.setText("套餐剩余");
            tcAdapter = new MineAccountComoAdapter(this);
            //      进入我的套餐,发送拉取个人套餐统计
            sendGetMyTcTongji();
        }


    }

    /**
     * Binds every widget this screen uses; it must run before anything else in initData touches
     * the views.
     */
    private void initViewThis() {
        title = (TextView) findViewById(R.id.actionTitle);

        mJinbi = (LinearLayout) findViewById(R.id.jinbi);
        mTaoCan = (LinearLayout) findViewById(R.id.taocan);

//  前两个底部的显示和中间显示的钱或次数
        mMineAccountGlodMoney = (TextView) findViewById(R.id.MineAccountGlod_Money);
        mMineAccountComoMoney = (TextView) findViewById(R.id.MineAccountComo_Money);

        MineAccount_PopupWindow = (LinearLayout) findViewById(R.id.MineAccount_PopupWindow);

        MineAccount_PopupWindow_Text = (TextView) findViewById(R.id.MineAccount_PopupWindow_Text);
//    上啦框
        MineAccount_MyListView = (PullToRefreshListView) findViewById(R.id.MineAccount_MyListView);
    }

    /**
     * Attaches the current mode's adapter and runs again before each request. A mode other than 0
     * or 1 leaves the list's adapter as it was.
     */
    private void setLvAdapter() {
//        根据刷新类型来判断加载
        if (mRefreshType == 1) {
            MineAccount_MyListView.setAdapter(jinBiAdapter);
        } else if (mRefreshType == 0) {
            MineAccount_MyListView.setAdapter(tcAdapter);
        }
    }

    //   上啦加载监听,为了实时刷新
    private void setPtrRefresh() {
        // 设置刷新模式
        MineAccount_MyListView.setMode(PullToRefreshBase.Mode.BOTH);

        // 下拉刷新, 上拉加载更多监听
        MineAccount_MyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down restarts at page 1 so the coin callback clears the list rather than
            // appending to it.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                if (mRefreshType == 1) {

//                    进入并滑动时刷新金币明细页面
                    sendGetMyJinbi();
                } else {
//                    刷新套餐明细页面
                    sendGetMyTcTongji();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up moves to the next page before the request. For coins the callback
                // appends that page; the package request sends no page, so it simply reloads the
                // whole package list.
                page++;
                if (mRefreshType == 1) {

//                    进入并滑动时刷新金币明细页面
                    sendGetMyJinbi();
                } else {
//                    刷新套餐明细页面
                    sendGetMyTcTongji();
                }
            }
        });
    }


    //    请求个人套餐统计
    private void sendGetMyTcTongji() {
//        设置适配器
        setLvAdapter();
        // Fetches the package summary for the user id stored under "userid", with no paging.
        OkGo.get(UrlContant.GetMytctongji)
                .tag(this)
                .params("khid", "" + SPUtils.get(this, "userid", ""))
                .execute(new CustomCallBackNoLoading<MineAccountComoBeans>(this) {
                    @Override
                    public void onSuccess(MineAccountComoBeans mineAccountComoBeans, Call call, Response response) {
                        MineAccount_MyListView.onRefreshComplete();
                        // On success both lists are emptied, and only mode 0 refills mListTc. The
                        // count shown is the number of returned packages, e.g. three packages give
                        // "3项", whether or not the list was filled.
                        if (mineAccountComoBeans.isSuccess()) {
                            //每次请求先清空集合
                            mListJinBi.clear();
                            mListTc.clear();
                            if (mRefreshType == 0) {
                                //如果类型为0,将数据给给mListTc集合,addAll————添加集合
                                mListTc.addAll(mineAccountComoBeans.getData());
                            }
                            //显示套餐的项数
                            mMineAccountComoMoney.setText(mineAccountComoBeans.getData().size() + "项");
                        }
                        //        刷新
                        tcAdapter.setList(mListTc);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // An error only stops the refresh animation; the list and count keep their
                        // previous content.
                        super.onError(call, response, e);
                        MineAccount_MyListView.onRefreshComplete();
                    }
                });

    }

    //    请求金币明细
    private void sendGetMyJinbi() {
//        设置适配器
        setLvAdapter();
        // Requests one page of coin records (type 1, 20 per page) for the user id stored under
        // "userid".
        OkGo.get(UrlContant.GetMyjinbi)
                .tag(this)
                .params("userid", "" + SPUtils.get(this, "userid", ""))
                .params("type", 1)
                .params("page", page)
                .params("limit", 20)
                .execute(new CustomCallBackNoLoading<MineAccountBeans>(this) {
                    @Override
                    public void onSuccess(MineAccountBeans mineAccountBeans, Call call, Response response) {
                        MineAccount_MyListView.onRefreshComplete();
                        // On success the package list is dropped and the coin list is cleared only
                        // for page 1. The new rows are then appended, so page 2 extends page 1
                        // rather than replacing it.
                        if (mineAccountBeans.isSuccess()) {

                            mListTc.clear();
                            if (page == 1) {

                                mListJinBi.clear();
                            }
                            if (mRefreshType == 1) {
                                //如果类型为1,将数据给给mListJinBi集合,addAll————添加集合
                                mListJinBi.addAll(mineAccountBeans.getData());

                            }
                            // 没有记录时不取第一条
                            if (!mineAccountBeans.getData().isEmpty()) {
                                // The total is read from the first record of whatever page came
                                // back; an empty page leaves the previous total on screen.
                                totalprice = mineAccountBeans.getData().get(0).getTotalprice();

                                //显示金币总额
                                mMineAccountGlodMoney.setText("" + String.valueOf(totalprice));
                            }

                        } else {
                            //当请求回来的success为flase时将页码值减一
                            if (page != 1) {
                                // Undoes the pull-up increment so the next pull-up asks for the
                                // same page again. For example, if page 3 fails, page returns to 2
                                // and the next pull-up requests 3 again. Page 1 is never lowered.
                                page--;
                            }
                        }
                        //        刷新
                        jinBiAdapter.setList(mListJinBi);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        MineAccount_MyListView.onRefreshComplete();
                        // A transport error rolls the page back the same way as an unsuccessful
                        // response, but the adapter is not refreshed here.
                        if (page != 1) {
                            page--;
                        }
                    }
                });

    }


    //back
    public void MineAccountActivity_Bank(View view) {
        // Closes the screen; the method is public with a single View parameter, the signature an
        // XML onClick handler needs.
        finish();
    }

}
