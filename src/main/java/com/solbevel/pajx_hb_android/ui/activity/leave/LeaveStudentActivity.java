/*
 * Lists student leave requests for a grade and class, lets the user revoke a request, and reloads
 * the list after a revoke. Paging runs through the base class: buildRequestUrl fills
 * requestParams, and onListDataLoaded either appends a page to leaves or, for a finished cancel
 * request, triggers a refresh. The user's role decides the approve state given to the adapter and
 * whether a search button opens LeaveSearchActivity with the same grade and class. Revoking takes
 * two steps: onCancel stores the leave id and opens a confirm dialog, and the dialog's confirm
 * button calls cancelLeave with that stored id.
 */
package com.solbevel.pajx_hb_android.ui.activity.leave;

import android.content.Intent;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.leave.StudentLeaveAdapter;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_hb_android.bean.leave.StudentLeaveBean;
import com.solbevel.pajx_hb_android.ui.view.dialog.CircleCornerDialog;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Name: LeaveStudentActivity
 * Description 学生请假
 */
public class LeaveStudentActivity extends BaseRecyclerViewActivity<StudentLeaveBean.ListBean> {
    private List<StudentLeaveBean.ListBean> leaves = new ArrayList<>();
    private String clsId;
    private String graId;
    private int totalPage = 0;
    /**
     * 0 for school or class roles and for users without the approve role, 2 for a user who has
     * only the approve role.
     */
    private int approveState = 0;
    private StudentLeaveAdapter leaveAdapter;
    /**
     * Written by the adapter's cancel callback and read later when the dialog is confirmed. If a
     * second cancel is tapped before the first dialog is confirmed, the later id is used.
     */
    private String selectedLeaveId;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected BaseAdapter createAdapter() {
        leaveAdapter = new StudentLeaveAdapter(context, R.layout.student_leave_item, leaves, approveState);
        return leaveAdapter;
    }

    @Override
    protected String buildRequestUrl(boolean clearList) {
        // Each page is appended to leaves, so a refresh must empty the list first or rows already
        // shown would appear twice.
        if (clearList) {
            leaves.clear();
        }
        requestParams.put("gra_id", graId);
        requestParams.put("cls_id", clsId);
        return "api/pajx/student/leave/paginate";
    }

    @Override
    protected int getTotalPages() {
        return totalPage;
    }

    @Override
    protected void onListDataLoaded(String result, String url) {
        // cancelLeave passes this string as its request tag, and the tag arrives here as url. A
        // finished revoke therefore reloads the list instead of being parsed as a page.
        if ("LEAVE_APPROVE_CANCEL".equals(url)) {
            onRefresh();
        } else {
            StudentLeaveBean studentBean = new Gson().fromJson(result, StudentLeaveBean.class);
            totalPage = studentBean.getTotalPage();
            leaves.addAll(studentBean.getList());
            showListData(leaves);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        clsId = intent.getStringExtra("cls_id");
        graId = intent.getStringExtra("gra_id");
    }

    @Override
    protected void initViews() {
        setToolbarTitle("学生请假");
        if (isSchoolRole() || isClassRole()) {
            // approveState is settled before super.initViews because createAdapter copies its int
            // value into the adapter, and a later change would not reach that adapter.
            approveState = 0;
            setRightImage(R.mipmap.search).setOnClickListener(v -> {
                Intent searchIntent = new Intent(context, LeaveSearchActivity.class);
                searchIntent.putExtra("cls_id", clsId);
                searchIntent.putExtra("gra_id", graId);
                startActivity(searchIntent);
            });
        } else {
            if (isApproveRole()) {
                approveState = 2;
            }
        }
        super.initViews();
        // leaveAdapter is assigned only in createAdapter, so this call depends on the base setup
        // above having built the adapter.
        leaveAdapter.setApproveCancelListener(new StudentLeaveAdapter.ApproveCancelListener() {
            @Override
            public void onCancel(StudentLeaveBean.ListBean item, int position) {
                selectedLeaveId = item.getLeave_id();
                CircleCornerDialog dialog = new CircleCornerDialog(context);
                dialog.setMessage("您此次的请假审请将会撤销");
                dialog.setConfirmListener(v -> cancelLeave());
                dialog.show();
            }

            @Override
            public void onApprove(StudentLeaveBean.ListBean item, int position) {

            }
        });
    }

    private void cancelLeave() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("leave_id", selectedLeaveId);
        // The third argument is the tag that onListDataLoaded later receives as url.
        presenter.requestData("api/pajx/student/leave/cancel", params, "LEAVE_APPROVE_CANCEL", "正在提交");
    }

    @Override
    protected void handleBack() {
        // Users without the class role get LeaveActivity started before the normal back handling
        // runs.
        if (!isClassRole()) {
            Intent backIntent = new Intent(context, LeaveActivity.class);
            startActivity(backIntent);
        }
        super.handleBack();
    }

}
