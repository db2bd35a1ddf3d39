/*
 * Read-only transcript row with subject name, score and class rank, all kept as strings.
 */
package com.solbevel.pajx_hb_android.bean.score;

/**
 * 成绩单中的一个科目
 */
public class StudentScoreBean {
    private String subject_name;
    private String score;
    private String class_rank;

    public String getSubject_name() {
        return subject_name;
    }

    public String getScore() {
        return score;
    }

    public String getClass_rank() {
        return class_rank;
    }
}
