/*
 * Fills each notice board row with the entry's title, content and creation time, copying each one
 * from the list bean into its own text view.
 */
package com.solbevel.pajx_hb_android.adapter;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.home.NoticeBoardBean;

import java.util.List;

/**
 * 公告板列表
 */
public class BoardAdapter extends BaseAdapter<NoticeBoardBean.ListBean> {

    public BoardAdapter(Context context, int layoutId, List<NoticeBoardBean.ListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, NoticeBoardBean.ListBean item, int position) {
        holder.setText(R.id.tv_board_title, item.getTitle());
        holder.setText(R.id.tv_board_content, item.getContent());
        // The creation time is shown exactly as the bean holds it, with no date formatting.
        holder.setText(R.id.tv_board_time, item.getCreate_time());
    }
}
