/*
 * Shows a filter popup that slides down from the top, with a two-column grid of options the user
 * can check or uncheck. setDataBean supplies the options, and item clicks toggle each option's
 * check flag in that same data and redraw the list. Reset clears every flag and reports the filter
 * type to the callback. OK joins the IDs of the checked options into a comma-separated string,
 * passes it with the filter type to the callback and closes the popup. The sxType given at
 * construction is passed back unchanged on both callbacks, so one callback can serve several
 * popups.
 */
package com.example.cloudcat.cloudcat.Fragment.modifystore.shaixuanpop;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cloudcat.cloudcat.Fragment.modifystore.adapter.StoreShaiXuanItemAdapter;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetNewProMenuResBean;
import com.example.cloudcat.cloudcat.R;

import razerdp.basepopup.BasePopupWindow;

public class StoreShaixuanPopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private RecyclerView rvStoreShaixuanItem;
    private GetNewProMenuResBean mBean;
    private OnShaiXuanCallBack mCallBack;
    private StoreShaiXuanItemAdapter mAdapter;
    private TextView tvStoreShaixuanCancel, tvStoreShaiixuanOk;
    private View popupView;

    /**
     * Replaces the whole list shown by the adapter. Check flags set by clicks are stored in this
     * bean's Data items. Items only appear after this call, and item clicks read mBean, so the
     * bean passed here must not be null.
     */
    public void setDataBean(GetNewProMenuResBean b) {
        this.mBean = b;
        mAdapter.setNewData(mBean.getData());
    }

    /**
     * @param sxType 哪一个类型的筛选
     */
    public StoreShaixuanPopup(Context context, int width, int height, OnShaiXuanCallBack callBack, int sxType) {
        super(context, width, height);
        this.mContext = context;
        this.mCallBack = callBack;
        this.sxType = sxType;
        // The adapter is created before bindEvent so the RecyclerView can be given it there.
        // bindEvent only wires views if popupView has already been assigned by onCreatePopupView
        // when it runs.
        mAdapter = new StoreShaiXuanItemAdapter();
        bindEvent();
    }

    public StoreShaixuanPopup(Context context, OnShaiXuanCallBack callBack, int sxType) {
        super(context);
        this.mContext = context;
        this.mCallBack = callBack;
        this.sxType = sxType;
        mAdapter = new StoreShaiXuanItemAdapter();
        bindEvent();

    }


    @Override
    protected Animation initShowAnimation() {
        // Y moves from -1 to 0 parent heights, so the panel enters from just above its parent and
        // slides down into place over 100 ms; the exit animation is the reverse.
        TranslateAnimation tlaAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0);
        tlaAnimation.setDuration(100);
        return tlaAnimation;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation tlaAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
        tlaAnimation.setDuration(100);
        return tlaAnimation;
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.sxDismiss);
    }

    @Override
    public View onCreatePopupView() {
        // Kept in popupView because the dismiss view, the animated view and bindEvent all look up
        // their children in it.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_store_shaixuan, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.rl_dialogAnim);
    }

    private void bindEvent() {
        if (popupView != null) {
            rvStoreShaixuanItem = (RecyclerView) popupView.findViewById(R.id.rvShaixuanItem);
            tvStoreShaixuanCancel = (TextView) popupView.findViewById(R.id.reset);
            tvStoreShaiixuanOk = (TextView) popupView.findViewById(R.id.ok);


            tvStoreShaiixuanOk.setOnClickListener(this);
            tvStoreShaixuanCancel.setOnClickListener(this);

            rvStoreShaixuanItem.setLayoutManager(new GridLayoutManager(mContext, 2));
            rvStoreShaixuanItem.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes mBean's list directly, which matches the adapter only
                    // because setNewData handed the adapter that same list.
                    GetNewProMenuResBean.Data bean = mBean.getData().get(position);
                    bean.setCheck(!bean.isCheck());
                    // Resetting the data redraws every item so the toggled check state shows; no
                    // per-item notify is used.
                    mAdapter.setNewData(mBean.getData());
                }
            });

        }
    }

    private int sxType;

//取消 和确定
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                // Flags are cleared only when data exists, but the callback is told of the reset
                // even when no data was set, and the popup stays open.
                if (mBean!=null){
                    for (int i = 0; i < mBean.getData().size(); i++) {
                        GetNewProMenuResBean.Data b = mBean.getData().get(i);
                        b.setCheck(false);
                    }
                    mAdapter.setNewData(mBean.getData());
                }

                mCallBack.onReset(sxType);
                break;
            case R.id.ok:
                if (mBean != null) {
                    // For checked IDs 3 and 7 this builds "3,7,", and the trailing comma is
                    // dropped below to give "3,7". With nothing checked, the callback gets an
                    // empty string.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mBean.getData().size(); i++) {
                        GetNewProMenuResBean.Data b = mBean.getData().get(i);
                        if (b.isCheck()) {
                            sb.append(b.getIds()).append(",");
                        }
                    }
                    String sbString = sb.toString();
                    if (!sbString.isEmpty()) {
                        mCallBack.onConfirm(sbString.substring(0, sbString.length() - 1), sxType);
                    }else {
                        mCallBack.onConfirm(sbString, sxType);
                    }
                    // The popup is dismissed only when data was set; pressing OK with no data does
                    // nothing.
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface OnShaiXuanCallBack {
        void onConfirm(String id, int type);
        void onReset(int type);
    }
}
