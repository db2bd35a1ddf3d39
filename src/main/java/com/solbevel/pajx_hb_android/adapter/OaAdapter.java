/*
 * Binds each teaching-affairs function cell by putting the function name in its label and the
 * bean's icon resource straight into the image view.
 */
package com.solbevel.pajx_hb_android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.AppFunctionBean;

import java.util.List;

/**
 * 教务功能格子
 */
public class OaAdapter extends BaseAdapter<AppFunctionBean> {

    public OaAdapter(Context context, int layoutId, List<AppFunctionBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, AppFunctionBean item, int position) {
        holder.setText(R.id.tv_oa_function_name, item.getAf_name());
        ImageView icon = holder.getView(R.id.iv_oa_function_icon);
        // Unlike AppFunctionAdapter, there is no fallback drawable here, so every item is expected
        // to carry a real drawable id.
        icon.setImageResource(item.getIcon());
    }
}
