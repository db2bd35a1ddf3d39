/*
 * Lists grade names. The row at selectedPosition gets a white background with primary-colored
 * text, and every other row gets the window background with dark text.
 */
package com.solbevel.pajx_hb_android.adapter.manager;

import android.content.Context;
import android.widget.TextView;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.notice.GradeBean;

import java.util.List;

/**
 * 年级列表，选中的年级高亮
 */
public class GradeAdapter extends BaseAdapter<GradeBean> {
    /**
     * -1 matches no position, so no grade is highlighted until a selection is set.
     */
    private int selectedPosition = -1;

    public GradeAdapter(Context context, int layoutId, List<GradeBean> data) {
        super(context, layoutId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stores the index only and requests no refresh, so the caller must refresh the list for
        // the colors to change.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(ViewHolder holder, GradeBean item, int position) {
        TextView tvName = holder.getView(R.id.tv_grade_name);
        tvName.setText(item.getGra_name());
        tvName.setBackgroundColor(context.getResources().getColor(position == selectedPosition ? R.color.white : R.color.windowBackground));
        tvName.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.colorPrimary : R.color.text_dark));
    }
}
