/*
 * Holds a category's id and its display name, cname.
 */
package com.solbevel.pajx_hb_android.bean;

/**
 * 家长课堂分类
 */
public class ParentClassTabBean {
    private String id;
    private String cname;

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }
}
