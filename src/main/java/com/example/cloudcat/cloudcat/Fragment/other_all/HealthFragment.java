/*
 * Shows a header image and a list of items fetched by one GET request, and loads the first item's
 * image into the header. Tapping a row or the header opens CloudCatBeautifulDetailsActivity with
 * that item's mid when the "islogin" flag is true; otherwise a login prompt dialog appears. The
 * network callback, the adapter and both click listeners share one mList instance. The adapter is
 * attached before the request starts so that the callback only has to refill mList and notify it.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HealthFragment extends Fragment{

    View view;

    ImageView mHealth_Image;
    MyListView BeautifulFragment_ListView;
    List<BeautifulFragmentBeans.DataBean> mList = new ArrayList<>();
    BeautifulFragmentAdapter mBeautifulFragmentAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root gets no layout params from the
        // container.
        view = inflater.inflate(R.layout.healthfragment,null);
        initViews();
        initListeners();
        // The adapter holds this same mList object, and later code changes it in place.
        // Reassigning mList would leave the adapter showing a stale list.
        mBeautifulFragmentAdapter = new BeautifulFragmentAdapter(mList,getActivity());
        BeautifulFragment_ListView.setAdapter(mBeautifulFragmentAdapter);
        initNetWork();
        initData();
        return view;
    }


    private void initNetWork() {
        // Three path segments, "/5", "/1" and "/100", are appended to the base URL. Tagging with
        // the activity groups this request under that activity in OkGo.
        OkGo.get(UrlContant.GetYmmxList+"/5"+"/"+"1"+"/"+"100")
                .tag(getActivity())
                .execute(new CustomCallBackNoLoading<BeautifulFragmentBeans>(getActivity()) {
                    @Override
                    public void onSuccess(BeautifulFragmentBeans beautifulFragmentBeans, Call call, Response response) {
                        // There are three outcomes: success with items refills the list, success
                        // with no items shows a timed "no data" dialog, and failure toasts the
                        // server's message.
                        if(beautifulFragmentBeans.isSuccess()){
                            if (beautifulFragmentBeans.getData()!=null&&beautifulFragmentBeans.getData().size()>0){
                                // Clearing before addAll replaces the contents rather than
                                // appending, so a repeated response does not duplicate rows.
                                mList.clear();
                                mList.addAll(beautifulFragmentBeans.getData());
                                // The header always shows the image of the first returned item,
                                // and the header click opens that same item.
                                Glide.with(getActivity()).load(beautifulFragmentBeans.getData().get(0).getMimages()).into(mHealth_Image);
                                mBeautifulFragmentAdapter.notifyDataSetChanged();
                            }else {
                                // The dialog cannot be cancelled by the user. It closes only
                                // through the delayed runnable below, 2000 ms later, posted on a
                                // Handler bound to the thread running this callback.
                                Dialog dialog = new MyDialog_Views(getActivity(), R.style.MyDialog);
                                dialog.setCancelable(false);
                                dialog.show();
                                MyDialog_Views myDialog = new MyDialog_Views(getActivity(), "暂无数据", "fail");
                                //-----------中间显示的文字说明
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 2000);
                            }
                        }else {
                            Toast.makeText(getActivity(),beautifulFragmentBeans.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initViews() {
        mHealth_Image = (ImageView) view.findViewById(R.id.Health_Image);
        BeautifulFragment_ListView = (MyListView) view.findViewById(R.id.BeautifulFragment_ListView);
    }

    private void initData() {
    }

    private void initListeners() {
        BeautifulFragment_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The login state comes from the stored "islogin" boolean. Position i indexes
                // mList directly, so rows must map one-to-one onto list entries.
                if(SpUtil.getBooleanValue(getActivity(),"islogin")){
                    Intent intent = new Intent(getActivity(), CloudCatBeautifulDetailsActivity.class);
                    intent.putExtra("mxid",mList.get(i).getMid());
                    startActivity(intent);
                }else {
                    loginActivityYes();
                }
            }
        });

        mHealth_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first response arrives, or when it held no items, tapping the header
                // does nothing, which avoids get(0) on an empty list.
                if (mList==null||mList.isEmpty()){
                    return;
                }
                if(SpUtil.getBooleanValue(getActivity(),"islogin")){
                    Intent intent = new Intent(getActivity(), CloudCatBeautifulDetailsActivity.class);
                    intent.putExtra("mxid",mList.get(0).getMid());
                    startActivity(intent);
                }else {
                    loginActivityYes();
                }
            }
        });

    }
    /**
     * Shows a custom "please log in first" dialog whose cancel button only closes it and whose
     * confirm button opens LoginActivity.
     */
    private void loginActivityYes() {
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        // show() runs before setContentView so that the custom layout replaces the one the
        // AlertDialog installs when it is first shown; findViewById below depends on that layout
        // being in place.
        alert.show();
        alert.getWindow().setContentView(R.layout.delete_dialog);
        // A transparent window background lets the custom layout's own background define the
        // dialog's look.
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        TextView mTextView = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
        mTextView.setText("请先进行登录！");

        alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen is started before the dialog is dismissed, and this fragment
                // does not wait for a result from it.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                alert.dismiss();
            }
        });
    }
}
