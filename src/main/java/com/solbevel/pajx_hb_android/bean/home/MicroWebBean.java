/*
 * Holds a page address plus a share title, link, image and description, which match the parameters
 * that BaseActivity.startWebActivity takes.
 */
package com.solbevel.pajx_hb_android.bean.home;

/**
 * 微官网 / 调查问卷页面地址与分享信息
 */
public class MicroWebBean {

    private String url;
    private String share_title;
    private String share_url;
    private String share_img;
    private String share_desc;

    public String getUrl() {
        return url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_desc() {
        return share_desc;
    }
}
