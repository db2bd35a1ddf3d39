/*
 * Backs an editable purchase list in which the name, quantity, unit, spec and price fields each
 * write back into their bean through EditTextBinder. getData returns the adapter's data list
 * holding those edits.
 */
package com.solbevel.pajx_hb_android.adapter.oa;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.oa.PurchaseBean;

import java.util.List;

/**
 * 采购明细：名称、数量、单位、规格、价格
 */
public class PurchaseAdapter extends BaseAdapter<PurchaseBean> {

    private OnPriceListener onPriceListener;

    public interface OnPriceListener {
        void onPriceChanged();
    }

    public PurchaseAdapter(Context context, int layoutId, List<PurchaseBean> data) {
        super(context, layoutId, data);
    }

    public List<PurchaseBean> getData() {
        return data;
    }

    public void setOnPriceListener(OnPriceListener onPriceListener) {
        this.onPriceListener = onPriceListener;
    }

    @Override
    protected void convert(ViewHolder holder, PurchaseBean item, int position) {
        EditTextBinder.bind(holder.getView(R.id.et_purchase_name), item.getName(), item::setName);
        EditTextBinder.bind(holder.getView(R.id.et_purchase_num), item.getNum(), item::setNum);
        EditTextBinder.bind(holder.getView(R.id.et_purchase_unit), item.getUnit(), item::setUnit);
        EditTextBinder.bind(holder.getView(R.id.et_purchase_spec), item.getSpec(), item::setSpec);
        // Only the price field notifies onPriceListener, while the other fields just update the
        // bean. The listener is called directly, so it must be set before a price can be edited.
        // Binding never calls the setter, so onPriceChanged fires only for user edits.
        EditTextBinder.bind(holder.getView(R.id.et_purchase_price), item.getPrice(), text -> {
            item.setPrice(text);
            onPriceListener.onPriceChanged();
        });
    }
}
