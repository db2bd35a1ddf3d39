/*
 * Read-only class ranking row: student id and name, with score and rank kept as strings, so any
 * numeric comparison needs parsing first.
 */
package com.solbevel.pajx_hb_android.bean.score;

/**
 * 班级排名中的一名学生
 */
public class ClassScoreBean {
    private String stu_id;
    private String stu_name;
    private String score;
    private String rank;

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public String getScore() {
        return score;
    }

    public String getRank() {
        return rank;
    }
}
