/*
 * Shows notices in a list, with the data copied in through setList, which also refreshes the view.
 * The adapter owns its list: setList clears it and adds every given item, so later changes to the
 * caller's list don't appear until setList runs again. Until the first setList, getCount is zero
 * and getItem returns null.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.Beans.NotifyListBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.ArrayList;
import java.util.List;

public class NotifyListAdapter extends BaseAdapter {
    private List<NotifyListBeans.DataBean> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public NotifyListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list passed in must not be null, since addAll reads it; an empty list clears every row.
     */
    public void setList(List<NotifyListBeans.DataBean> list) {
        if (null == mList) {
            mList = new ArrayList<>();
        }

        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null == mList ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row inflates the layout and caches its views in a ViewHolder; a recycled row
        // takes them back from its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.notifylist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mNotifyListImage = (ImageView) convertView.findViewById(R.id.icon); //图标
            viewHolder.mNotifyListTitle = (TextView) convertView.findViewById(R.id.title); //标题
            viewHolder.mNotifyListTime = (TextView) convertView.findViewById(R.id.date); //日期
            viewHolder.mNotifyListContent = (TextView) convertView.findViewById(R.id.content); //标题通告内容
            viewHolder.reddot = convertView.findViewById(R.id.reddot);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NotifyListBeans.DataBean notifyListBeans = mList.get(position);
        viewHolder.mNotifyListTitle.setText(notifyListBeans.getTitle()); //通告标题
        viewHolder.mNotifyListTime.setText(notifyListBeans.getFbtime()); //通告日期
        viewHolder.mNotifyListContent.setText( Html.fromHtml(  notifyListBeans.getFbcontent() ) ); //通告内容
        // ntype 21 and 3 share the same drawable; values other than 1, 3, 13 and 21 leave the
        // recycled row's icon in place.
        if (notifyListBeans.getNtype() == 1) {
            viewHolder.mNotifyListImage.setImageResource(R.drawable.noticer); //系统消息
        } else if (notifyListBeans.getNtype() == 21) {
            viewHolder.mNotifyListImage.setImageResource(R.drawable.noticey); //抽奖消息
        } else if (notifyListBeans.getNtype() == 3) {
            viewHolder.mNotifyListImage.setImageResource(R.drawable.noticey); //通告
        } else if (notifyListBeans.getNtype() == 13) {
            viewHolder.mNotifyListImage.setImageResource(R.drawable.notices); //退款消息
        }
        // Any positive state shows the dot, so state 2 does too; zero or a negative state hides
        // it.
        viewHolder.reddot.setVisibility(notifyListBeans.getState() > 0? View.VISIBLE:View.GONE);
        return convertView;
    }

    class ViewHolder {
        private ImageView mNotifyListImage;
        private TextView mNotifyListTitle;
        private TextView mNotifyListTime;
        private TextView mNotifyListContent;
        private View reddot;
    }
}
