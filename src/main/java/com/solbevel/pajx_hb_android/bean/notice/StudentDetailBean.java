/*
 * Student entry whose id and name are read-only. Grade id and class id have setters, so they can
 * be attached after the entry is created, and they read as null until they are set.
 */
package com.solbevel.pajx_hb_android.bean.notice;

/**
 * 可选为通知接收人的学生，gra_id、cls_id 由选择页填入
 */
public class StudentDetailBean {
    private String stu_id;
    private String stu_name;
    private String gra_id;
    private String cls_id;

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getGra_id() {
        return gra_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public String getCls_id() {
        return cls_id;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }
}
