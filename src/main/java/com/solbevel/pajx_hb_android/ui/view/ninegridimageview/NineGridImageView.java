package com.solbevel.pajx_hb_android.ui.view.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.solbevel.pajx_hb_android.adapter.homework.GridImageAdapter;

import java.util.List;

/**
 * Shows up to nine pictures, three to a row; the adapter loads each one.
 */
public class NineGridImageView extends GridLayout {

    private GridImageAdapter adapter;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(GridImageAdapter adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<String> urls) {
        removeAllViews();
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size() && i < 9; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
            params.width = 0;
            params.height = size;
            addView(imageView, params);
            adapter.onDisplayImage(getContext(), imageView, urls.get(i));
        }
    }
}
