/*
 * Renders each carousel page as a single centred white TextView. updateUI takes the url and title
 * from either of two bean types and gives the page a background colour derived from the url.
 */
package com.solbevel.pajx_hb_android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solbevel.pajx_hb_android.bean.home.BannerBean;
import com.solbevel.pajx_hb_android.bean.lecture.TeacherLectureBean;

/**
 * 轮播图的一页：不加载图片，以图片地址决定的底色显示标题
 */
public class BannerHolderView implements Holder<Object> {

    private TextView textView;

    @Override
    public View createView(Context context) {
        // One TextView is made per page and reused by every updateUI call for that holder.
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    @Override
    public void updateUI(Context context, int position, Object data) {
        String imageUrl = "";
        String title = "";
        // Any other data type leaves both the url and the title empty.
        if (data instanceof BannerBean) {
            imageUrl = ((BannerBean) data).getBanner_img();
            title = ((BannerBean) data).getBanner_title();
        } else if (data instanceof TeacherLectureBean) {
            imageUrl = ((TeacherLectureBean) data).getSeries_img();
            title = ((TeacherLectureBean) data).getSeries_title();
        }
        // Masking each channel to 0x7F keeps the colour dark, so the white text stays readable,
        // and the 0xFF alpha makes it opaque; the same url always gives the same colour.
        // String.valueOf turns a null url into "null" instead of throwing.
        textView.setBackgroundColor(0xFF000000 | (String.valueOf(imageUrl).hashCode() & 0x7F7F7F));
        textView.setText(title);
    }
}
