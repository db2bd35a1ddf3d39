/*
 * One page of exam results: totalPage counts the pages and list holds this page's exams, each with
 * an id, name, time and subjects. An unset totalPage reads as 0 and an unset list as null.
 */
package com.solbevel.pajx_hb_android.bean.score;

import java.util.List;

/**
 * 考试列表的一页
 */
public class ScoreBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String exam_id;
        private String exam_name;
        private String exam_time;
        /**
         * 科目的 JSON 数组文本，如 ["语文","数学"]
         */
        private String exam_subject;

        public String getExam_id() {
            return exam_id;
        }

        public String getExam_name() {
            return exam_name;
        }

        public String getExam_time() {
            return exam_time;
        }

        /**
         * Returned as raw text; callers parse it themselves before use.
         */
        public String getExam_subject() {
            return exam_subject;
        }
    }
}
