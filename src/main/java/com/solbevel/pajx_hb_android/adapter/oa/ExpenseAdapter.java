/*
 * Backs an editable list of expense lines in which each row's amount, type and description fields
 * write back into the bean. Amount edits also call onPriceChanged, and getData returns the
 * adapter's data list holding those edits.
 */
package com.solbevel.pajx_hb_android.adapter.oa;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.oa.ExpenseBean;

import java.util.List;

/**
 * 报销明细：金额、类型、说明
 */
public class ExpenseAdapter extends BaseAdapter<ExpenseBean> {

    private OnPriceListener onPriceListener;

    public interface OnPriceListener {
        void onPriceChanged();
    }

    public ExpenseAdapter(Context context, int layoutId, List<ExpenseBean> data) {
        super(context, layoutId, data);
    }

    public List<ExpenseBean> getData() {
        return data;
    }

    public void setOnPriceListener(OnPriceListener onPriceListener) {
        this.onPriceListener = onPriceListener;
    }

    @Override
    protected void convert(ViewHolder holder, ExpenseBean item, int position) {
        // Binding never calls the setter, so onPriceChanged fires only for user edits. The
        // listener is called without a check, so it must be set before an amount can be typed.
        EditTextBinder.bind(holder.getView(R.id.et_expense_amount), item.getAmount(), text -> {
            item.setAmount(text);
            onPriceListener.onPriceChanged();
        });
        EditTextBinder.bind(holder.getView(R.id.et_expense_type), item.getType(), item::setType);
        EditTextBinder.bind(holder.getView(R.id.et_expense_desc), item.getDesc(), item::setDesc);
    }
}
