/*
 * Compound title bar built from the custom_title layout, with back text and icon, a title, and an
 * optional right icon. Construction inflates the layout into this view, finds the children,
 * applies the first myCustomTitleView attribute as the title, and makes both back controls finish
 * the hosting Activity. The public setters return this so calls can be chained.
 */
package com.example.cloudcat.cloudcat.View;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudcat.cloudcat.R;

/**动态加载布局，实现自定义控件
 * 布局文件：custom_title
 */

public class MyCustomTitle extends RelativeLayout {

    private TextView mTvCustomBack;
    private TextView mTvCustomTitle;
    private ImageView mImgCustomBack;
    private ImageView mImgRightCustom;
    private RelativeLayout mRlCustomTitle;
    private String mTitleText = "";
    private View mCustomTitleView;

    /**
     * Both shorter constructors pass down null attributes or a zero style, so all setup lives in
     * the three-argument constructor.
     */
    public MyCustomTitle(Context context) {
        this(context, null);
    }

    public MyCustomTitle(Context context, AttributeSet attrs) {
        //主题，风格
        this(context, attrs, 0);
    }

    public MyCustomTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout's views join this RelativeLayout and this view itself
        // is returned, so later lookups search this bar.
        mCustomTitleView = LayoutInflater.from(context).inflate(R.layout.custom_title, this, true);
        // Must run first, because setTitleText and setBackOnClickListener use the children found
        // here; passing a Context selects the private listener overload.
        initView();
        //获取到属性，然后加载
        getAttrs(context, attrs);
        //设置自定义title中的标题
        setTitleText(mTitleText);
        //自定义控件的返回键,自定义控件的点击事件
        setBackOnClickListener(context);
    }

    /**
     * 获取已定义属性
     *
     * @param context
     * @param attrs
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myCustomTitleView);
        // Index 0 is the styleable's first attribute; getString gives null when the XML omits it,
        // replacing the empty default.
        mTitleText = ta.getString(0);
        ta.recycle();
    }

    private void initView() {
        mImgCustomBack = (ImageView) mCustomTitleView.findViewById(R.id.img_personalBack);
        mTvCustomBack = (TextView) mCustomTitleView.findViewById(R.id.tv_customBack);
        mTvCustomTitle = (TextView) mCustomTitleView.findViewById(R.id.tv_customTitle);
        mImgRightCustom = (ImageView) mCustomTitleView.findViewById(R.id.img_rightCustom);
        mRlCustomTitle = (RelativeLayout) mCustomTitleView.findViewById(R.id.rl_customTitle);
    }

    //暴露一个方法设置TitleBar的背景颜色
    public void setTitleBackgroundColor(int color) {
        // Takes a packed ARGB colour int, not a colour resource ID.
        mRlCustomTitle.setBackgroundColor(color);
    }

    //设置自定义title中的标题
    public MyCustomTitle setTitleText(String titleText) {
        mTvCustomTitle.setText(titleText);
        return this;
    }

    //右边键的设置
    public MyCustomTitle setRightImage(int visibility, boolean clickable, @DrawableRes int resId) {
        // Pass View.VISIBLE here before calling setImageRightOnClickListener, which attaches
        // nothing while the icon is hidden.
        mImgRightCustom.setVisibility(visibility);
        mImgRightCustom.setClickable(clickable);
        mImgRightCustom.setImageResource(resId);
        return this;
    }

    /*
                两个返回键设置同一个点击事件
                 */
    public MyCustomTitle setBackOnClickListener(OnClickListener l) {
        // Replaces the finish-on-click listeners set during construction, for both back controls
        // at once.
        mTvCustomBack.setOnClickListener(l);
        mImgCustomBack.setOnClickListener(l);
        return this;
    }

    /**
     * 定义自定义控件的返回键,自定义控件的点击事件
     *
     * @param context
     */
    private void setBackOnClickListener(final Context context) {
        // Works only when the constructor's context is an Activity; otherwise the cast fails at
        // tap time.
        mTvCustomBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        mImgCustomBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * 返回键能否显示
     *
     * @param visibility
     * @return
     */
    public MyCustomTitle setBackVisitGone(int visibility) {
        mTvCustomBack.setVisibility(visibility);
        mImgCustomBack.setVisibility(visibility);
        return this;
    }

    /**
     * 右键的点击监听
     *
     * @param l
     * @return
     */
    public MyCustomTitle setImageRightOnClickListener(OnClickListener l) {
        // Visibility is checked only now, so making the icon visible later does not attach a
        // listener passed earlier.
        if (mImgRightCustom.getVisibility() == View.VISIBLE) {
            mImgRightCustom.setOnClickListener(l);
        }
        return this;
    }
}
