/*
 * Read-only pair of a class id and class name, exposed only through getters.
 */
package com.solbevel.pajx_hb_android.bean.notice;

/**
 * 班级
 */
public class ClassBean {
    private String cls_id;
    private String cls_name;

    public String getCls_id() {
        return cls_id;
    }

    public String getCls_name() {
        return cls_name;
    }
}
