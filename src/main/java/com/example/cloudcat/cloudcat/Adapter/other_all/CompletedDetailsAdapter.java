/*
 * Binds CompletedDetailsBeans CplistBean entries into item_completed_details rows showing a
 * Glide-loaded image, name, spec, price and count. The constructor needs a
 * CompletedDetailsActivity that also implements CompletedDetailsInterface, because it casts the
 * activity to that callback. Tapping a row sends that row's position, image URL and pid back
 * through SetPosition, and the activity decides what the tap leads to.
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
import com.example.cloudcat.cloudcat.Beans.CompletedDetailsBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class CompletedDetailsAdapter extends RecyclerView.Adapter<CompletedDetailsAdapter.ViewHolder> {
    Context context;
    CompletedDetailsInterface mCompletedDetailsInterface;

    /**
     * This is the callback the hosting activity implements. All three values arrive as strings,
     * and the position is converted with String.valueOf.
     */
    public interface CompletedDetailsInterface{
        void SetPosition(String position,String pimages,String pid);
    }

    LayoutInflater layoutInflater;
    List<CompletedDetailsBeans.DataBean.CplistBean>mList;
    public CompletedDetailsAdapter(List<CompletedDetailsBeans.DataBean.CplistBean> mList, CompletedDetailsActivity CompletedDetailsActivity) {
        this.mList = mList;
        context=CompletedDetailsActivity;
        // The cast throws ClassCastException at construction if the activity does not implement
        // CompletedDetailsInterface, so implementing that interface is a precondition for creating
        // the adapter.
        mCompletedDetailsInterface=(CompletedDetailsAdapter.CompletedDetailsInterface)context;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public CompletedDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.item_completed_details,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompletedDetailsAdapter.ViewHolder holder, final int position) {
        // Glide loads pimages asynchronously into the row's ImageView, tied to the Context's
        // lifecycle. On a recycled row the new request takes the place of the old one.
        Glide.with(context).load(mList.get(position).getPimages()).into(holder.mCompletedImage);
        holder.mCompletedTextView.setText(mList.get(position).getPname());
        holder.mCompletedGuige.setText(mList.get(position).getGglx());
        holder.mCompletedMoney.setText("￥"+mList.get(position).getPrice());
        // The count shows as X followed by spcount, so spcount 3 gives X3. The empty string adds
        // nothing.
        holder.mCompletedSize.setText("X"+""+mList.get(position).getSpcount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final parameter captured at bind time, so the callback gets the
                // index this row was last bound at. pimages and pid are read from mList when the
                // click happens.
                mCompletedDetailsInterface.SetPosition(String.valueOf(position),mList.get(position).getPimages(),mList.get(position).getPid());

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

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
