/*
 * Supplies images to the banner library: it creates plain ImageViews and loads each banner path
 * into them with Glide, showing banner_defult while loading and on failure.
 */
package com.example.cloudcat.cloudcat.View;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.cloudcat.cloudcat.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (imageView == null || context == null) {
            return;
        }
        try {
            // Concatenating with an empty string hands Glide the path's toString form, whatever
            // type the banner supplied.
            Glide.with(context).load(path + "").error(R.mipmap.banner_defult).placeholder(R.mipmap.banner_defult).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
