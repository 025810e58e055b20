/*
 * Binds the reward groups of one GetPackageARewardListResBean.DataBean; each row is one inner
 * list, shown as a RadioGroup of price buttons. The radio listener writes the user's choice back
 * into the ListBean objects themselves. getDateBean returns that same object, so whoever reads it
 * sees the current selections.
 */
package com.example.cloudcat.cloudcat.ui.dashang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.ui.dashang.beans.GetPackageARewardListResBean;

import java.util.List;

/**
 * 打赏列表: 每组一行, 组内金额单选; 选中项的 selected 置 1, 同组其余置 0。
 */
public class RootDaShangRvAdapter extends RecyclerView.Adapter<RootDaShangRvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller; the adapter edits the selected fields of its ListBean entries in
     * place.
     */
    private GetPackageARewardListResBean.DataBean mDateBean;
    /**
     * 0 未打赏, 1 已打赏过 (服务端已标出所选, 仍可改选)。
     */
    private int mIsAdd;

    public RootDaShangRvAdapter(Context context) {
        mContext = context;
    }

    public void setIsAdd(int isAdd) {
        mIsAdd = isAdd;
    }

    /**
     * Replaces the data and redraws; a null bean or a null list gives zero rows through
     * getItemCount.
     */
    public void setDateBeanList(GetPackageARewardListResBean.DataBean dateBean) {
        mDateBean = dateBean;
        notifyDataSetChanged();
    }

    public GetPackageARewardListResBean.DataBean getDateBean() {
        return mDateBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_root_dashang_rv_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final List<GetPackageARewardListResBean.DataBean.ListBean> group = mDateBean.getList().get(position);
        // The row title is "打赏" plus the first entry's mlsname; an empty group shows an empty
        // title and no buttons.
        holder.mTvDaShangName.setText(group.isEmpty() ? "" : "打赏" + group.get(0).getMlsname());
        // The listener is removed before clearCheck and check because both calls fire it.
        // Otherwise, while rebinding, it would rewrite the selected flags of this group, or of the
        // group this recycled holder showed before.
        holder.mRgDaShang.setOnCheckedChangeListener(null);
        holder.mRgDaShang.clearCheck();
        // Buttons are rebuilt on every bind because groups can have different sizes.
        holder.mRgDaShang.removeAllViews();
        for (int i = 0; i < group.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            // Ids run from 1 to the group size, so a checkedId maps back to index checkedId - 1;
            // in a group of three, checking id 2 marks the second price.
            radioButton.setId(i + 1);
            radioButton.setText(group.get(i).getPrice() + "元");
            holder.mRgDaShang.addView(radioButton);
            // If several entries arrive with selected 1, each check replaces the one before, so
            // the last of them stays checked on screen.
            if (group.get(i).getSelected() == 1) {
                holder.mRgDaShang.check(i + 1);
            }
        }
        holder.mRgDaShang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                for (int i = 0; i < group.size(); i++) {
                    // Example: in a group of three, tapping the third button gives checkedId 3 and
                    // sets selected to 0, 0, 1; only this row's group is touched.
                    group.get(i).setSelected(i + 1 == checkedId ? 1 : 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDateBean == null || mDateBean.getList() == null ? 0 : mDateBean.getList().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDaShangName;
        RadioGroup mRgDaShang;

        ViewHolder(View itemView) {
            super(itemView);
            mTvDaShangName = (TextView) itemView.findViewById(R.id.tv_daShangName);
            mRgDaShang = (RadioGroup) itemView.findViewById(R.id.rg_daShang);
        }
    }
}
