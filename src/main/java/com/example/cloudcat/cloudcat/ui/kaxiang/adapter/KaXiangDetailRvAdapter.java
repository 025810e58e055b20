/*
 * Shows the items of one card package in a RecyclerView, with a thumbnail, a "name(type)" title
 * and an arrow. The arrow appears only for ctype 2, and only those rows open GoodsDetailsActivity
 * with the item's pid. setDataBeanList copies the given list into the adapter's own list and
 * redraws everything. Each ViewHolder sizes its image once, when it is created, to a sixth of the
 * screen width at a 640:542 ratio.
 */
package com.example.cloudcat.cloudcat.ui.kaxiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.cloudcat.cloudcat.Activity.other_all.GoodsDetailsActivity;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.KaXiangDetailResBean;
import com.example.cloudcat.cloudcat.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class KaXiangDetailRvAdapter extends RecyclerView.Adapter<KaXiangDetailRvAdapter.ViewHolder> {

    /**
     * Stays null until the first setDataBeanList call, so getItemCount reports 0 until then.
     */
    private List<KaXiangDetailResBean.DataBean> mDataBeanList;
    private Context mContext;

    public KaXiangDetailRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces all current items with the contents of dataBeanList. The argument must not be null,
     * because addAll would throw.
     */
    public void setDataBeanList(List<KaXiangDetailResBean.DataBean> dataBeanList) {
        if (mDataBeanList == null) {
            mDataBeanList = new ArrayList<>();
        }
        mDataBeanList.clear();
        mDataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kx_detail_rv_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final KaXiangDetailResBean.DataBean dataBean = mDataBeanList.get(position);
        final int ctype = dataBean.getCtype();
        String name = dataBean.getName();
        String simg = dataBean.getSimg();
        String leixing = dataBean.getLeixing();

        GlideUtils.loadPic(mContext, simg, holder.mImgItemKaXiangPic);


        // INVISIBLE keeps the arrow's space, so titles stay aligned. A ctype other than 1 or 2
        // leaves the arrow as the recycled holder last had it.
        if (1 == ctype) {
            holder.mImgItemKxDetailJianTou.setVisibility(View.INVISIBLE);
        } else if (2 == ctype) {
            holder.mImgItemKxDetailJianTou.setVisibility(View.VISIBLE);
        }
        holder.mTvItemKaXiangTitle.setText(name + "(" + leixing + ")");
        // The listener is set on every bind, so a recycled row never keeps a previous item's click
        // action. Rows whose ctype is not 2 ignore the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (2 == ctype) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    // IS_FROM_KA_XIANG tells GoodsDetailsActivity it was opened from this list.
                    // pid identifies the product.
                    intent.putExtra("IS_FROM_KA_XIANG", true);
                    intent.putExtra("pid", dataBean.getPid());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    /**
     * Not static, so it can read the adapter's mContext to get the screen width.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_itemKxDetailPic)
        ImageView mImgItemKaXiangPic;
        @BindView(R.id.tv_itemKxDetailName)
        TextView mTvItemKaXiangTitle;
        @BindView(R.id.img_kxDetailJianTou)
        ImageView mImgItemKxDetailJianTou;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            //设置图片的宽高
            int imgW = 640;
            int imgH = 542;
            int windowsWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // The width is a sixth of the screen, and the height keeps the 640:542 ratio. On a
            // 1080 px screen: 1080/6 = 180 wide, 640/542 ≈ 1.1808, 180/1.1808 ≈ 152.4, truncated
            // to 152 high.
            windowsWidth = windowsWidth / 6;
            float ww = (float) imgW / imgH;
            int wh = (int) (windowsWidth / ww);
            ViewGroup.LayoutParams layoutParams = mImgItemKaXiangPic.getLayoutParams();
            layoutParams.height = wh;
            layoutParams.width = windowsWidth;
            mImgItemKaXiangPic.setLayoutParams(layoutParams);
        }
    }
}
