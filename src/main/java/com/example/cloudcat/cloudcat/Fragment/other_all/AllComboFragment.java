/*
 * Shows, in a grid, the first page of up to 20 packages for the chooseid argument, which is sent
 * as mdid, and opens a details screen for the tapped package. onCreateView finds the views, starts
 * the request and sets the item listener, then builds the adapter over mList. The asynchronous
 * response refills that same list and notifies the adapter. An empty result shows a dialog for two
 * seconds and leaves the grid empty.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.cloudcat.cloudcat.Activity.other_all.SalesPromotionDetailsActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.AllComboAdapter;
import com.example.cloudcat.cloudcat.Beans.AllComboBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.View.MyGridView;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 全部优惠套餐
 */

public class AllComboFragment extends Fragment {
    LinearLayout Center_NoData;
    MyGridView AllCombo_MyGridView;
    /**
     * Backing list shared with the adapter and read by item clicks, so its indices match grid
     * positions.
     */
    List<AllComboBeans.DataBean> mList = new ArrayList<>();
    View view;
    AllComboAdapter allComboAdapter;
    private String chooseid;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.allcombo_fragment,null);

        // The fragment must be created with arguments that hold chooseid.
        chooseid = getArguments().getString("chooseid");

        initViews();

        // Only starts the request. The OkGo callback runs later on the main thread, after this
        // method has returned and the adapter exists.
        initData();

        initListeners();

        // While the adapter is empty, including before the response arrives, the grid shows the
        // no-data layout.
        AllCombo_MyGridView.setEmptyView(Center_NoData);

        allComboAdapter = new AllComboAdapter(mList, getActivity());

        AllCombo_MyGridView.setAdapter(allComboAdapter);

        return view;
    }

    private void initViews() {
        Center_NoData = (LinearLayout) view.findViewById(R.id.Center_NoData);
        AllCombo_MyGridView = (MyGridView) view.findViewById(R.id.AllCombo_MyGridView);
    }

    private void initData() {
        // The request is tagged with the host activity so that OkGo can cancel it by that tag.
        // Page and limit are fixed at 1 and 20.
        GetRequest getRequest = (GetRequest) OkGo.get(UrlContant.GetPackageListByMdid)
                .tag(getActivity())
                .params("mdid", chooseid, new boolean[0])
                .params("page", 1, new boolean[0])
                .params("limit", 20, new boolean[0]);
        getRequest.execute(new CustomCallBackNoLoading<AllComboBeans>(getActivity()) {
            @Override
            public void onSuccess(AllComboBeans allComboBeans, Call call, Response response) {
                if (allComboBeans.isSuccess()) {
                    // Null or empty data keeps the current list and shows a non-cancelable dialog,
                    // which a main-thread Handler dismisses after 2000 ms. An unsuccessful
                    // response changes nothing.
                    if (allComboBeans.getData() == null || allComboBeans.getData().size() <= 0) {
                        final Dialog dialog = new MyDialog_Views(getActivity(), R.style.MyDialog);
                        dialog.setCancelable(false);
                        dialog.show();
                        new MyDialog_Views(getActivity(), "暂无数据", "fail");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 2000);//2秒后dialog消失
                    } else {
                        // Contents are replaced in place because the adapter holds this same list
                        // instance.
                        mList.clear();
                        mList.addAll(allComboBeans.getData());
                        allComboAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    private void initListeners() {

        AllCombo_MyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), SalesPromotionDetailsActivity.class);
                // Position i indexes mList directly, and that package's yid is passed to the
                // details screen.
                intent.putExtra("yid", mList.get(i).getYid());
                startActivity(intent);
            }
        });

    }
}
