/*
 * Delegates each image cell to BaseImageUtils.loadImage, passing the context, the picture URL and
 * the target view unchanged.
 */
package com.solbevel.pajx_hb_android.adapter.homework;

import android.content.Context;
import android.widget.ImageView;

import com.solbevel.pajx_hb_android.utils.BaseImageUtils;

/**
 * Loads each picture URL of a NineGridImageView into its cell.
 */
public class GridImageAdapter {

    public void onDisplayImage(Context context, ImageView imageView, String url) {
        BaseImageUtils.loadImage(context, url, imageView);
    }
}
