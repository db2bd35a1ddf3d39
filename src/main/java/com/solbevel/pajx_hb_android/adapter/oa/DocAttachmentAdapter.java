/*
 * Lists a document's attachments by file name. A tap on the name passes the whole attachment bean
 * to OnAttachmentClickListener, which is left to decide what to do with it.
 */
package com.solbevel.pajx_hb_android.adapter.oa;

import android.content.Context;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.oa.DocumentDetailBean;

import java.util.List;

/**
 * 公文附件
 */
public class DocAttachmentAdapter extends BaseAdapter<DocumentDetailBean.DocAttachmentBean> {

    private OnAttachmentClickListener onAttachmentClickListener;

    public interface OnAttachmentClickListener {
        void onAttachmentClick(DocumentDetailBean.DocAttachmentBean attachment);
    }

    public DocAttachmentAdapter(Context context, int layoutId, List<DocumentDetailBean.DocAttachmentBean> data) {
        super(context, layoutId, data);
    }

    public void setOnAttachmentClickListener(OnAttachmentClickListener onAttachmentClickListener) {
        // The click handler calls this listener directly, so it has to be set before the rows can
        // be tapped.
        this.onAttachmentClickListener = onAttachmentClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, DocumentDetailBean.DocAttachmentBean item, int position) {
        holder.setText(R.id.tv_attachment_name, item.getFile_name());
        // Only the name view is clickable, because the rest of the row gets no handler here.
        holder.getView(R.id.tv_attachment_name).setOnClickListener(v -> onAttachmentClickListener.onAttachmentClick(item));
    }
}
