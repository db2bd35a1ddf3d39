/*
 * Lists documents with their title and creation time. A title tap opens DocumentDetailActivity
 * with the doc_id extra, and the read label passes the doc id to onReadClick. The delete label,
 * shown only when isManager is true, passes the doc id and row position to onDeleteClick.
 */
package com.solbevel.pajx_hb_android.adapter.oa;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.oa.DocumentBean;
import com.solbevel.pajx_hb_android.ui.activity.oa.DocumentDetailActivity;

import java.util.List;

/**
 * 公文列表：标题打开详情，"已阅"看已读人员，管理员可删除
 */
public class DocumentAdapter extends BaseAdapter<DocumentBean> {

    private boolean isManager;
    private OnClickCallBackListener onClickCallBackListener;

    public interface OnClickCallBackListener {
        void onDeleteClick(String docId, int position);

        void onReadClick(String docId);
    }

    public DocumentAdapter(Context context, int layoutId, List<DocumentBean> data, boolean isManager) {
        super(context, layoutId, data);
        this.isManager = isManager;
    }

    public void setOnClickCallBackListener(OnClickCallBackListener onClickCallBackListener) {
        // Both the read and delete handlers call this listener directly, so it must be set before
        // the list can be tapped.
        this.onClickCallBackListener = onClickCallBackListener;
    }

    @Override
    protected void convert(ViewHolder holder, DocumentBean item, int position) {
        holder.setText(R.id.tv_doc_item_title, item.getDoc_title());
        holder.setText(R.id.tv_doc_item_time, item.getCreate_time());
        holder.getView(R.id.tv_doc_item_title).setOnClickListener(v -> context.startActivity(
                new Intent(context, DocumentDetailActivity.class).putExtra("doc_id", item.getDoc_id())));
        holder.getView(R.id.tv_doc_item_read).setOnClickListener(v -> onClickCallBackListener.onReadClick(item.getDoc_id()));
        View delete = holder.getView(R.id.tv_doc_item_delete);
        // Visibility is reset on every bind. The delete handler is attached in both cases, but a
        // GONE view cannot receive taps.
        delete.setVisibility(isManager ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> onClickCallBackListener.onDeleteClick(item.getDoc_id(), position));
    }
}
