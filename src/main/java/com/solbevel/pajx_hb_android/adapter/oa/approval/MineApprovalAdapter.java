/*
 * Lists approval entries, each with a title built from the applicant's name and the application
 * type, the creation time and an unread dot.
 */
package com.solbevel.pajx_hb_android.adapter.oa.approval;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.oa.approval.MineApprovalBean;

import java.util.List;

/**
 * 审批列表：申请人、申请类型、时间，未读显示红点
 */
public class MineApprovalAdapter extends BaseAdapter<MineApprovalBean.ListBean> {

    public MineApprovalAdapter(Context context, int layoutId, List<MineApprovalBean.ListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, MineApprovalBean.ListBean item, int position) {
        holder.setText(R.id.tv_copy_title, item.getTea_name() + "的" + item.getApply_type_name());
        holder.setText(R.id.tv_copy_time, item.getCreate_time());
        // Only a read_status of exactly "0" shows the dot. A null or any other value hides it with
        // INVISIBLE, which keeps the dot's space so the rows stay aligned.
        holder.getView(R.id.view_copy_unread).setVisibility(TextUtils.equals(item.getRead_status(), "0") ? View.VISIBLE : View.INVISIBLE);
    }
}
