/*
 * Pages through a list of prebuilt ImageViews: a page's view is added to the ViewPager when the
 * pager asks for it and removed when the pager drops that page.
 */
package com.example.cloudcat.cloudcat.Adapter.other_all;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 查看大图的 ViewPager 适配器, 每页一个 ImageView
 */
public class FreindCircleVPAdapter extends PagerAdapter {

    private List<ImageView> list;

    public FreindCircleVPAdapter(List<ImageView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so this works only because destroyItem removes the same
        // ImageView before the page is created again.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
