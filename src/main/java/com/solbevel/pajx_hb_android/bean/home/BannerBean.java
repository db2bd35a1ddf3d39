/*
 * Carousel item with a title, an image address and the address opened on click, all read-only
 * strings.
 */
package com.solbevel.pajx_hb_android.bean.home;

/**
 * 首页轮播图：banner_title 标题，banner_img 图片地址，redirect_url 点击跳转地址
 */
public class BannerBean {

    private String banner_title;
    private String banner_img;
    private String redirect_url;

    public String getBanner_title() {
        return banner_title;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
