/*
 * Lists exams one per row, showing each exam's name and time as the bean gives them. The row has
 * no click handling here.
 */
package com.solbevel.pajx_hb_android.adapter.score;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.score.ScoreBean;

import java.util.List;

/**
 * 考试列表：考试名称与时间
 */
public class ScoreAdapter extends BaseAdapter<ScoreBean.ListBean> {

    public ScoreAdapter(Context context, int layoutId, List<ScoreBean.ListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, ScoreBean.ListBean item, int position) {
        holder.setText(R.id.tv_exam_name, item.getExam_name());
        holder.setText(R.id.tv_exam_time, item.getExam_time());
    }
}
