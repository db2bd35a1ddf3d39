/*
 * Groups a grade id, a class id and a student id into one object that is built with all three at
 * once and can be changed field by field afterwards.
 */
package com.solbevel.pajx_hb_android.bean.att;

public class ParamsBean {
    private String gra_id;
    private String cls_id;
    private String stu_id;

    /**
     * There is no null check, so any of the three may be null.
     */
    public ParamsBean(String gra_id, String cls_id, String stu_id) {
        this.gra_id = gra_id;
        this.cls_id = cls_id;
        this.stu_id = stu_id;
    }

    public String getCls_id() {
        return cls_id;
    }

    public String getGra_id() {
        return gra_id;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setCls_id(String cls_id) {
        this.cls_id = cls_id;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }
}
