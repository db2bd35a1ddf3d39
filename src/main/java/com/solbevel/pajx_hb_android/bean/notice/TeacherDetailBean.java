/*
 * Read-only teacher entry with an id, a name and a status flag. The flag is returned as the
 * received string, so callers must compare it as text, not as a number.
 */
package com.solbevel.pajx_hb_android.bean.notice;

/**
 * 可选为通知接收人的老师，app_status_flag 为 "1" 才可选
 */
public class TeacherDetailBean {
    private String tjr_id;
    private String tea_name;
    private String app_status_flag;

    public String getTjr_id() {
        return tjr_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getApp_status_flag() {
        return app_status_flag;
    }
}
