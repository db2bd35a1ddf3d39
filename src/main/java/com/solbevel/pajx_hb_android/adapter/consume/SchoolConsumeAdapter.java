/*
 * Lists each single purchase of a day as a row of place, time and amount, with the yuan suffix
 * added to the amount.
 */
package com.solbevel.pajx_hb_android.adapter.consume;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.consume.SchoolConsumeBean;

import java.util.List;

/**
 * 当天的各笔消费
 */
public class SchoolConsumeAdapter extends BaseAdapter<SchoolConsumeBean.ConsumeBean> {

    public SchoolConsumeAdapter(Context context, int layoutId, List<SchoolConsumeBean.ConsumeBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, SchoolConsumeBean.ConsumeBean item, int position) {
        holder.setText(R.id.tv_deal_place, item.getDeal_place());
        // Unlike MonthConsumeAdapter, this shows the deal time as the bean holds it, without going
        // through DateUtil.
        holder.setText(R.id.tv_deal_time, item.getDeal_time());
        holder.setText(R.id.tv_deal_money, item.getDeal_money() + "元");
    }
}
