/*
 * Fills each ranking row with the student's rank, name and score exactly as the bean provides
 * them. The order of the rows is therefore the order of the data list, with no sorting here.
 */
package com.solbevel.pajx_hb_android.adapter.score;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.score.ClassScoreBean;

import java.util.List;

/**
 * 班级排名：名次、姓名、分数
 */
public class ClassScoreAdapter extends BaseAdapter<ClassScoreBean> {

    public ClassScoreAdapter(Context context, int layoutId, List<ClassScoreBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, ClassScoreBean item, int position) {
        holder.setText(R.id.tv_rank, item.getRank());
        holder.setText(R.id.tv_stu_name, item.getStu_name());
        holder.setText(R.id.tv_score, item.getScore());
    }
}
