/*
 * Loads each image URL in a list into its own item_img cell with Glide. The list is held by
 * reference, so the number of cells follows the list's current size.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/**
 * 评论图片九宫格适配器
 */
public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.MyHolder> {
    private Context mContext;
    private List<String> list;

    public ImgAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_img, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Glide ties the request to this context's lifecycle, and loading into a recycled cell's
        // ImageView replaces any earlier request still pending on it.
        Glide.with(mContext).load(list.get(position)).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public MyHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
