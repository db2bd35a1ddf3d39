/*
 * Read-only holder for a single user name, exposed by one getter.
 */
package com.solbevel.pajx_hb_android.bean.oa;

/**
 * 公文已读人员
 */
public class ReadPersonBean {

    private String user_name;

    public String getUser_name() {
        return user_name;
    }
}
