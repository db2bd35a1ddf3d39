/*
 * Makes a school's classes checkable through CheckAdapter, labelling each row with cls_name.
 */
package com.solbevel.pajx_hb_android.adapter.notice;

import android.content.Context;

import com.solbevel.pajx_hb_android.bean.notice.GradeClassBean;

import java.util.List;

/**
 * 学校的班级，按 cls_id 勾选整个班级
 */
public class ClassListAdapter extends CheckAdapter<GradeClassBean> {

    public ClassListAdapter(Context context, int layoutId, List<GradeClassBean> data, List<GradeClassBean> selected) {
        super(context, layoutId, data, selected);
    }

    @Override
    protected String getKey(GradeClassBean item) {
        // CheckAdapter compares this id as a string, so entries with equal cls_id count as the
        // same class even if their other fields differ.
        return item.getCls_id();
    }

    @Override
    protected String getName(GradeClassBean item) {
        return item.getCls_name();
    }
}
