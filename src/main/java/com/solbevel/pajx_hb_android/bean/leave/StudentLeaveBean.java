/*
 * One page of leave requests: totalPage is the page count. Each entry carries its id, the student
 * name, start and end times, the reason and the approval state, all as strings.
 */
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
        private String begin_time;
        private String end_time;
        private String leave_reason;
        //审批状态：0 待审批，1 已同意，2 已拒绝，3 已撤销
        private String leave_state;

        public String getLeave_id() {
            return leave_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getLeave_reason() {
            return leave_reason;
        }

        public String getLeave_state() {
            // Returned as a raw string, so callers compare it as text rather than as a number.
            return leave_state;
        }
    }
}
