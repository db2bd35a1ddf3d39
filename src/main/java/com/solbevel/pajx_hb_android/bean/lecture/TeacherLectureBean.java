/*
 * Read-only holder for one lecture series: its title, image address and teacher name, exposed
 * through getters only and Serializable so it can be passed as one value.
 */
package com.solbevel.pajx_hb_android.bean.lecture;

import java.io.Serializable;

/**
 * 名师讲堂课程（系列）
 */
public class TeacherLectureBean implements Serializable {
    private String series_title;
    private String series_img;
    private String teacher_name;

    public String getSeries_title() {
        return series_title;
    }

    public String getSeries_img() {
        return series_img;
    }

    public String getTeacher_name() {
        return teacher_name;
    }
}
