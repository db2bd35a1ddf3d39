/*
 * Holds one lesson's title and source address together with a list of related lessons, each
 * carrying a lesson id, title and series id. Both the outer and nested classes implement
 * Serializable, so the whole object, list included, can be passed on as one serialized value.
 */
package com.solbevel.pajx_hb_android.bean.lecture;

import java.io.Serializable;
import java.util.List;

/**
 * 课程视频信息及相关课程
 */
public class LessonVideoBean implements Serializable {
    private String les_title;
    private String les_src;
    private List<RelatedListBean> related_list;

    public String getLes_title() {
        return les_title;
    }

    public String getLes_src() {
        return les_src;
    }

    public List<RelatedListBean> getRelated_list() {
        return related_list;
    }

    public static class RelatedListBean implements Serializable {
        private String les_id;
        private String les_title;
        private String series_id;

        public String getLes_id() {
            return les_id;
        }

        public String getLes_title() {
            return les_title;
        }

        public String getSeries_id() {
            return series_id;
        }
    }
}
