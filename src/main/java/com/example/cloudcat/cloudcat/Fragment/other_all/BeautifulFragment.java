/*
 * Loads a list of entries from the GetYmmxList endpoint, shows them in a list and puts the first
 * entry's image in a header image above it. onCreateView finds the views, attaches listeners and
 * binds the adapter to mList, then starts the request; the response refills mList in place and
 * notifies the adapter. Both the header and the list items open a details screen with the chosen
 * entry's mid, but only when the stored islogin flag is true. Otherwise a dialog asks the user to
 * log in and offers to open the login screen.
 */
package com.example.cloudcat.cloudcat.Fragment.other_all;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.other_all.CloudCatBeautifulDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Adapter.other_all.BeautifulFragmentAdapter;
import com.example.cloudcat.cloudcat.Beans.BeautifulFragmentBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.View.MyDialog_Views;
import com.example.cloudcat.cloudcat.View.MyListView;
import com.example.cloudcat.cloudcat.okgo.CustomCallBackNoLoading;
import com.example.cloudcat.cloudcat.utils.SpUtil;
import com.example.cloudcat.cloudcat.utils.UrlContant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BeautifulFragment extends Fragment {
    ImageView mHome_BeaultImage;
    MyListView BeautifulFragment_ListView;

    View view;
    BeautifulFragmentAdapter mBeautifulFragmentAdapter;

    /**
     * Shared with the adapter; index 0 is also the entry behind the header image.
     */
    List<BeautifulFragmentBeans.DataBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.beautifulfragment, null);

        initViews();

        initListeners();

        // mList is still empty here; rows appear once the response fills it and notifies this
        // adapter.
        mBeautifulFragmentAdapter = new BeautifulFragmentAdapter(mList, getActivity());

        BeautifulFragment_ListView.setAdapter(mBeautifulFragmentAdapter);

        initNetWork();

        initData();

        return view;
    }

    private void initNetWork() {
        // The path is built as GetYmmxList followed by /4/1/100. The request is tagged with the
        // host activity so it can be cancelled by that tag.
        GetRequest getRequest = (GetRequest) OkGo.get(UrlContant.GetYmmxList + "/" + 4 + "/" + 1 + "/" + 100)
                .tag(getActivity());
        getRequest.execute(new CustomCallBackNoLoading<BeautifulFragmentBeans>(getActivity()) {

            @Override
            public void onSuccess(BeautifulFragmentBeans beautifulFragmentBeans, Call call, Response response) {
                if (beautifulFragmentBeans.isSuccess()) {
                    // Null or empty data shows a non-cancelable dialog that closes after 2000 ms,
                    // and leaves both the list and the header image unchanged.
                    if (beautifulFragmentBeans.getData() == null || beautifulFragmentBeans.getData().size() <= 0) {
                        final Dialog dialog = new MyDialog_Views(getActivity(), R.style.MyDialog);
                        dialog.setCancelable(false);
                        dialog.show();
                        new MyDialog_Views(getActivity(), "暂无数据", "fail");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 2000);
                    } else {
                        mList.clear();
                        mList.addAll(beautifulFragmentBeans.getData());
                        // On this branch the data is known to be non-empty, so index 0 exists for
                        // the header image.
                        Glide.with(getActivity())
                                .load(beautifulFragmentBeans.getData().get(0).getMimages())
                                .into(mHome_BeaultImage);
                        mBeautifulFragmentAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An unsuccessful response only shows the server's message.
                    Toast.makeText(getActivity(), beautifulFragmentBeans.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initViews() {
        mHome_BeaultImage = (ImageView) view.findViewById(R.id.Home_BeaultImage);

        BeautifulFragment_ListView = (MyListView) view.findViewById(R.id.BeautifulFragment_ListView);
    }

    private void initData() {

    }

    private void initListeners() {
        BeautifulFragment_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Login state is read on every tap, so a login made elsewhere takes effect without
                // reloading this fragment.
                boolean islogin = SpUtil.getBooleanValue(getActivity(), "islogin");
                if (islogin) {
                    Intent intent = new Intent(getActivity(), CloudCatBeautifulDetailsActivity.class);
                    intent.putExtra("mxid", mList.get(i).getMid());
                    startActivity(intent);
                } else {
                    loginActivityYes();
                }

            }
        });

        mHome_BeaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before the list loads, or after an empty result, do nothing, which
                // keeps get(0) in range.
                if (mList != null && !mList.isEmpty()) {
                    boolean islogin = SpUtil.getBooleanValue(getActivity(), "islogin");
                    if (islogin) {
                        Intent intent = new Intent(getActivity(), CloudCatBeautifulDetailsActivity.class);
                        intent.putExtra("mxid", mList.get(0).getMid());
                        startActivity(intent);
                    } else {
                        loginActivityYes();
                    }
                }
            }
        });

    }

    /**
     * Builds the login prompt. The custom layout is set after show() because the dialog installs
     * its own content when first shown, which would replace a layout set earlier. The transparent
     * background lets the layout's own shape show.
     */
    private void loginActivityYes() {
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.show();
        alert.getWindow().setContentView(R.layout.delete_dialog);
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Cancel only closes the prompt.
        alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        TextView mDelete_Content = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
        mDelete_Content.setText("请先进行登录！");
        // Confirm opens the login screen, then closes the prompt.
        alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                alert.dismiss();
            }
        });
    }
}
