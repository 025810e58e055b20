/*
 * Binds product reviews into a RecyclerView. Each row shows the reviewer's avatar, name, star
 * score, text and a three-column grid of uploaded pictures. onBindViewHolder splits the pictures,
 * which arrive as one comma-separated string, into a list and gives it to a new ImgAdapter; rows
 * without pictures hide the grid. mList is protected so a subclass can limit how many rows show.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Beans.GoodsDetailsBeans;
import com.example.cloudcat.cloudcat.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的全部评价: 头像、昵称、星级、内容和评价图片。
 */
public class GoodsDetailsAllAdapter extends RecyclerView.Adapter<GoodsDetailsAllAdapter.MyHolder> {
    protected List<GoodsDetailsBeans.DataBean.EvaluationListBean> mList;
    private Context mContext;

    public GoodsDetailsAllAdapter(List<GoodsDetailsBeans.DataBean.EvaluationListBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mineevaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        GoodsDetailsBeans.DataBean.EvaluationListBean bean = mList.get(position);
        holder.name.setText(bean.getUname());
        holder.content.setText(bean.getPcontent());
        holder.starBar.setRating(bean.getZhpf());
        // When the avatar is missing or fails to load, the cloudcat mipmap is shown instead.
        Glide.with(mContext).load(bean.getLittleimg()).error(R.mipmap.cloudcat).into(holder.pic);
        List<String> images = new ArrayList<>();
        // Empty pieces are dropped: "a.jpg,,b.jpg" gives two images, and a null or empty string
        // gives none, which hides the grid.
        if (!TextUtils.isEmpty(bean.getUploadimages())) {
            for (String value : bean.getUploadimages().split(",")) {
                if (value.length() > 0) {
                    images.add(value);
                }
            }
        }
        holder.recyclerView.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        // A new ImgAdapter is attached on every bind so a recycled row's grid shows this review's
        // pictures and not the previous one's.
        holder.recyclerView.setAdapter(new ImgAdapter(mContext, images));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView content;
        ImageView pic;
        SimpleRatingBar starBar;
        RecyclerView recyclerView;

        MyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.user_name);
            content = (TextView) itemView.findViewById(R.id.evaluate_content);
            pic = (ImageView) itemView.findViewById(R.id.user_pic);
            starBar = (SimpleRatingBar) itemView.findViewById(R.id.starBar);
            // Indicator mode makes the stars display-only, so touching them cannot change the
            // shown score.
            starBar.setIndicator(true);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.evaluate_grid);
            // The grid's layout manager is set once per holder and kept across binds; only its
            // adapter changes per review.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
    }
}
