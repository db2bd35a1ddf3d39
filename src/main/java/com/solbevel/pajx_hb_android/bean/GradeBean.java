/*
 * Holds a grade or class entry with an id, a name and show_name as strings; id and show_name are
 * read through getters.
 */
package com.solbevel.pajx_hb_android.bean;

/**
 * 学级或班级：id、名称、显示名称
 */
public class GradeBean {
    private String id;
    private String name;
    private String show_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }
}
