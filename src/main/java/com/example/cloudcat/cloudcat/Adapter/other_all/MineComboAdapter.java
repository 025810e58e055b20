/*
 * Binds each package entry into a recycled row that shows an image, name, price, total and
 * remaining item counts, and a duration. Taps on the row's two count buttons go to a
 * ComboCountInterface listener. getView reuses rows through a ViewHolder stored as the view's tag,
 * so every bind must overwrite each field. The listener sits in a field set by setComboInterface,
 * and the click handlers read it only when a tap happens, so it must be set before the user can
 * tap. Each handler passes the duration parsed from the row's time text at that moment, not from
 * the bean.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Beans.MineComboFragmentBeans;
import com.example.cloudcat.cloudcat.R;

import java.util.List;

/******
 * 描述：  我的套餐适配器
 */


public class MineComboAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference; getCount and getView read it directly, so it must not be
     * null, and changes to it show only once the rows are bound again.
     */
    List<MineComboFragmentBeans.DataBean> mList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Written on each bind with the parsed duration of the row just bound, so it holds the value
     * of whichever row was bound last, not of any given row.
     */
    private int time;
    public MineComboAdapter(List<MineComboFragmentBeans.DataBean> list, Context context) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Receiver of the count-button callbacks; the click handlers call it without a null check, so
     * setComboInterface must be called before any count button is tapped.
     */
    private MineComboAdapter.ComboCountInterface mComboCountInterface;

    public void setComboInterface(MineComboAdapter.ComboCountInterface modifyCountInterface) {
        this.mComboCountInterface = modifyCountInterface;
    }


    /**
     * 监听数量增加减少的接口
     */
    public interface ComboCountInterface {
        /**
         * The callback gets the row's own views so the listener can update the count text in
         * place; time is the duration read back from the row's time text.
         */
        void doIncrease(int position, View figureView, View addView, int time); //参数(item下标，结果TextView，加按钮TextView，套餐时长)


        void doDecrease(int position, View figureView, View minusView,int time); //参数(item下标，结果TextView，减按钮TextView，套餐时长)


        void childDelete(int position); //删除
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
        final ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once and cached in a ViewHolder tag; later binds get them back from
        // getTag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.minecombo_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mMineComboImageView = (ImageView) convertView.findViewById(R.id.MineCombo_ImageView); //套餐图片
            viewHolder.mMineComboName = (TextView) convertView.findViewById(R.id.MineCombo_name); //套餐名字
            viewHolder.mMineComboMoney = (TextView) convertView.findViewById(R.id.MineCombo_money); //套餐价格
            viewHolder.mMineComboProjectSize = (TextView) convertView.findViewById(R.id.MineCombo_ProjectSize); //套餐项目总数
            viewHolder.mMineComboSize = (TextView) convertView.findViewById(R.id.MineCombo_Size); //套餐剩余数量
            viewHolder.mMineComboMinus = (TextView) convertView.findViewById(R.id.MineCombo_Minus); //减
            viewHolder.mMineComboFigure = (TextView) convertView.findViewById(R.id.MineCombo_figure); //数值
            viewHolder.mMineComboAdd = (TextView) convertView.findViewById(R.id.MineCombo_Add); //加
            viewHolder.mMineComboTime = (TextView) convertView.findViewById(R.id.MineCombo_Time); //套餐时长
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MineComboFragmentBeans.DataBean dataBean = mList.get(position);
        Glide.with(mContext).load(mList.get(position).getPackageimgs()).into(viewHolder.mMineComboImageView); //套餐图片
        viewHolder.mMineComboName.setText(dataBean.getTcmc()); //套餐名字
        viewHolder.mMineComboMoney.setText("￥" + dataBean.getPrice()); //套餐价格
        viewHolder.mMineComboProjectSize.setText("" + dataBean.getZongshuliang()); //套餐项目总数
        viewHolder.mMineComboSize.setText("" + dataBean.getShengyushuliang()); //剩余数量
        // The click handlers parse this text back into an int, so it must hold a plain integer
        // such as "60"; Integer.parseInt throws NumberFormatException otherwise.
        viewHolder.mMineComboTime.setText((dataBean.getNursingtime())); //选择套餐的时长
        // The null check only guards the parse here; a non-numeric string still throws.
        if (dataBean.getNursingtime() != null) {
            time = Integer.parseInt(dataBean.getNursingtime()); //套餐时长
        }

        final ViewHolder holder = viewHolder;
        /**
         * 加单击事件
         */
        viewHolder.mMineComboAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position, the figure text view and the minus view, so the
                // listener can update them in place; the duration is re-read from the time text at
                // tap time.
                mComboCountInterface.doDecrease(position, holder.mMineComboFigure, holder.mMineComboMinus, Integer.parseInt(holder.mMineComboTime.getText().toString()));
            }
        });


        /**
         * 减单击事件
         */
        viewHolder.mMineComboMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the add view in place of the minus view; a new listener replaces the old
                // one on every bind, so a recycled row reports its current position.
                mComboCountInterface.doIncrease(position, holder.mMineComboFigure, holder.mMineComboAdd, Integer.parseInt(holder.mMineComboTime.getText().toString()));
            }
        });
        return convertView;

    }

    /**
     * Caches the row's child views, so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class ViewHolder {
        ImageView mMineComboImageView;
        TextView mMineComboName;
        TextView mMineComboMoney;
        TextView mMineComboProjectSize;
        TextView mMineComboSize;
        TextView mMineComboMinus;
        TextView mMineComboFigure;
        TextView mMineComboAdd;
        TextView mMineComboTime;
    }
}
