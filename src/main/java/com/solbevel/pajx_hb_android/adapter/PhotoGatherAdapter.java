/*
 * Turns each student's photo record into a row and maps the capture and upload flags to fixed
 * Chinese status labels.
 */
package com.solbevel.pajx_hb_android.adapter;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.student.MineClassBean;

import java.util.List;

/**
 * One row per student: name, number, capture state and upload state.
 */
public class PhotoGatherAdapter extends BaseAdapter<MineClassBean.ListBean> {

    public PhotoGatherAdapter(Context context, int layoutId, List<MineClassBean.ListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, MineClassBean.ListBean item, int position) {
        holder.setText(R.id.tv_stu_name, item.getStu_name());
        holder.setText(R.id.tv_stu_no, item.getStu_no());
        // Only the exact string "1" counts as done, so null, empty or any other value shows the
        // not-done label. Calling equals on the literal keeps a null flag from throwing.
        holder.setText(R.id.tv_take_state, "1".equals(item.getTake_photo_flag()) ? "已采集" : "未采集");
        holder.setText(R.id.tv_upload_state, "1".equals(item.getUpload_photo_flag()) ? "已上传" : "未上传");
    }
}
