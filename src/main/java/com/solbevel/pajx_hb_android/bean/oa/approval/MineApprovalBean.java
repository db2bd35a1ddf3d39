/*
 * One page of approval results: totalPage gives the number of pages and list holds this page's
 * entries. Each ListBean carries the entry id, read status, apply id, type code with its display
 * name, teacher name and creation time, all as strings. An unset totalPage reads as 0 and an unset
 * list as null.
 */
package com.solbevel.pajx_hb_android.bean.oa.approval;

import java.util.List;

/**
 * 审批列表的一页
 */
public class MineApprovalBean {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String ocu_id;
        private String read_status;
        private String apply_id;
        private String apply_type;
        private String tea_name;
        private String apply_type_name;
        private String create_time;

        public String getOcu_id() {
            return ocu_id;
        }

        public String getRead_status() {
            return read_status;
        }

        public String getApply_id() {
            return apply_id;
        }

        public String getApply_type() {
            return apply_type;
        }

        public String getTea_name() {
            return tea_name;
        }

        public String getApply_type_name() {
            return apply_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
