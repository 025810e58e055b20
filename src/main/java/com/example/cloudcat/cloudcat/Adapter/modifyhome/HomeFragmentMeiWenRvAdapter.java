/*
 * Lists article entries in a RecyclerView, each row showing an image loaded with Glide, a title, a
 * date and a read count. With type 0 the list is capped at three rows; any other type shows all
 * entries. Tapping a row reads the "islogin" flag through SpUtil. When it is set,
 * CloudCatBeautifulDetailsActivity opens with the article's mid; otherwise a dialog offers a way
 * to LoginActivity, with a toast if the dialog can't be built. setList copies the data in, and
 * each ViewHolder is bound by ButterKnife and sizes its image from the screen width.
 */
package com.example.cloudcat.cloudcat.Adapter.modifyhome;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Activity.other_all.CloudCatBeautifulDetailsActivity;
import com.example.cloudcat.cloudcat.Activity.other_all.LoginActivity;
import com.example.cloudcat.cloudcat.Beans.BeautifulFragmentBeans;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.Constant;
import com.example.cloudcat.cloudcat.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentMeiWenRvAdapter extends RecyclerView.Adapter<HomeFragmentMeiWenRvAdapter.ViewHolder> {

    private Context mContext;
    private List<BeautifulFragmentBeans.DataBean> mList;
    /**
     * The one-argument constructor leaves this at 0, which limits getItemCount to three rows.
     */
    private int mType = 0;

    public HomeFragmentMeiWenRvAdapter(Context context) {
        this.mContext = context;
    }

    public HomeFragmentMeiWenRvAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_fragment_meiwen_rv_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // mList is read without a check because getItemCount returns 0 while it is null.
        final BeautifulFragmentBeans.DataBean dataBean = mList.get(position);
        String mimages = dataBean.getMimages();
        String mtitle = dataBean.getMtitle();
        String mtime = dataBean.getMtime();
        int myueducishu = dataBean.getMyueducishu();

        // An empty image, title or time clears its view.
        if (!TextUtils.isEmpty(mimages)) {
            Glide.with(mContext).load(mimages).into(holder.mImgItemHomeIcon);
        } else {
            // Passing a null through Glide also cancels any load still pending for this recycled
            // ImageView.
            Glide.with(mContext).load((String) null).into(holder.mImgItemHomeIcon);
        }
        if (!TextUtils.isEmpty(mtitle)) {
            holder.mTvItemHomeTitle.setText(mtitle);
        } else {
            holder.mTvItemHomeTitle.setText("");
        }
        if (!TextUtils.isEmpty(mtime)) {
            // Keeps only the text before the first 'T', e.g. "xTy" shows "x"; a time with no 'T'
            // is shown whole.
            holder.mTvItemHomeTime.setText("发表时间:" + mtime.split("[T]")[0]);
        } else {
            holder.mTvItemHomeTime.setText("");
        }
        // The read count is always written, even when it is 0.
        holder.mTvItemHomeRead.setText("阅读数:" + myueducishu);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so a login made after the row was bound takes
                // effect.
                boolean yn = SpUtil.getBooleanValue(mContext, "islogin");
                if (yn) {
                    Intent intent = new Intent(mContext, CloudCatBeautifulDetailsActivity.class);
                    // The article's mid goes to the details screen under the key "mxid", read from
                    // mList at tap time.
                    intent.putExtra("mxid", mList.get(position).getMid());
                    mContext.startActivity(intent);
                } else {
                    loginActivityYes(mContext);
                }
            }
        });
    }

    /**
     * Builds the login prompt on the given context; cancel only dismisses, confirm opens
     * LoginActivity and then dismisses.
     */
    private void loginActivityYes(Context context) {
        try {
            final AlertDialog alert = new AlertDialog.Builder(context).create();
            // The dialog is shown before its window content is replaced, because AlertDialog
            // installs its own content when shown and would otherwise cover the custom layout.
            alert.show();
            alert.getWindow().setContentView(R.layout.delete_dialog);
            // A transparent window background lets the delete_dialog layout's own background show.
            alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alert.getWindow().findViewById(R.id.cart_delete_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            TextView content = (TextView) alert.getWindow().findViewById(R.id.cart_delete_content);
            content.setText("请先进行登录！");
            alert.getWindow().findViewById(R.id.cart_delete_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    alert.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "请登录后查看美文详情", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        int count = 0;
        if (mList == null) {
            count = 0;
        } else if (mType == 0) {
            // type 0 shows at most three items
            count = mList.size() < 3 ? mList.size() : 3;
        } else {
            // Any nonzero type shows every entry, e.g. five articles give five rows, while type 0
            // would give three.
            count = mList.size();
        }
        return count;
    }


    /**
     * The list is created once, then cleared and refilled with the caller's entries before every
     * row is rebound.
     */
    public void setList(List<BeautifulFragmentBeans.DataBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_itemHomeIcon)
        ImageView mImgItemHomeIcon;
        @BindView(R.id.tv_itemHomeTitle)
        TextView mTvItemHomeTitle;
        @BindView(R.id.tv_itemHomeTime)
        TextView mTvItemHomeTime;
        @BindView(R.id.tv_itemHomeRead)
        TextView mTvItemHomeRead;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife must bind the fields before the image sizing below uses
            // mImgItemHomeIcon.
            ButterKnife.bind(this, itemView);
            int screenWidth = Constant.getScreenWidth(mContext);

            // Sizes the icon through Constant.configImageView with the fixed values 652 and 499
            // and a quarter of the screen width, e.g. 270 on a 1080-pixel-wide screen.
            Constant.configImageView(mContext, 652, 499, screenWidth / 4, mImgItemHomeIcon);
        }
    }

}
