/*
 * Lists class names, coloring the row at selectedPosition with the primary color and every other
 * row with the dark text color. The starting value of -1 highlights no row.
 */
package com.solbevel.pajx_hb_android.adapter.manager;

import android.content.Context;
import android.widget.TextView;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.notice.ClassBean;

import java.util.List;

/**
 * 班级列表，选中的班级高亮
 */
public class ClassAdapter extends BaseAdapter<ClassBean> {
    private int selectedPosition = -1;

    public ClassAdapter(Context context, int layoutId, List<ClassBean> data) {
        super(context, layoutId, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index, and rows pick up the new color when they are next bound, so the
        // caller refreshes the list after calling this.
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(ViewHolder holder, ClassBean item, int position) {
        TextView tvName = holder.getView(R.id.tv_class_name);
        tvName.setText(item.getCls_name());
        tvName.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.colorPrimary : R.color.text_dark));
    }
}
