/*
 * Popup with three rows, take photo, pick from album and cancel, all reporting to the one click
 * listener the caller passes, which tells them apart by view ID. The window spans the screen
 * width, wraps its content height, takes focus and has a half-transparent black background. A
 * touch listener on the inflated root dismisses the window when a finger lifts above the photo_pop
 * panel; tapping a row does not dismiss it.
 */
package com.example.cloudcat.cloudcat.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.cloudcat.cloudcat.R;

/**
 * 修改头像PopupWindow
 */
public class SelectPicPopup extends PopupWindow {
    private View mMenuView;
    private RelativeLayout takePhotoBtn, pickPhotoBtn, cancelBtn;

    @SuppressLint("InflateParams")
    public SelectPicPopup(Context context, View.OnClickListener itemsOnClick) {
        //渲染popupWindow
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout attributes are ignored; setWidth and
        // setHeight below size the window instead.
        mMenuView = inflater.inflate(R.layout.set_popupwindow, null);
        takePhotoBtn = (RelativeLayout) mMenuView.findViewById(R.id.set_head_photograph);
        pickPhotoBtn = (RelativeLayout) mMenuView.findViewById(R.id.set_head_album);
        cancelBtn = (RelativeLayout) mMenuView.findViewById(R.id.set_head_canel);
        // 取消按钮
        cancelBtn.setOnClickListener(itemsOnClick);
        // 从相册选择
        pickPhotoBtn.setOnClickListener(itemsOnClick);
        // 拍照
        takePhotoBtn.setOnClickListener(itemsOnClick);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // For example, with the panel's top at 900, a release at y 600 dismisses, while
                // one at y 1000 lands on the panel and is ignored.
                int height = mMenuView.findViewById(R.id.photo_pop).getTop();
                int y = (int) event.getY();
                // Only the release decides, so a drag that starts above the panel but ends on it
                // does not dismiss.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //判断触摸点是不是布局里面
                    //如果最下面布局的上面沿都比触摸点高，那么触摸区域就是在最底部布局的上面
                    if (y < height) {
                        SelectPicPopup.this.dismiss();
                    }
                }
                // Returning true for ACTION_DOWN is what lets this view receive the later
                // ACTION_UP.
                return true;
            }
        });

    }
}
