/*
 * Lists the available card packages in a RecyclerView, each with an image, a name, a current price
 * and a struck-through old price. Tapping a row opens KaXiangDetialActivity and passes the whole
 * DataBean as the "DATA_BEAN_KEY" extra. setDataBeanList copies the given list into the adapter's
 * own list and redraws everything. Each ViewHolder sizes its image once, when it is created, to a
 * quarter of the screen width at a 640:542 ratio.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.kaxiang.activity.KaXiangDetialActivity;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.KaXiangListResBean;
import com.example.cloudcat.cloudcat.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class KaXiangListRvAdapter extends RecyclerView.Adapter<KaXiangListRvAdapter.ViewHolder> {

    /**
     * Null until the first setDataBeanList call, so getItemCount returns 0 and nothing binds
     * before data arrives.
     */
    private List<KaXiangListResBean.DataBean> mDataBeanList;
    private Context mContext;


    public KaXiangListRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list are not
     * seen. A null argument makes addAll throw.
     */
    public void setDataBeanList(List<KaXiangListResBean.DataBean> dataBeanList) {
        if (mDataBeanList == null) {
            mDataBeanList = new ArrayList<>();
        }
        mDataBeanList.clear();
        mDataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kaxiang_list_rv_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final KaXiangListResBean.DataBean dataBean = mDataBeanList.get(position);
        String cimg = dataBean.getCimg();
        String cname = dataBean.getCname();
        String price = dataBean.getPrice();
        String oldprice = dataBean.getOldprice();

        GlideUtils.loadPic(mContext, cimg, holder.mImgItemKaXiangPic);
        // The price strings are concatenated as they are, so a null price shows as "￥ null".
        holder.mTvItemKaXiangOldPrice.setText("￥ " + oldprice);
        holder.mTvItemKaXiangPrice.setText("￥ " + price);
        holder.mTvItemKaXiangTitle.setText(cname);
        // Strikethrough is added to the paint's existing flags. It runs on every
        // bind, so recycled holders keep it.
        holder.mTvItemKaXiangOldPrice.getPaint().setFlags(holder.mTvItemKaXiangOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, KaXiangDetialActivity.class);
                // This putExtra overload compiles only because DataBean is Serializable or
                // Parcelable. The activity receives the full item under "DATA_BEAN_KEY".
                intent.putExtra("DATA_BEAN_KEY",dataBean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    /**
     * An inner class, so the constructor can use the adapter's mContext for the display metrics.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_itemKaXiangPic)
        ImageView mImgItemKaXiangPic;
        @BindView(R.id.tv_itemKaXiangTitle)
        TextView mTvItemKaXiangTitle;
        @BindView(R.id.tv_itemKaXiangPrice)
        TextView mTvItemKaXiangPrice;
        @BindView(R.id.tv_itemKaXiangOldPrice)
        TextView mTvItemKaXiangOldPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            int imgW = 640;
            int imgH = 542;
            int windowsWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // The width is a quarter of the screen, and the height keeps the 640:542 ratio. On a
            // 1080 px screen: 270 wide, 270/1.1808 ≈ 228.7, truncated to 228 high.
            windowsWidth = windowsWidth / 4;
            float ww = (float) imgW / imgH;
            int wh = (int) (windowsWidth / ww);
            ViewGroup.LayoutParams layoutParams = mImgItemKaXiangPic.getLayoutParams();
            layoutParams.height = wh;
            layoutParams.width = windowsWidth;
            mImgItemKaXiangPic.setLayoutParams(layoutParams);
        }
    }
}
