/*
 * Shows a swipeable full-screen gallery of photo URLs passed in through the starting Intent, with
 * a header that shows the current page number and the total. onCreate runs initView, getData,
 * setData and addListener in that order. Views must exist before the extras are read, and the URL
 * list must be filled before setData builds one blank ImageView per URL. Glide loads each image
 * only when its page is first shown or later selected. Tapping a viewed image or the back row goes
 * through onBackPressed.
 */
package com.example.cloudcat.cloudcat.Activity.other_all;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.Adapter.other_all.FreindCircleVPAdapter;
import com.example.cloudcat.cloudcat.R;
import com.example.cloudcat.cloudcat.utils.MySystemBarTintManage_Utils;

import java.util.ArrayList;
import java.util.List;

public class FreindCircleViewPhotoActy extends Activity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private Context mContext;
    private View root;
    private TextView tv_now,tv_all;
    private ViewPager vp;
    /**
     * Stays -1 when the "picCount" extra is absent, and in that case getData adds nothing to data.
     */
    private int picCount;
    private FreindCircleVPAdapter adapter;
    //存放imageView数组
    private List<ImageView> list = new ArrayList<ImageView>();
    /**
     * Photo URLs in page order; the URL at index i is loaded into the ImageView at index i of
     * list.
     */
    private ArrayList<String> data = new ArrayList<String>();
    /**
     * Zero-based index of the photo to open at, read from the "picPosition" entry of the "picData"
     * bundle.
     */
    private int viewPosition = 0;
    /**
     * Copy of the starting index, used by addListener to make the first shown image tap-to-close.
     */
    private int switchPlace;
    //头控件
    private LinearLayout top;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_freindcircleviewphoto);
        new MySystemBarTintManage_Utils().setSystemBarTintManage(this, R.color.titleColor);
        mContext = this;
        initView();
        getData();
        setData();
        addListener();
    }

    private void initView() {
        root = findViewById(R.id.acty_freindviewphoto_root);
        tv_now = (TextView) findViewById(R.id.acty_freindcircleviewphoto_tv_now);
        tv_all = (TextView) findViewById(R.id.acty_freindcircleviewphoto_tv_all);
        vp = (ViewPager) findViewById(R.id.acty_freindcircleviewphoto_vp);
        top = (LinearLayout) findViewById(R.id.acty_freindcircleviewphoto_ll_top);
        // The pager and the header both fade from alpha 0 to 1 over 1000 ms, starting before the
        // adapter is set.
        openAnim();
    }

    private void getData() {
        picCount = getIntent().getIntExtra("picCount",-1);
        vp.setOffscreenPageLimit(picCount-1);
        if (picCount!=-1){
            // The "picData" bundle carries both the URL list and the start position under separate
            // keys.
            data.addAll(getIntent().getBundleExtra("picData").getStringArrayList("picData"));
            viewPosition = getIntent().getBundleExtra("picData").getInt("picPosition");
            switchPlace = viewPosition;
            // Shown one-based, so start position 0 displays "1"; the total is the URL count, not
            // picCount.
            tv_now.setText(viewPosition+1+"");
            tv_all.setText(data.size()+"");
        }
    }

    private void setData() {
        for (int i = 0; i < data.size(); i++) {
            // Each page starts as an empty ImageView until Glide fills it.
            ImageView img = new ImageView(mContext);
            list.add(img);
        }
        adapter = new FreindCircleVPAdapter(list);
        vp.setAdapter(adapter);
        vp.setCurrentItem(viewPosition);
        // The first image is loaded here because the page-change listener is only added later in
        // addListener, so it gets no callback for this initial item.
        Glide.with(mContext).load(data.get(viewPosition)).into(list.get(viewPosition));
    }

    private void addListener() {
        findViewById(R.id.acty_freindcircleviewphoto_rl_back).setOnClickListener(this);
        vp.addOnPageChangeListener(this);
        singleClickClose(switchPlace);
    }

    /**
     * Makes the image at position close the viewer on tap; it is called for the start page and for
     * each selected page, so every viewed image ends up with this listener.
     */
    private void singleClickClose(int position) {
        list.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void closeAnim(){
        ObjectAnimator.ofFloat(vp,"alpha",1f,0f)
                .setDuration(300)
                .start();
        ObjectAnimator.ofFloat(top,"alpha",1f,0f)
                .setDuration(300)
                .start();
    }

    private void openAnim(){
        ObjectAnimator.ofFloat(vp,"alpha",0f,1f)
                .setDuration(1000)
                .start();
        ObjectAnimator.ofFloat(top,"alpha",0f,1f)
                .setDuration(1000)
                .start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acty_freindcircleviewphoto_rl_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAnim();
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The selected position is zero-based, so page 2 (position 1) shows "2"; the image is
        // requested again on every selection.
        tv_now.setText((position+1)+"");
        Glide.with(mContext).load(data.get(position)).into(list.get(position));
        singleClickClose(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
