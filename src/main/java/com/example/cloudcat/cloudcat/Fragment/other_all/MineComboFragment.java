/*
 * Lists the user's packages page by page from the server, with pull-to-refresh at both ends, and
 * lets the user set a per-package count through callbacks from MineComboAdapter. When the button
 * is pressed, it totals count × nursingtime over all rows. If that total is zero, it shows a
 * toast; otherwise it returns the total time and the chosen packages to the host activity with
 * result code 13 and finishes it. mList is shared: the network callbacks replace or extend it, the
 * count callbacks change items inside it, and the button handler reads it.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cloudcat.cloudcat.Activity.other_all.SubscribeShopActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.MineComboAdapter;
import com.example.cloudcat.cloudcat.Beans.CombTaocaoBeans;
import com.example.cloudcat.cloudcat.Beans.MineComboFragmentBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SPUtils;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MineComboFragment extends Fragment implements MineComboAdapter.ComboCountInterface {

    View view;
    PullToRefreshListView MineComboFragment_ListView;
    List<MineComboFragmentBeans.DataBean> mList = new ArrayList<>();
    MineComboAdapter mineComboAdapter;
    private Button mMineComboFragmentButton;
    private List<CombTaocaoBeans> taoCanList;
    /**
     * Read from the fragment arguments, so the fragment must be created with a Bundle; otherwise
     * getArguments() is null and onCreateView throws.
     */
    private String chooseid;

    private int totalCount = 0;
    /**
     * Holds the last page requested. Pull-up increments it, pull-down resets it to 1, and a failed
     * request rolls it back.
     */
    int page = 1;
    private int timeNum;
    /**
     * Sum of count × nursingtime over all rows. It is recomputed by statistics() before each use.
     */
    private int sizeAll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.minecombo_fragment, null);
        chooseid = getArguments().getString("chooseid");
        initViews();
        setRefresh();
        // The request completes asynchronously, so its callback runs after mineComboAdapter is
        // assigned a few lines below; the callback depends on that order.
        intData(1);
        initListeners();
        mineComboAdapter = new MineComboAdapter(mList, getActivity());
        mineComboAdapter.setComboInterface(this);
        MineComboFragment_ListView.setAdapter(mineComboAdapter);
        return view;
    }

    private void setRefresh() {
        // In BOTH mode, a pull-down restarts from page 1 with an emptied list, and a pull-up asks
        // for the next page.
        MineComboFragment_ListView.setMode(PullToRefreshBase.Mode.BOTH);
        MineComboFragment_ListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mList.clear();
                mineComboAdapter.notifyDataSetChanged();
                page = 1;
                intData(1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                intData(page);
            }
        });
    }

    private void initViews() {
        MineComboFragment_ListView = (PullToRefreshListView) view.findViewById(R.id.MineComboFragment_ListView);
        mMineComboFragmentButton = (Button) view.findViewById(R.id.MineComboFragment_Button);
    }

    /**
     * The parameter page shadows the field. The callback's page == 1 check and its rollback use
     * the page that was actually requested, not the field's current value.
     */
    private void intData(int page) {
        OkGo.get(UrlContant.GetPackageDataByuserid_new)
                .tag(getActivity())
                .params("khid", SPUtils.get(getContext(), "userid", "") + "")
                .params("page", page)
                .params("limit", 20)
                .execute(new CustomCallBackNoLoading<MineComboFragmentBeans>(getActivity()) {
                    @Override
                    public void onSuccess(MineComboFragmentBeans mineComboFragmentBeans, Call call, Response response) {
                        // The refresh indicator is stopped first, so it stops for every response,
                        // whatever it contains.
                        MineComboFragment_ListView.onRefreshComplete();
                        if (mineComboFragmentBeans.isSuccess()) {
                            if (mineComboFragmentBeans.getData() != null && mineComboFragmentBeans.getData().size() > 0) {
                                // Page 1 replaces the list and later pages append to it. For
                                // example, 20 rows plus a full page 2 gives 40 rows.
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(mineComboFragmentBeans.getData());
                                mineComboAdapter.notifyDataSetChanged();
                            } else {
                                // A page with no rows shows a non-cancellable "no data" dialog for
                                // 1000 ms, and mList is left unchanged.
                                Dialog dialog = new MyDialog_Views(getActivity(), R.style.MyDialog);
                                dialog.setCancelable(false);
                                dialog.show();
                                MyDialog_Views myDialog = new MyDialog_Views(getActivity(), "暂无数据", "fail");
                                //-----------中间显示的文字说明
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 1000);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Rolling the field back means the next pull-up asks for the same page
                        // again. For example, if page 3 fails, the field becomes 2 and the next
                        // pull-up requests 3.
                        if (page > 1)
                            MineComboFragment.this.page = page - 1;
                        // The checks keep onRefreshComplete from running once the list view is
                        // gone or the activity is finishing.
                        if (MineComboFragment_ListView != null && getActivity() != null && !getActivity().isFinishing()) {
                            MineComboFragment_ListView.onRefreshComplete();
                        }
                    }
                });


    }

    private void initListeners() {

        mMineComboFragmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statistics();

                if (sizeAll == 0) {
                    Toast.makeText(getActivity(), "选择时间不能为0", Toast.LENGTH_SHORT).show();
                } else {
                    // Only rows with a nonzero count go into the result. For each one, tcid, count
                    // and tcmc are copied into yid, yycs and tcname.
                    taoCanList = new ArrayList<CombTaocaoBeans>();
                    for (int i = 0; i < mList.size(); i++) {
                        MineComboFragmentBeans.DataBean mMineComboFragmentBeans = mList.get(i);
                        int size = mMineComboFragmentBeans.getShuliang();
                        if (size != 0) {
                            CombTaocaoBeans mCombTaocaoBeans = new CombTaocaoBeans();
                            mCombTaocaoBeans.setYid(mList.get(i).getTcid());
                            mCombTaocaoBeans.setYycs(mList.get(i).getShuliang());
                            mCombTaocaoBeans.setTcname(mList.get(i).getTcmc());
                            taoCanList.add(mCombTaocaoBeans);
                        }
                    }
                    Intent intent = new Intent(getActivity(), SubscribeShopActivity.class);
                    intent.putExtra("time", sizeAll);
                    intent.putExtra("list", (Serializable) taoCanList);
                    // Returns to the caller with result code 13 and the extras "time" and "list",
                    // and finish() closes the host activity, not just this fragment.
                    getActivity().setResult(13, intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Worked example: counts 2 and 1 with nursingtime "30" and "60" give 2×30 + 1×60 = 120. A
     * nursingtime that is not a plain integer makes parseInt throw a NumberFormatException.
     */
    private void statistics() {
        sizeAll = 0;
        for (int i = 0; i < mList.size(); i++) {
            MineComboFragmentBeans.DataBean mMineComboFragmentBeans = mList.get(i);
            int size = mMineComboFragmentBeans.getShuliang();
            int nursingtime = Integer.parseInt(mMineComboFragmentBeans.getNursingtime());
            sizeAll = sizeAll+size*nursingtime;
        }
    }

    /**
     * Lowers the row's count by one and never goes below 0. It then writes the new count into the
     * shown TextView and refreshes the adapter so that recycled rows redraw.
     */
    @Override
    public void doIncrease(int position, View showCountView, View add, int time) {
        this.timeNum = Integer.parseInt(mList.get(position).getNursingtime());
        MineComboFragmentBeans.DataBean mMineComboFragmentBeans = mList.get(position);
        int currentCount = mMineComboFragmentBeans.getShuliang();
        if (currentCount != 0) {
            currentCount--;
            mMineComboFragmentBeans.setShuliang(currentCount);
            ((TextView) (showCountView)).setText("" + currentCount);
            mineComboAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Raises the row's count by one until it equals getShengyushuliang(), then ignores further
     * taps. Both the TextView and the adapter are updated.
     */
    @Override
    public void doDecrease(int position, View showCountView, View decrease, int time) {
        this.timeNum = Integer.parseInt(mList.get(position).getNursingtime());
        MineComboFragmentBeans.DataBean mMineComboFragmentBeans = mList.get(position);
        int currentCount = mMineComboFragmentBeans.getShuliang();
        if (currentCount != mMineComboFragmentBeans.getShengyushuliang()) {
            currentCount++;
            mMineComboFragmentBeans.setShuliang(currentCount);
            ((TextView) (showCountView)).setText("" + currentCount);
            mineComboAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This interface callback has no effect in this fragment.
     */
    @Override
    public void childDelete(int position) {

    }
}
