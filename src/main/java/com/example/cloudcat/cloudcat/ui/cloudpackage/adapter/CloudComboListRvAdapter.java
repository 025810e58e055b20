/*
 * Binds each combo package record to one R.layout.allcombo_item row of a BaseQuickAdapter list.
 * convert fills the title, nursing time, price, reservation count and a service-mode label. Glide
 * then loads the package image into the row's ImageView, using the context kept from construction.
 */
package com.example.cloudcat.cloudcat.ui.cloudpackage.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cloudcat.cloudcat.Beans.CloudComboEntity;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class CloudComboListRvAdapter extends BaseQuickAdapter<CloudComboEntity.DataBean, BaseViewHolder> {

    private Context mContext;

    public CloudComboListRvAdapter(Context context, @Nullable List<CloudComboEntity.DataBean> data) {
        super(R.layout.allcombo_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudComboEntity.DataBean item) {
        helper.setText(R.id.AllCombo_Title, item.getConsiderations());
        helper.setText(R.id.AllCombo_Time, item.getNursingtime());
        // The price is shown after a yen sign, so a price of 99 appears as "¥99".
        helper.setText(R.id.AllCombo_Money, "¥" + item.getPrice());
        helper.setText(R.id.AllCombo_PeopleSum, item.getReservationcount());
        //1:到店上门，2：到店，3：上门
        switch (item.getPacktype()) {
            // Packtype values other than 1, 2 and 3 match no case, so this binding sets no shop
            // label for them.
            case 1:
                helper.setText(R.id.AllCombo_Shop, "到店上门");
                break;
            case 2:
                helper.setText(R.id.AllCombo_Shop, "到店");
                break;
            case 3:
                helper.setText(R.id.AllCombo_Shop, "上门");
                break;
        }
        ImageView view = helper.getView(R.id.AllCombo_ImageView);
        //加载图片
        Glide.with(mContext).load(item.getPackageimgs()).into(view);

    }
}
