/*
 * Read-only grade entry with its id and name plus the ClassBean list under it; the list is
 * returned as held, and is null if never set.
 */
package com.solbevel.pajx_hb_android.bean.notice;

import java.util.List;

/**
 * 学级及其班级
 */
public class GradeBean {
    private String gra_id;
    private String gra_name;
    private List<ClassBean> cls_list;

    public String getGra_id() {
        return gra_id;
    }

    public String getGra_name() {
        return gra_name;
    }

    public List<ClassBean> getCls_list() {
        return cls_list;
    }
}
