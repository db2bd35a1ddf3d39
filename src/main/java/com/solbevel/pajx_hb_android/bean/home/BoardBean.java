/*
 * Holds the title text of one scrolling announcement.
 */
package com.solbevel.pajx_hb_android.bean.home;

/**
 * 首页滚动公告
 */
public class BoardBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
