/*
 * Form for an outing request: a start and end time chosen through a picker, a typed number of
 * hours and a reason, plus approver and copy-user ids from the base class, posted to the leave-out
 * save endpoint. initContentView binds the fields and registers this activity for the two time
 * rows. initViews sets the title and a top-right button that opens the outing record list, runs
 * the base setup, then builds the picker. submit checks its inputs in a fixed order and stops at
 * the first failure with a toast.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_hb_android.utils.TimePickerUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.LinkedHashMap;

public class OutGoingActivity extends BaseOaActivity {
    TextView startTimeText;
    TextView endTimeText;
    EditText hoursEdit;
    EditText causeEdit;
    LinearLayout startLayout;
    LinearLayout endLayout;

    private TimePickerUtil timePicker;
    /**
     * Set only by the picker callbacks; they stay null until a time is chosen.
     */
    private String startTime;
    private String endTime;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_oa_out_going;
    }

    @Override
    protected boolean needsEventBus() {
        return false;
    }

    @Override
    protected boolean needsLoginCheck() {
        return false;
    }

    private void initTimePicker() {
        // Times are formatted to the minute, without seconds, so this is the string format sent as
        // olo_begin_time and olo_end_time.
        timePicker = new TimePickerUtil(context, false, startTimeText, endTimeText, "yyyy-MM-dd HH:mm");
        timePicker.setOnTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String timeStr) {
                endTime = timeStr;
            }

            @Override
            public void onStartTimeSelected(String timeStr) {
                startTime = timeStr;
            }

            @Override
            public void onTimeSelected(String timeStr) {

            }
        });
    }

    @Override
    protected void initViews() {
        setToolbarTitle("外出");
        // Opens the same record list, with type 3, that is shown after a successful submit.
        setRightImage(R.mipmap.point_more).setOnClickListener(v -> {
            startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 3));
        });
        super.initViews();
        // The picker is built after super.initViews. The time rows do nothing while timePicker is
        // still null.
        initTimePicker();
        setSubmitEnabled(true);
    }

    @Override
    protected void submit() {
        String cause = causeEdit.getText().toString().trim();
        String hours = hoursEdit.getText().toString().trim();
        String checkUserIds = getApproverIds();//审批人ids
        String copyUserIds = getCopyUserIds();//抄送人ids
        // Checks run in this order: times, hours, reason, approvers. With both times set but hours
        // empty, only the hours toast is shown and nothing is sent.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            UIUtil.showToast("请选择开始时间或结束时间");
            return;
        }
        if (TextUtils.isEmpty(hours)) {
            UIUtil.showToast("请输入外出时间");
            return;
        }
        if (TextUtils.isEmpty(cause)) {
            UIUtil.showToast("请填写外出事由");
            return;
        }
        // At least one approver is required here, while an empty copy-user list is sent as it is.
        if (checkUserIds.length() == 0) {
            UIUtil.showToast("审批人不能为空");
            return;
        }
        showLoading("正在提交");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("olo_begin_time", startTime);
        params.put("olo_end_time", endTime);
        // Hours are sent as the typed text, with no check that they match the chosen times.
        params.put("olo_time", hours);
        params.put("olo_reason", cause);
        params.put("check_user_id", checkUserIds);
        params.put("copy_uer_id", copyUserIds);
        presenter.requestData("api/oa/approval/leaveout/save", params, "OA_OUT_GOING", "正在提交");
    }

    @Override
    protected void onSubmitSuccess(String jsonStr, String tag) {
        // Finishing after opening the record list keeps Back from returning to the submitted form.
        startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 3));
        UIUtil.showToast("提交成功！");
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_out_start:
                if (timePicker != null) {
                    timePicker.showStartTimePicker(true, true);
                }
                break;
            case R.id.ll_out_end:
                // The end picker receives startTime, so a start time must be picked first.
                if (TextUtils.isEmpty(startTime)) {
                    UIUtil.showToast("请选择开始时间");
                    return;
                }
                if (timePicker != null) {
                    timePicker.showEndTimePicker(startTime, true, true);
                }
                break;
        }
    }

    @Override
    protected void initContentView(View contentView) {
        startLayout = contentView.findViewById(R.id.ll_out_start);
        endLayout = contentView.findViewById(R.id.ll_out_end);
        startTimeText = contentView.findViewById(R.id.tv_out_start);
        endTimeText = contentView.findViewById(R.id.tv_out_end);
        hoursEdit = contentView.findViewById(R.id.et_out_hour);
        causeEdit = contentView.findViewById(R.id.et_out_cause);
        // Only the two time rows are registered here; other clicks reach super.onClick.
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
    }
}
