/*
 * Collects an overtime request and posts it through the inherited presenter. The form holds start
 * and end times from a TimePickerUtil, an hour count, a holiday flag and an accounting type picked
 * from OaLeaveDialog lists, and a reason. Picker callbacks and dialog confirmations write into
 * fields that submit() later checks in a fixed order, stopping at the first missing value with a
 * toast. initTimePicker hands the picker the start and end TextViews, so initContentView must have
 * bound them before it runs. After a successful save it opens ApplyRecordActivity with extra
 * "type" 4 and closes itself.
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
import com.solbevel.pajx_hb_android.ui.view.dialog.OaLeaveDialog;
import com.solbevel.pajx_hb_android.utils.TimePickerUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class OverTimeActivity extends BaseOaActivity implements View.OnClickListener {
    private TextView startTimeView;

    private TextView endTimeView;

    private TextView legalHolidayView;
    private EditText hourEdit;
    private TextView calculateTypeView;
    private EditText causeEdit;
    /**
     * Set only by the picker callbacks and null until then; TextUtils.isEmpty in submit() treats
     * null and "" alike as not chosen.
     */
    private String startTime;
    private String endTime;

    private TimePickerUtil timePicker;

    /**
     * -1 means nothing chosen yet; a dialog confirm replaces it with the 0-based row position, and
     * the current value is passed back to the dialog as its preselection.
     */
    private int legalHolidayIndex = -1;

    private int calculateTypeIndex = -1;

    private void initTimePicker() {
        // Picked values come back as date plus hour and minute in the "yyyy-MM-dd HH:mm" pattern
        // and reach startTime or endTime through the listener below.
        timePicker = new TimePickerUtil(context, false, startTimeView,
                endTimeView, "yyyy-MM-dd HH:mm");
        timePicker.setOnTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String time) {
                endTime = time;
            }

            @Override
            public void onStartTimeSelected(String time) {
                startTime = time;
            }

            // Left empty because this form only opens the start and end pickers, never the
            // single-time one.
            @Override
            public void onTimeSelected(String time) {

            }
        });
    }

    private void showLegalHolidayDialog() {
        // The option list is rebuilt from the string array on every open, and the stored index
        // restores the last choice.
        List<String> types = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.overtime_is_legal_holiday)));
        OaLeaveDialog dialog = new OaLeaveDialog(context);
        dialog.setLeaveBeans(types, legalHolidayIndex);
        dialog.setConfirmListener(new OaLeaveDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(int position, String text) {
                // Stored unchanged; submit() sends this 0-based position as ot_is_holidays.
                legalHolidayIndex = position;
                legalHolidayView.setText(text);
            }
        });
        dialog.show();
    }

    private void showCalculateTypeDialog() {
        List<String> types = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.overtime_duration_calculate_type)));
        OaLeaveDialog dialog = new OaLeaveDialog(context);
        dialog.setLeaveBeans(types, calculateTypeIndex);
        dialog.setConfirmListener(new OaLeaveDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(int position, String text) {
                calculateTypeIndex = position;
                calculateTypeView.setText(text);
            }
        });
        dialog.show();
    }

    @Override
    protected void initViews() {
        setToolbarTitle("加班");
        // The toolbar's right image opens the record list with the same "type" value, 4, that is
        // used after a successful submit.
        setRightImage(R.mipmap.point_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 4));
            }
        });
        // The base setup runs first; the picker is created only after it.
        super.initViews();
        initTimePicker();
    }


    @Override
    protected void submit() {
        String hour = hourEdit.getText().toString().trim();
        String reason = causeEdit.getText().toString().trim();
        String approver = getApproverIds();
        String copyer = getCopyUserIds();
        // Checks run in the order times, hours, holiday flag, accounting type, reason, approver;
        // the copy list is optional and is sent even when empty.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            UIUtil.showToast("请选择开始时间或结束时间");
            return;
        }
        if (TextUtils.isEmpty(hour)) {
            UIUtil.showToast("加班时长不能为空");
            return;
        }

        if (legalHolidayIndex == -1) {
            UIUtil.showToast("请选择是否是法定节假日");
            return;
        }

        if (calculateTypeIndex == -1) {
            UIUtil.showToast("请选择加班核算方式");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            UIUtil.showToast("请填写加班原因");
            return;
        }
        if (TextUtils.isEmpty(approver)) {
            UIUtil.showToast("请选择审批人");
            return;
        }
        showLoading("正在提交");
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        parameters.put("ot_begin_time", startTime);
        parameters.put("ot_end_time", endTime);
        parameters.put("ot_time", hour);
        // The holiday index goes out as-is, so the second option is sent as "1", while the
        // accounting type is shifted by one, so its first option is sent as "1".
        parameters.put("ot_is_holidays", (legalHolidayIndex) + "");
        parameters.put("ot_subsidy_type", (calculateTypeIndex + 1) + "");
        parameters.put("ot_reason", reason);
        parameters.put("check_user_id", approver);
        parameters.put("copy_uer_id", copyer);
        presenter.requestData("api/oa/approval/overtime/save", parameters, "OA_OVERTIME", "正在提交");
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; ids not listed in this switch are left to it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_overtime_start:
                if (timePicker != null) {
                    timePicker.showStartTimePicker(true, true);
                }
                break;
            case R.id.ll_overtime_end:
                // The end picker needs the chosen start time as its reference, so it refuses to
                // open until one exists.
                if (TextUtils.isEmpty(startTime)) {
                    UIUtil.showToast("请选择开始时间");
                    return;
                }
                if (timePicker != null) {
                    timePicker.showEndTimePicker(startTime, true, true);
                }
                break;
            case R.id.ll_is_legal:
                showLegalHolidayDialog();
                break;
            case R.id.ll_calculate_overtime_type:
                showCalculateTypeDialog();
                break;
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_oa_over_time;
    }


    @Override
    protected boolean needsEventBus() {
        return false;
    }

    @Override
    protected boolean needsLoginCheck() {
        return false;
    }

    @Override
    protected void onSubmitSuccess(String result, String tag) {
        // The record list opens before this screen finishes, so the user lands on it after
        // submitting.
        startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 4));
        UIUtil.showToast("提交成功！");
        finish();
    }

    @Override
    protected void initContentView(View view) {
        startTimeView = view.findViewById(R.id.tv_overtime_start);
        endTimeView = view.findViewById(R.id.tv_overtime_end);
        legalHolidayView = view.findViewById(R.id.tv_is_legal_holiday);
        calculateTypeView = view.findViewById(R.id.tv_calculate_overtime_type);
        hourEdit = view.findViewById(R.id.et_overtime_hour_2);
        causeEdit = view.findViewById(R.id.et_overtime_cause);

        LinearLayout startLl = view.findViewById(R.id.ll_overtime_start);
        LinearLayout endLl = view.findViewById(R.id.ll_overtime_end);

        LinearLayout holidayLl = view.findViewById(R.id.ll_is_legal);
        LinearLayout calculateTypeLl = view.findViewById(R.id.ll_calculate_overtime_type);
        startLl.setOnClickListener(this);
        endLl.setOnClickListener(this);
        holidayLl.setOnClickListener(this);
        calculateTypeLl.setOnClickListener(this);
    }
}
