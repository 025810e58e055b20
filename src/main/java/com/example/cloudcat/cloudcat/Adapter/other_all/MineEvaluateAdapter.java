/*
 * Binds each review into a RecyclerView row: the reviewer's name, the text, the overall rating, an
 * avatar loaded with Glide with a fallback drawable on error, and a nested three-column grid of
 * the review's images. The image list is rebuilt from a comma-separated string on every bind and
 * handed to a fresh ImgAdapter. The grid is hidden when no image names remain.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Beans.MineEvaluateBean;
import com.example.cloudcat.cloudcat.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论适配器
 */

public class MineEvaluateAdapter extends RecyclerView.Adapter< MineEvaluateAdapter.MyHolder > {
    private Context mContext;
    private List<MineEvaluateBean.DataBean> list;

    public MineEvaluateAdapter(Context mContext, List<MineEvaluateBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( mContext ).inflate( R.layout.item_mineevaluate, parent, false );

        return new MyHolder( view );
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        MineEvaluateBean.DataBean bean = list.get( position );
        holder.recyclerView.setLayoutManager( new GridLayoutManager( mContext,3 ) );
        //数据绑定
        holder.name.setText( bean.getUname() );
        holder.content.setText( bean.getPcontent() );
        holder.starBar.setRating( bean.getZhpf() );
        Glide.with( mContext )
                .load( bean.getLittleimg() )
                .error( mContext.getResources().getDrawable( R.mipmap.cloudcat ) )
                .into( holder.pic );

        //评论图片
        final List<String> list = new ArrayList<>();
        // getUploadimages must not be null. For example, "a.jpg,,b.jpg" splits into three parts,
        // the empty middle part is skipped and two images remain; an empty string yields one empty
        // part and so no images.
        String str[] = bean.getUploadimages().split( "," );
        for (String value : str) {
            //空字符串不是图片
            if (value.length() > 0) {
                list.add( value );
            }
        }

        // GONE frees the grid's space when the row has no images; VISIBLE must be set back because
        // the holder may come from a row that had it hidden.
        if (list.size() == 0) {
            holder.recyclerView.setVisibility( View.GONE );
        } else {
            holder.recyclerView.setVisibility( View.VISIBLE );
        }
        holder.recyclerView.setLayoutManager( new GridLayoutManager( mContext, 3 ) );
        // A new ImgAdapter on every bind replaces whatever the recycled holder showed before.
        ImgAdapter adapter = new ImgAdapter( mContext, list );
        holder.recyclerView.setAdapter( adapter );
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView name;
        private ImageView img;
        SimpleRatingBar ratingBar;
        private TextView content;
        private ImageView pic;
        private SimpleRatingBar starBar;
        private RecyclerView recyclerView;

        public MyHolder(View itemView) {
            super( itemView );
            view = itemView;

            name = (TextView) view.findViewById( R.id.user_name );
            content = (TextView) view.findViewById( R.id.evaluate_content );
            pic = (ImageView) view.findViewById( R.id.user_pic );
            starBar = (SimpleRatingBar) view.findViewById( R.id.starBar );
            recyclerView = (RecyclerView) view.findViewById( R.id.evaluate_grid );
            // Indicator mode makes the rating bar display-only, so the user can't change the shown
            // score.
            starBar.setIndicator( true );
        }
    }
}
