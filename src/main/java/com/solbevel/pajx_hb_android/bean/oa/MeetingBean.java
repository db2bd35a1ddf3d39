/*
 * Mutable agenda item pairing a spokesman with a theme, both plain strings with getters and
 * setters and no validation.
 */
package com.solbevel.pajx_hb_android.bean.oa;

/**
 * 会议议程
 */
public class MeetingBean {

    private String spokesman;
    private String theme;

    public String getSpokesman() {
        return spokesman;
    }

    public void setSpokesman(String spokesman) {
        this.spokesman = spokesman;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
