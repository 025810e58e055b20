/*
 * Sets an ImageView to full screen width and scales its height to the drawable's aspect ratio.
 */
package com.example.cloudcat.cloudcat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageViewUtil {

    /**
     * 图片铺满屏幕宽度, 高度按图片比例
     */
    public static void matchAll(Context context, ImageView imageView) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        Drawable drawable = imageView.getDrawable();
        // With no drawable or no intrinsic width, the old height stays. A 750x1500 drawable on a
        // 1080 px screen gets height 1080*1500/750 = 2160.
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            params.height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        imageView.setLayoutParams(params);
    }
}
