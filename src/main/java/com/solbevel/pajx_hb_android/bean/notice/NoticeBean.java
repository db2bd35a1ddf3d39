/*
 * Read-only published notice: its content text, the sending user's name and its creation time, all
 * kept as strings exactly as received.
 */
package com.solbevel.pajx_hb_android.bean.notice;

/**
 * 已发布的通知
 */
public class NoticeBean {
    private String notice_content;
    private String user_name;
    private String create_time;

    public String getNotice_content() {
        return notice_content;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCreate_time() {
        return create_time;
    }
}
