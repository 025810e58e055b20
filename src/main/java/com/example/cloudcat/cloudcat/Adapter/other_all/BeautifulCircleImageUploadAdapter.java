/*
 * Image-picking grid. Positions below mUrls.size() show a chosen image with a delete badge, and
 * the position equal to the size shows an add tile. getItemCount caps the grid at MAX_COUNT, so
 * once nine images are chosen the add tile drops out. A tap on any cell reports its adapter
 * position, so the caller tells the add tile apart by comparing that position with the list size.
 * A delete reports the image's URL. The caller owns mUrls and must notify the adapter after
 * changing it.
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
import com.example.cloudcat.cloudcat.interfaces.OnItemClickListener;
import com.example.cloudcat.cloudcat.interfaces.OnItemClickPositionListener;

import java.util.List;

/**
 * 选图九宫格: 已选图片(可删除)后面跟一个添加格, 满 9 张时不再显示添加格。
 */
public class BeautifulCircleImageUploadAdapter extends RecyclerView.Adapter<BeautifulCircleImageUploadAdapter.ViewHolder> {
    /**
     * Maximum number of cells, counting the add tile.
     */
    private static final int MAX_COUNT = 9;
    private Context mContext;
    private List<String> mUrls;
    private OnItemClickPositionListener mOnItemClickListener;
    private OnItemClickListener<String> mOnItemDeleteListener;

    public BeautifulCircleImageUploadAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    public void setOnItemClickListener(OnItemClickPositionListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemClickListener<String> listener) {
        mOnItemDeleteListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A position equal to the list size is the add tile.
        if (position < mUrls.size()) {
            final String url = mUrls.get(position);
            Glide.with(mContext).load(url).into(holder.mImage);
            holder.mDelete.setVisibility(View.VISIBLE);
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete listener receives the URL, not the position.
                    mOnItemDeleteListener.onClick(v, url);
                }
            });
        } else {
            // Clearing cancels any pending Glide load, so an image from a recycled cell cannot
            // replace the add icon later.
            Glide.clear(holder.mImage);
            holder.mImage.setImageResource(android.R.drawable.ic_input_add);
            holder.mDelete.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it reflects moves made since the
                // bind. RecyclerView may return NO_POSITION (-1) while a layout update is pending.
                mOnItemClickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 cells (3 plus the add tile), 8 give 9, and 9 give 9 with no add
        // tile.
        return Math.min(mUrls.size() + 1, MAX_COUNT);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView mDelete;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.img_upload);
            mDelete = (ImageView) itemView.findViewById(R.id.img_uploadDelete);
        }
    }
}
