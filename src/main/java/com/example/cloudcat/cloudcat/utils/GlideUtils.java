/*
 * Loads an image from url into imageView through Glide, tied to the given context's lifecycle.
 */
package com.example.cloudcat.cloudcat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadPic(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
