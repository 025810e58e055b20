/*
 * Fills a ListView of staff from SelectTeacherBeans with each person's photo, name, type label,
 * medal, phone number and total service count, plus icons to dial or text that number. getView
 * recycles rows through a ViewHolder kept in the view's tag and rebinds every field and both click
 * listeners on each call. The medal drawable is chosen by exact match on the type text. Any label
 * other than the two known ones clears the medal.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Beans.SelectTeacherBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

public class SelectTeacherAdapter extends BaseAdapter {

    List<SelectTeacherBeans.DataBean> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public SelectTeacherAdapter(List<SelectTeacherBeans.DataBean> list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list is held as given and must be non-null.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // Only a fresh row does the eight findViewById lookups; recycled rows get their holder
        // from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.select_teacher_item, null);
            viewHolder = new ViewHolder();
            viewHolder.select_teacher_ImageView = (ImageView) convertView.findViewById(R.id.select_teacher_ImageView);
            viewHolder.select_teacher_Name = (TextView) convertView.findViewById(R.id.select_teacher_Name);
            viewHolder.select_teacher_medal = (ImageView) convertView.findViewById(R.id.select_teacher_medal);
            viewHolder.select_teacher_property = (TextView) convertView.findViewById(R.id.select_teacher_property);
            viewHolder.select_teacher_number = (TextView) convertView.findViewById(R.id.select_teacher_number);
            viewHolder.select_teacher_size = (TextView) convertView.findViewById(R.id.select_teacher_size);
            viewHolder.select_teacher_phone = (ImageView) convertView.findViewById(R.id.select_teacher_phone);
            viewHolder.select_teacher_message = (ImageView) convertView.findViewById(R.id.select_teacher_message);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide loads getUimage asynchronously. Calling into() again on a recycled ImageView
        // replaces any earlier request for that view, so an old photo does not arrive late on a
        // new row.
        Glide.with(mContext).load(mList.get(position).getUimage()).into(viewHolder.select_teacher_ImageView);
        viewHolder.select_teacher_Name.setText(mList.get(position).getUname());
        viewHolder.select_teacher_property.setText(mList.get(position).getUsertypestr());
        // String.valueOf turns a null type into "null", so the equals checks below do not throw
        // and such a row takes the medal-clearing branch.
        String s = String.valueOf(mList.get(position).getUsertypestr());


        // Any other type clears the medal background, so a recycled row does not keep an earlier
        // row's medal.
        if (s.equals("美疗师")) {
            // 美疗师 gets the huangjin drawable and 美疗顾问 gets xunzz.
            viewHolder.select_teacher_medal.setBackground(convertView.getResources().getDrawable(R.drawable.huangjin));
        } else if (s.equals("美疗顾问")) {
            viewHolder.select_teacher_medal.setBackground(convertView.getResources().getDrawable(R.drawable.xunzz));

        } else {
            viewHolder.select_teacher_medal.setBackground(null);
        }
        viewHolder.select_teacher_number.setText(mList.get(position).getTelphone());
        // A fwcs of 12 shows as "总服务次数：12次".
        viewHolder.select_teacher_size.setText("总服务次数：" + mList.get(position).getFwcs() + "次");
        viewHolder.select_teacher_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read from the list at tap time, using the position captured when this listener
                // was set.
                String number = mList.get(position).getTelphone();
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
                // Opens the dialer without calling. NEW_TASK allows starting it from a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        viewHolder.select_teacher_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number1 = mList.get(position).getTelphone();
                //所有支持发短信的应用软件
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + number1));
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * One holder per inflated row, attached with setTag.
     */
    class ViewHolder {
        ImageView select_teacher_ImageView;
        TextView select_teacher_Name;
        ImageView select_teacher_medal;
        TextView select_teacher_property;
        TextView select_teacher_number;
        TextView select_teacher_size;
        ImageView select_teacher_phone;
        ImageView select_teacher_message;
    }
}
