/*
 * Fills each row of a score list with the subject, score and class rank of one StudentScoreBean,
 * using the row layout passed to the constructor.
 */
package com.solbevel.pajx_hb_android.adapter.score;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.score.StudentScoreBean;

import java.util.List;

/**
 * 成绩单：科目、分数、班级名次
 */
public class ScoreReportAdapter extends BaseAdapter<StudentScoreBean> {

    public ScoreReportAdapter(Context context, int layoutId, List<StudentScoreBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, StudentScoreBean item, int position) {
        // Each row binds three text views by id, so the row layout is expected to contain
        // tv_subject, tv_score and tv_rank.
        holder.setText(R.id.tv_subject, item.getSubject_name());
        holder.setText(R.id.tv_score, item.getScore());
        holder.setText(R.id.tv_rank, item.getClass_rank());
    }
}
