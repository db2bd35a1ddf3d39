/*
 * One page of announcements: totalPage gives the page count and list holds the entries, each with
 * a title, content and creation time as strings.
 */
package com.solbevel.pajx_hb_android.bean.home;

import java.util.List;

/**
 * 公告板分页数据
 */
public class NoticeBoardBean {
    private int totalPage;
    /**
     * Null when absent from the data, since no default list is assigned.
     */
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String content;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
