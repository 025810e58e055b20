package com.example.cloudcat.cloudcat.ui.propinjia;

import com.yancy.gallerypick.inter.ImageLoader;

/**
 * 评价选图用的图片加载器 (选图页自己显示预览, 这里无需加载)。
 */
public class PjGlideImageLoader implements ImageLoader {
}
