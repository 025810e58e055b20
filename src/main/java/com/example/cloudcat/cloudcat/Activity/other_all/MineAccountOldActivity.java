/*
 * Shows the user's coin records and package balances in one pull-to-refresh list, switched at
 * runtime through a full-screen pop-up. initData creates both adapters and starts both requests at
 * once, so both footer totals can be filled. Meanwhile mRefreshType, starting at 1, decides which
 * list is shown and filled. The coin request pages 20 rows at a time and appends later pages,
 * while the package request reloads everything and sums remaining uses. Picking a pop-up entry
 * sets the mode, resets page to 1, empties both lists and puts the list into its refreshing state.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

public class MineAccountOldActivity extends BaseActivity {
    TextView MineAccount_PopupWindow_Text;
    LinearLayout MineAccount_PopupWindow;
    /**
     * Coin total taken from the first row of the latest non-empty coin response, shown with a "￥"
     * prefix.
     */
    Double totalprice;
    List<MineAccountComoBeans.DataBean> mListTc = new ArrayList<>();
    List<MineAccountBeans.DataBean> mListJinBi = new ArrayList<>();
    MineAccountAdapter jinBiAdapter;
    MineAccountComoAdapter tcAdapter;
    PullToRefreshListView MineAccount_MyListView;
    /**
     * Current coin page, 1-based. initNetWorkJinBi receives the page as a parameter, and its
     * callbacks change this field through MineAccountOldActivity.this.
     */
    int page = 1;
    //    刷新的类型
    private int mRefreshType = 1;
    private TextView mMineAccountGlodMoney;
    private TextView mMineAccountComoMoney;
    private CardBalanceFragment mCardBalanceFragment;
    private ComboBalanceFragment mComboBalanceFragment;
    private NotActivationGoldFragment mNotActivationGoldFragment;
    private ThenActivationGoldFragment mThenActivationGoldFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_account;
    }

    /**
     * Any mode other than 1 selects the package adapter. It runs before every request because the
     * pop-up can change the mode.
     */
    private void setLvAdapter() {
        if (mRefreshType == 1) {
            MineAccount_MyListView.setAdapter(jinBiAdapter);
        } else {
            MineAccount_MyListView.setAdapter(tcAdapter);
        }
    }

    private void setPtrRefresh() {
        // 设置刷新模式
        MineAccount_MyListView.setMode(PullToRefreshBase.Mode.BOTH);

        // 下拉刷新, 上拉加载更多监听
        MineAccount_MyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 so the coin callback replaces the list instead of
                // appending to it.
                page = 1;
                if (mRefreshType == 1) {
                    initNetWorkJinBi(1, page);
                } else {
                    initNetWorkTc2();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The incremented value is the page requested; a failed coin request rolls it
                // back. The package request ignores page and reloads everything.
                page++;
                if (mRefreshType == 1) {
                    initNetWorkJinBi(1, page);
                } else {
                    initNetWorkTc2();
                }
            }
        });
    }

    //    请求套餐
    private void initNetWorkTc2() {
        setLvAdapter();
        // Fetches every package for the user id stored under "userid"; there is no paging.
        OkGo.get(UrlContant.GetMytctongji).tag(this)
                .params("khid", "" + SPUtils.get(this, "userid", "")).execute(new CustomCallBackNoLoading<MineAccountComoBeans>(this) {
            @Override
            public void onSuccess(MineAccountComoBeans mineAccountComoBeans, Call call, Response response) {
                MineAccount_MyListView.onRefreshComplete();
                if (mineAccountComoBeans.isSuccess()) {

                    if (mRefreshType == 0)
                        mListJinBi.clear();
                    mListTc.clear();
                    // The package answer clears the coin list only while packages are shown, and
                    // refills only the list matching the current type, so the list never mixes
                    // coins and packages.
                    if (mRefreshType == 0) {
                        //如果类型为0,将数据给给mListTc集合,addAll————添加集合
                        mListTc.addAll(mineAccountComoBeans.getData());

                    }
                    //        求出个人套次数
                    int totalLeft = 0;
                    // Sums remaining uses over every returned package in either mode, e.g.
                    // packages with 3 and 5 left show "8次". An empty answer shows "0次".
                    for (int i = 0; i < mineAccountComoBeans.getData().size(); i++) {
                        totalLeft += mineAccountComoBeans.getData().get(i).getShengyushuliang();
                    }
                    //显示套餐剩余的总次数
                    mMineAccountComoMoney.setText(totalLeft + "次");
                }
                //        刷新
                tcAdapter.setList(mListTc);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // An error only stops the refresh animation; the package list and total stay as
                // they were.
                super.onError(call, response, e);
                MineAccount_MyListView.onRefreshComplete();
            }
        });
    }

    //    请求金币
    private void initNetWorkJinBi(int type, int page) {
        // The page parameter shadows the field. The callbacks test the page that was requested,
        // and the rollback must name MineAccountOldActivity.this.page to change the field.
        setLvAdapter();
        // type is sent unchanged; every call in this class passes 1.
        OkGo.get(UrlContant.GetMyjinbi).tag(this)
                .params("userid", "" + SPUtils.get(this, "userid", ""))
                .params("type", type)
                .params("page", page)
                .params("limit", 20)
                .execute(new CustomCallBackNoLoading<MineAccountBeans>(this) {
                    @Override
                    public void onSuccess(MineAccountBeans mineAccountBeans, Call call, Response response) {
                        MineAccount_MyListView.onRefreshComplete();
                        // On success the package rows are dropped and the coin list is cleared
                        // only for page 1. The page's rows are then appended, and only in coin
                        // mode.
                        if (mineAccountBeans.isSuccess()) {
                            mListTc.clear();
                            // Later pages are appended. A failed later page is asked again.
                            if (page == 1)
                                mListJinBi.clear();
                            if (mRefreshType == 1) {
                                //如果类型为1,将数据给给mListJinBi集合,addAll————添加集合
                                mListJinBi.addAll(mineAccountBeans.getData());

                            }
                            // 没有记录时不取第一条
                            if (!mineAccountBeans.getData().isEmpty()) {
                                // The total comes from the first record of the returned page; an
                                // empty page leaves the previous total showing.
                                totalprice = mineAccountBeans.getData().get(0).getTotalprice();

                                //显示金币总额
                                mMineAccountGlodMoney.setText("￥" + totalprice);
                            }

                        } else if (page != 1) {
                            // Lowers the field after an unsuccessful answer, e.g. a pull-up to
                            // page 4 that fails puts the field back to 3, so the next pull-up asks
                            // for 4 again.
                            MineAccountOldActivity.this.page--;
                        }
                        //        刷新
                        jinBiAdapter.setList(mListJinBi);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        MineAccount_MyListView.onRefreshComplete();
                        if (page != 1) {
                            // A transport error rolls back the same way, but the adapter is not
                            // refreshed.
                            MineAccountOldActivity.this.page--;
                        }
                    }
                });
    }


    /**
     * Binds the widgets used here; it must run before adapters are attached or listeners are set.
     */
    private void initViewThis() {
        mMineAccountGlodMoney = (TextView) findViewById(R.id.MineAccountGlod_Money);
        mMineAccountComoMoney = (TextView) findViewById(R.id.MineAccountComo_Money);
        MineAccount_PopupWindow = (LinearLayout) findViewById(R.id.MineAccount_PopupWindow);
        MineAccount_PopupWindow_Text = (TextView) findViewById(R.id.MineAccount_PopupWindow_Text);

//    上啦框
        MineAccount_MyListView = (PullToRefreshListView) findViewById(R.id.MineAccount_MyListView);
    }

    @Override
    protected void initData() {

        // Views come first because the requests, refresh setup and listeners below all touch them.
        initViewThis();

        jinBiAdapter = new MineAccountAdapter(this);
        tcAdapter = new MineAccountComoAdapter(this);


        // Both requests start together and their answers can arrive in either order. The package
        // answer fills the package total, and the coin answer fills the coin total and, in mode 1,
        // the list. Starting in mode 1 keeps package rows out of the list.
        initNetWorkTc2();
        initNetWorkJinBi(1, page);

//      上啦加载
        setPtrRefresh();
//        点击监听
        initListeners();
//      设置适配器
        setLvAdapter();
    }

    /**
     * Only the account label block opens the mode pop-up; two of its entries switch the mode.
     */
    private void initListeners() {

        /**
         * 弹框切换金币和套餐次数
         */
        MineAccount_PopupWindow.setOnClickListener(new View.OnClickListener() {
            // Kept on the listener so the nested click handlers dismiss the pop-up created by the
            // most recent click.
            private PopupWindow pop2;

            @Override
            public void onClick(View v) {

                View viewpop2 = LayoutInflater.from(MineAccountOldActivity.this).inflate(R.layout.popupwindowdown, null);
                View view = LayoutInflater.from(MineAccountOldActivity.this).inflate(R.layout.activity_mine_account, null);

                //最后一个参数focusable表示的是，popupwindow相当于自己的一个点击区域，
                // 如果focusable = false除了popupwinwow找不到点击区域，焦点就一直不会从其它控件上离开。
                pop2 = new PopupWindow(viewpop2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                // A full-screen focusable window with a colour-drawable background, shown from the
                // top and centred horizontally.
                pop2.setBackgroundDrawable(new ColorDrawable(0x90000000));
                pop2.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

                //点击屏幕除了那个框，其他地方关闭
                viewpop2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the pop-up's own root closes it if it is still showing.
                        if (pop2.isShowing()) {
                            pop2.dismiss();
                        }
                    }
                });
                //获取底部的模板
                RelativeLayout xlRelativeLayout2 = (RelativeLayout) viewpop2.findViewById(R.id.zh_two);
                RelativeLayout xlRelativeLayout3 = (RelativeLayout) viewpop2.findViewById(R.id.zh_three);
                RelativeLayout xlRelativeLayout4 = (RelativeLayout) viewpop2.findViewById(R.id.zh_four);

                //点击金币传一个标志请求页面
                xlRelativeLayout2.setOnClickListener(new View.OnClickListener() {
                    // Coin entry: emptying both lists and resetting page first makes the following
                    // refresh start from page 1, with no rows left over from the other mode.
                    @Override
                    public void onClick(View v) {
                        MineAccount_PopupWindow_Text.setText("金币");
                        mRefreshType = 1;
                        page = 1;
                        mListTc.clear();
                        mListJinBi.clear();
                        //拉取刷新
                        MineAccount_MyListView.setRefreshing(true);
                        // The pop-up is closed only after the mode and page are set, so the
                        // refresh already uses the new mode.
                        pop2.dismiss();
                    }
                });
                // Package entry: the same reset as the coin entry, with mode 0 and the label
                // changed to the package balance.
                xlRelativeLayout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineAccount_PopupWindow_Text.setText("套餐余额");
                        mRefreshType = 0;
                        page = 1;
                        mListTc.clear();
                        mListJinBi.clear();
                        // Instead of calling a request directly, the list is put into its
                        // refreshing state.
                        MineAccount_MyListView.setRefreshing(true);
                        pop2.dismiss();
                    }
                });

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
