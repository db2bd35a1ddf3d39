/*
 * Read-only pair of a tag id and tag name, with getters but no setters or constructor.
 */
package com.solbevel.pajx_hb_android.bean.lecture;

/**
 * 名师讲堂标签
 */
public class TeacherLectureTabBean {
    private String tag_id;
    private String tag_name;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
