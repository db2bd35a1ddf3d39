/*
 * Backs a month picker. The constructor reads the month from a yyyyMM string, getItem rotates the
 * months array by that month, and getView colors the cell at selectedPosition; setSelectedPosition
 * moves the highlight and redraws the grid.
 */
package com.solbevel.pajx_hb_android.adapter.consume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbevel.pajx_hb_android.R;

/**
 * 月份网格：以 selectedMonth（yyyyMM）的月份结尾的 12 个月，第 i 格为 months[(m + i) % 12]
 */
public class MonthGridAdapter extends BaseAdapter {
    private int[] months;
    private Context context;
    private int currentMonth;
    private int selectedPosition;

    public MonthGridAdapter(int[] months, Context context, String selectedMonth, int selectedPosition) {
        this.months = months;
        this.context = context;
        // Everything after the fourth character is the month, so "202403" gives 3.
        this.currentMonth = Integer.parseInt(selectedMonth.substring(4));
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return months.length;
    }

    @Override
    public Integer getItem(int position) {
        // With months holding 1 to 12 in order and currentMonth 3, position 0 reads months[3],
        // which is 4. Position 11 reads months[14 % 12], which is 3, so the grid ends on the
        // selected month.
        return months[(currentMonth + position) % months.length];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvMonth = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.month_grid_item, parent, false));
        tvMonth.setText(getItem(position) + "月");
        boolean selected = position == selectedPosition;
        // Both colors are set on every bind so that a recycled cell drops any earlier highlight.
        tvMonth.setBackgroundColor(context.getResources().getColor(selected ? R.color.colorPrimary : R.color.white));
        tvMonth.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.text_dark));
        return tvMonth;
    }
}
