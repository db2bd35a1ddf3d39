/*
 * Makes a class's teachers checkable through CheckAdapter, labelling each row with tea_name.
 */
package com.solbevel.pajx_hb_android.adapter.notice;

import android.content.Context;

import com.solbevel.pajx_hb_android.bean.notice.TeacherDetailBean;

import java.util.List;

/**
 * 一个班的老师，按 tjr_id 勾选
 */
public class TeacherListAdapter extends CheckAdapter<TeacherDetailBean> {

    public TeacherListAdapter(Context context, int layoutId, List<TeacherDetailBean> data, List<TeacherDetailBean> selected) {
        super(context, layoutId, data, selected);
    }

    @Override
    protected String getKey(TeacherDetailBean item) {
        // Two teachers with the same tjr_id are treated as one for the check state, whatever their
        // other fields hold.
        return item.getTjr_id();
    }

    @Override
    protected String getName(TeacherDetailBean item) {
        return item.getTea_name();
    }
}
