/*
 * Binds each student row with the student's name and class name, copying both straight from the
 * list bean into their text views. Nothing in a row reacts to taps.
 */
package com.solbevel.pajx_hb_android.adapter.leave;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.leave.StudentBean;

import java.util.List;

/**
 * 学生列表
 */
public class StudentAdapter extends BaseAdapter<StudentBean.ListBean> {

    public StudentAdapter(Context context, int layoutId, List<StudentBean.ListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, StudentBean.ListBean item, int position) {
        holder.setText(R.id.tv_stu_name, item.getStu_name());
        holder.setText(R.id.tv_cls_name, item.getCls_name());
    }
}
