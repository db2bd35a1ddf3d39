/*
 * Makes a class's students checkable through CheckAdapter, labelling each row with stu_name.
 */
package com.solbevel.pajx_hb_android.adapter.notice;

import android.content.Context;

import com.solbevel.pajx_hb_android.bean.notice.StudentDetailBean;

import java.util.List;

/**
 * 一个班的学生，按 stu_id 勾选
 */
public class StudentListAdapter extends CheckAdapter<StudentDetailBean> {

    public StudentListAdapter(Context context, int layoutId, List<StudentDetailBean> data, List<StudentDetailBean> selected) {
        super(context, layoutId, data, selected);
    }

    @Override
    protected String getKey(StudentDetailBean item) {
        // Two students with the same stu_id are treated as one for the check state, whatever their
        // other fields hold.
        return item.getStu_id();
    }

    @Override
    protected String getName(StudentDetailBean item) {
        return item.getStu_name();
    }
}
