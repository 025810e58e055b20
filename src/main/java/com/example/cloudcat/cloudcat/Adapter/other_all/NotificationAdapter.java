/*
 * Renders push notifications as list rows: an icon that depends on the type, the title, the
 * publish time, the HTML-formatted content, and a red dot when the state is 1. Rows are recycled
 * through a ViewHolder tag. The list passed to the constructor is read directly, so it must not be
 * null.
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

import com.example.cloudcat.cloudcat.Beans.PlatformToPushBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/******
 * 描述：  通知的适配器注释
 */


public class NotificationAdapter extends BaseAdapter {
    List<PlatformToPushBeans.DataBean> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public NotificationAdapter(List<PlatformToPushBeans.DataBean> list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.notifylist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.icon); //图标
            viewHolder.mPlatformtoPushTitle = (TextView) convertView.findViewById(R.id.title); //标题
            viewHolder.mPlatformtoPushTime = (TextView) convertView.findViewById(R.id.date); //时间
            viewHolder.mPlatformtoPushComtent = (TextView) convertView.findViewById(R.id.content); //内容
            viewHolder.reddot = convertView.findViewById(R.id.reddot); //小图标
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PlatformToPushBeans.DataBean platformToPushBeans = mList.get(position);
        // Only ntype values 1, 3, 13 and 21 set an icon; any other value keeps the icon left on
        // the recycled row, or the layout's default on a fresh one.
        int ntype = platformToPushBeans.getNtype();

        if (ntype == 1) {
            viewHolder.cover.setImageResource(R.mipmap.notify_xx_icon); //系统消息
        } else if (ntype == 3) {
            viewHolder.cover.setImageResource(R.mipmap.notify_mx_icon); //通告信息
        } else if (ntype == 13) {
            viewHolder.cover.setImageResource(R.mipmap.notify_hb_icon); //退款消息
        } else if (ntype == 21) {
            viewHolder.cover.setImageResource(R.mipmap.notify_cj_icon); //抽奖信息
        }

        viewHolder.mPlatformtoPushTitle.setText(platformToPushBeans.getTitle());
        viewHolder.mPlatformtoPushTime.setText(platformToPushBeans.getFbtime());
        // Html.fromHtml turns markup in the content into styled text, so tags show as formatting
        // rather than literally.
        viewHolder.mPlatformtoPushComtent.setText(Html.fromHtml(platformToPushBeans.getFbcontent()));

        // Only a state of exactly 1 shows the dot; GONE is set otherwise, so a recycled row
        // doesn't keep the dot of an earlier item.
        viewHolder.reddot.setVisibility(platformToPushBeans.getState() == 1? View.VISIBLE:View.GONE);

        return convertView;
    }

    class ViewHolder {
        ImageView cover;
        TextView mPlatformtoPushTitle;
        TextView mPlatformtoPushTime;
        TextView mPlatformtoPushComtent;
        View reddot;
    }
}
