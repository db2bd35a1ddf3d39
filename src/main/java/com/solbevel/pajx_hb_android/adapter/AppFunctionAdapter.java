/*
 * Binds each function cell of the grid by putting the function name in the label and the item's
 * drawable in the icon view.
 */
package com.solbevel.pajx_hb_android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.AppFunctionBean;

import java.util.List;

/**
 * 功能宫格：图标 + 功能名；没有本地图标的功能显示默认图标
 */
public class AppFunctionAdapter extends BaseAdapter<AppFunctionBean> {

    public AppFunctionAdapter(Context context, int layoutId, List<AppFunctionBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, AppFunctionBean item, int position) {
        holder.setText(R.id.tv_function_name, item.getAf_name());
        ImageView icon = holder.getView(R.id.iv_function_icon);
        // A value of 0 means the bean carries no resource id, so function_default is used rather
        // than passing 0 to setImageResource.
        icon.setImageResource(item.getIcon() != 0 ? item.getIcon() : R.drawable.function_default);
    }
}
