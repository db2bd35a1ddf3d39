/*
 * Shows each leave request with its student, time span, reason and status text. Pending requests
 * get one action button whose meaning depends on approveState, and a tap passes the item and its
 * position to the listener.
 */
package com.solbevel.pajx_hb_android.adapter.leave;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.leave.StudentLeaveBean;

import java.util.List;

/**
 * 学生请假记录。approveState 为 0 时待审批的记录可撤销，为 2 时可审批
 */
public class StudentLeaveAdapter extends BaseAdapter<StudentLeaveBean.ListBean> {
    /**
     * This array is indexed by the parsed leave_state, so states must run from 0 to 3 in this
     * order.
     */
    private static final String[] STATUS_NAMES = {"待审批", "已同意", "已拒绝", "已撤销"};
    private int approveState;
    private ApproveCancelListener approveCancelListener;

    public StudentLeaveAdapter(Context context, int layoutId, List<StudentLeaveBean.ListBean> data, int approveState) {
        super(context, layoutId, data);
        this.approveState = approveState;
    }

    public void setApproveCancelListener(ApproveCancelListener approveCancelListener) {
        this.approveCancelListener = approveCancelListener;
    }

    @Override
    protected void convert(ViewHolder holder, StudentLeaveBean.ListBean item, int position) {
        holder.setText(R.id.tv_stu_name, item.getStu_name());
        holder.setText(R.id.tv_leave_time, item.getBegin_time() + " 至 " + item.getEnd_time());
        holder.setText(R.id.tv_leave_reason, item.getLeave_reason());
        // leave_state must be a numeric string, because Integer.parseInt throws on anything else,
        // including null.
        int status = Integer.parseInt(item.getLeave_state());
        holder.setText(R.id.tv_leave_status, STATUS_NAMES[status]);
        TextView tvAction = holder.getView(R.id.tv_leave_action);
        // 只有待审批的记录有操作
        if (status != 0 || approveCancelListener == null) {
            tvAction.setVisibility(View.GONE);
            return;
        }
        tvAction.setVisibility(View.VISIBLE);
        // Any approveState other than 2 gives the cancel action, not just 0.
        tvAction.setText(approveState == 2 ? "审批" : "撤销");
        // position is captured at bind time and reaches the listener unchanged.
        tvAction.setOnClickListener(v -> {
            if (approveState == 2) {
                approveCancelListener.onApprove(item, position);
            } else {
                approveCancelListener.onCancel(item, position);
            }
        });
    }

    public interface ApproveCancelListener {
        void onCancel(StudentLeaveBean.ListBean item, int position);

        void onApprove(StudentLeaveBean.ListBean item, int position);
    }
}
