/*
 * Shows the people who have read a document, one user name per row, copied directly from the bean
 * into the name view with no tap handling.
 */
package com.solbevel.pajx_hb_android.adapter.oa;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.oa.ReadPersonBean;

import java.util.List;

/**
 * 公文已读人员
 */
public class ReadPersonAdapter extends BaseAdapter<ReadPersonBean> {

    public ReadPersonAdapter(Context context, int layoutId, List<ReadPersonBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, ReadPersonBean item, int position) {
        holder.setText(R.id.tv_read_person_name, item.getUser_name());
    }
}
