/*
 * Binds CompleteCashActivitBeans TclistBean entries into the same item_completed_details layout
 * that CompletedDetailsAdapter uses, showing a Glide image, the tcmc name, price and count. Like
 * that adapter, it casts the CompletedDetailsActivity passed in to its own callback interface. It
 * reports taps through SetPosition with the row position, tcimg and tcid.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.other_all.CompletedDetailsActivity;
import com.example.cloudcat.cloudcat.Beans.CompleteCashActivitBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class CompletedDetailsCashAdapter extends RecyclerView.Adapter<CompletedDetailsCashAdapter.ViewHolder> {
    Context context;

    /**
     * This callback is separate from CompletedDetailsInterface, so a host showing both kinds of
     * list implements both. Here the second and third values are tcimg and tcid.
     */
    public interface CompletedDetailsCashInterface{
        void SetPosition(String position,String tcimg,String tcid);
    }

    CompletedDetailsCashInterface mCompletedDetailsCashInterface;

    LayoutInflater layoutInflater;
    List<CompleteCashActivitBeans.DataBean.TclistBean>mList;

    public CompletedDetailsCashAdapter(List<CompleteCashActivitBeans.DataBean.TclistBean>mList,CompletedDetailsActivity CompletedDetailsActivity){
        this.mList=mList;
        context=CompletedDetailsActivity;
        // Throws ClassCastException here if the activity does not implement
        // CompletedDetailsCashInterface.
        mCompletedDetailsCashInterface=(CompletedDetailsCashAdapter.CompletedDetailsCashInterface)CompletedDetailsActivity;

        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public CompletedDetailsCashAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.item_completed_details,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompletedDetailsCashAdapter.ViewHolder holder, final int position) {
        // The image URL comes from tcimg rather than pimages. Glide loads it asynchronously into
        // the row's ImageView.
        Glide.with(context).load(mList.get(position).getTcimg()).into(holder.mCompletedImage);
        holder.mCompletedTextView.setText(mList.get(position).getTcmc());
        holder.mCompletedMoney.setText("￥"+mList.get(position).getPrice());
        // The count comes from sl and shows as X plus the value, so sl 2 gives X2.
        holder.mCompletedSize.setText("X"+""+mList.get(position).getSl());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position bound for this row as a string. tcimg and tcid are read
                // from mList at the time of the click.
                mCompletedDetailsCashInterface.SetPosition(String.valueOf(position),mList.get(position).getTcimg(),mList.get(position).getTcid());

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The position doubles as the item id, the same as in the other adapters here.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mCompletedImage;
        TextView mCompletedTextView;
        TextView mCompletedGuige;
        TextView mCompletedMoney;
        TextView mCompletedSize;
        public ViewHolder(View itemView) {
            super(itemView);
            mCompletedImage=(ImageView)itemView.findViewById(R.id.Completed_Image);
            mCompletedTextView=(TextView)itemView.findViewById(R.id.Completed_TextView);
            mCompletedGuige=(TextView)itemView.findViewById(R.id.Completed_Guige);
            mCompletedMoney=(TextView)itemView.findViewById(R.id.Completed_Money);
            mCompletedSize=(TextView)itemView.findViewById(R.id.Completed_Size);

        }
    }
}
