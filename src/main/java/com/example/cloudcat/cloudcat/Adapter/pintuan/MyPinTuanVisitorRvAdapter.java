/*
 * Shows the members of one group buy, each row holding an avatar and a user name. The
 * constructor's list is kept by reference and determines the row count, so it must be non-null.
 * Each new row is inflated from the constructor's context.
 */
package com.example.cloudcat.cloudcat.Adapter.pintuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Beans.pintuan.GetMyPGroupListResBean;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * 拼团拼友: 头像和名字
 */
public class MyPinTuanVisitorRvAdapter extends RecyclerView.Adapter<MyPinTuanVisitorRvAdapter.ViewHolder> {

    private List<GetMyPGroupListResBean.DataBean.PeoplistBean> mPeoplist;
    private Context mContext;

    public MyPinTuanVisitorRvAdapter(List<GetMyPGroupListResBean.DataBean.PeoplistBean> peoplist, Context context) {
        mPeoplist = peoplist;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated from the stored context. false leaves attaching the row to
        // RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_pin_tuan_visitor, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetMyPGroupListResBean.DataBean.PeoplistBean bean = mPeoplist.get(position);
        // Glide loads the avatar address into the image view. If that load fails, the
        // header_defult_new drawable is shown instead.
        Glide.with(mContext).load(bean.getHeadimg()).error(R.mipmap.header_defult_new).into(holder.mImgHead);
        holder.mTvName.setText(bean.getUname());
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return mPeoplist.size();
    }

    /**
     * Caches the avatar and name views, so each row view is searched only once.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgHead;
        TextView mTvName;

        ViewHolder(View itemView) {
            super(itemView);
            mImgHead = (ImageView) itemView.findViewById(R.id.img_itemPtVisitorHead);
            mTvName = (TextView) itemView.findViewById(R.id.tv_itemPtVisitorName);
        }
    }
}
