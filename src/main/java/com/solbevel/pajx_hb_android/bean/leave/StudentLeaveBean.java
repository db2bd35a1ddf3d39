package com.solbevel.pajx_hb_android.bean.leave;

import java.util.List;

/**
 * 学生请假分页数据
 */
public class StudentLeaveBean {
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String leave_id;
        private String stu_name;
        private String start_time;
        private String end_time;
        private String leave_reason;
        //审批状态：1 待审批，2 已同意，3 已拒绝，4 已撤销
        private String leave_status;

        public String getLeave_id() {
            return leave_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getLeave_reason() {
            return leave_reason;
        }

        public String getLeave_status() {
            return leave_status;
        }
    }
}
