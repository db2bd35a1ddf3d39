/*
 * Read-only document list entry with id, title and creation time, all strings, exposed only
 * through getters.
 */
package com.solbevel.pajx_hb_android.bean.oa;

/**
 * 公文列表项
 */
public class DocumentBean {

    private String doc_id;
    private String doc_title;
    private String create_time;

    public String getDoc_id() {
        return doc_id;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public String getCreate_time() {
        return create_time;
    }
}
