/*
 * Shows the details of one booking using values passed in through the launching Intent: order
 * code, name, phone, time, booking type and a serialized DataBean. initData reads the extras,
 * finds the views and fills the text fields. It then attaches the dial and SMS actions and gives
 * the bean's tclist to the list adapter. The address shown comes from stored preferences rather
 * than from the Intent. If no bean was passed, an empty DataBean is created before the adapter is
 * built.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Adapter.other_all.QueRenSubscribeActivitAdapter;
import com.example.cloudcat.cloudcat.Beans.ForOrderServiceFragmentBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.base.BaseActivity;
import com.example.cloudcat.cloudcat.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * interface:  订单详情
 */
public class OrderDetailsActivity extends BaseActivity{

    RelativeLayout mOrder_details_RelativeLayout;
    private LinearLayout mActivityOrderDetails;
    private TextView mOrderDetailsActivityCode;
    private TextView mOrderDetailsName;
    private TextView mTextView3;
    private TextView mOrderDetailsNumber;
    private ImageView mOrderDetailsPhone;
    private ImageView mOrderDetailsMessage;
    private TextView mOrderDetailsTime;
    private TextView mOrderDetailsDerver;
    ListView OrderDetails_ListView;
    private TextView mOrderDetailsMoney;
    private String order;
    private String mlsname;
    private String telphone;
    private String yytime;
    /**
     * Booking type as a string; "-1", "0" and "1" control the service-type row in initDataThis.
     */
    private String yytype;
    private QueRenSubscribeActivitAdapter mSubscribeActivitAdapter;
    List<ForOrderServiceFragmentBeans.DataBean> mList = new ArrayList<>();
    private ForOrderServiceFragmentBeans.DataBean mDataBean;
    private TextView OrderDetails_address;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        order = intent.getStringExtra("order");
        mlsname = intent.getStringExtra("mlsname");
        telphone = intent.getStringExtra("telphone");
        yytime = intent.getStringExtra("yytime");
        yytype = intent.getStringExtra("yytype");
        // Null when the extra is absent; that case is handled after initDataThis has run.
        mDataBean = (ForOrderServiceFragmentBeans.DataBean) intent.getSerializableExtra("dataBean");
        initViews();
        // Runs while mDataBean may still be null, which is why initDataThis checks it before
        // showing the total.
        initDataThis();
        initLiteners();
        // The empty bean is substituted only after the text is filled, so with no bean passed the
        // total line stays as the layout left it, while the adapter still gets a bean to read
        // tclist from.
        if (mDataBean == null){
            mDataBean = new ForOrderServiceFragmentBeans.DataBean();
        }
        mSubscribeActivitAdapter = new QueRenSubscribeActivitAdapter(mDataBean.getTclist(),this);
        OrderDetails_ListView.setAdapter(mSubscribeActivitAdapter);
    }

    private void initViews() {
        mOrder_details_RelativeLayout = (RelativeLayout)findViewById(R.id.Order_details_RelativeLayout);
        mActivityOrderDetails = (LinearLayout) findViewById(R.id.activity_order_details);
        mOrderDetailsActivityCode = (TextView) findViewById(R.id.OrderDetailsActivity_Code);
        mOrderDetailsName = (TextView) findViewById(R.id.OrderDetails_Name);
        mTextView3 = (TextView) findViewById(R.id.textView3);
        mOrderDetailsNumber = (TextView) findViewById(R.id.OrderDetails_Number);
        mOrderDetailsPhone = (ImageView) findViewById(R.id.OrderDetails_Phone);
        mOrderDetailsMessage = (ImageView) findViewById(R.id.OrderDetails_Message);
        mOrderDetailsTime = (TextView) findViewById(R.id.OrderDetails_Time);
        mOrderDetailsDerver = (TextView) findViewById(R.id.OrderDetails_Derver);
        OrderDetails_ListView = (ListView) findViewById(R.id.OrderDetails_ListView);
        mOrderDetailsMoney = (TextView) findViewById(R.id.OrderDetails_Money);
        OrderDetails_address = (TextView)findViewById(R.id.OrderDetails_address);
        // Address is read from preference key "saddress"; concatenating with "" turns the stored
        // value into a String.
        OrderDetails_address.setText(SPUtils.get(this, "saddress", "") + "");
    }


    private void initDataThis() {
        // "-1" hides the row, "0" shows in-store service and "1" shows home-visit service. Any
        // other value, including null, leaves the row's visibility and text as the layout set
        // them.
        if ("-1".equals(yytype)){
            mOrder_details_RelativeLayout.setVisibility(View.GONE);
        }else if ("0".equals(yytype)) {
            mOrder_details_RelativeLayout.setVisibility(View.VISIBLE);
            mOrderDetailsDerver.setText("到店服务");
        } else if ("1".equals(yytype)) {
            mOrder_details_RelativeLayout.setVisibility(View.VISIBLE);
            mOrderDetailsDerver.setText("上门服务");
        }

        //填充页面数据
        mOrderDetailsActivityCode.setText(order);
        mOrderDetailsName.setText(mlsname);
        mOrderDetailsNumber.setText(telphone);
        mOrderDetailsTime.setText(yytime);

        if (mDataBean != null) {
            // For example, a zongjia of 199 displays as "总计金额：199元".
            mOrderDetailsMoney.setText("总计金额：" + mDataBean.getZongjia() + "元");
        }
    }
    private void initLiteners() {
        //实现拨打电话功能
        mOrderDetailsPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in without placing the call,
                // so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        //实现跳转到系统发送短信
        mOrderDetailsMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A smsto: URI with ACTION_VIEW opens a messaging app addressed to the same phone
                // number.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"+telphone));
                startActivity(intent);
            }
        });
    }

    /**
     * Closes the screen; its signature fits a layout onClick attribute.
     */
    public void OrderDetails_Bank(View view) {
            finish();
    }

}
