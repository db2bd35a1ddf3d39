/*
 * Binds each notice row with its content, the publishing user's name and the creation time,
 * copying each from the bean unchanged. Rows have no click handling of their own.
 */
package com.solbevel.pajx_hb_android.adapter.notice;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.notice.NoticeBean;

import java.util.List;

/**
 * 通知列表：内容、发布人、时间
 */
public class NoticeAdapter extends BaseAdapter<NoticeBean> {

    public NoticeAdapter(Context context, int layoutId, List<NoticeBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, NoticeBean item, int position) {
        holder.setText(R.id.tv_content, item.getNotice_content());
        holder.setText(R.id.tv_name, item.getUser_name());
        holder.setText(R.id.tv_time, item.getCreate_time());
    }
}
