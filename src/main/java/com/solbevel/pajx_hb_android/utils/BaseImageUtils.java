package com.solbevel.pajx_hb_android.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载：本版本不带图片库，ImageView 保留布局里的占位图
 */
public class BaseImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
    }
}
