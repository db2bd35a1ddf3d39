/*
 * Lists a month's spending with one day per row. The day's date is formatted for display and the
 * daily total gets the yuan suffix.
 */
package com.solbevel.pajx_hb_android.adapter.consume;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.consume.MonthConsumeBean;
import com.solbevel.pajx_hb_android.utils.DateUtil;

import java.util.List;

/**
 * 月消费：每行一天及当天合计
 */
public class MonthConsumeAdapter extends BaseAdapter<MonthConsumeBean> {

    public MonthConsumeAdapter(Context context, int layoutId, List<MonthConsumeBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, MonthConsumeBean item, int position) {
        holder.setText(R.id.tv_deal_time, DateUtil.formatDisplayDate(item.getDeal_time()));
        // The total is concatenated as is, so its number format is whatever the bean value
        // produces.
        holder.setText(R.id.tv_payment_sum, item.getPayment_sum() + "元");
    }
}
