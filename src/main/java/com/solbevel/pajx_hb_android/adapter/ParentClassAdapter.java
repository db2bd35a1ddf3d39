/*
 * Lists parent-class articles one per row. Each bound row shows only the article title taken from
 * the bean, and nothing else from the item reaches the layout.
 */
package com.solbevel.pajx_hb_android.adapter;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.ParentClassBean;

import java.util.List;

/**
 * 家长课堂文章列表：一行一篇文章的标题
 */
public class ParentClassAdapter extends BaseAdapter<ParentClassBean> {

    public ParentClassAdapter(Context context, int layoutId, List<ParentClassBean> data, int type) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, ParentClassBean item, int position) {
        holder.setText(R.id.tv_article_title, item.getTitle());
    }
}
