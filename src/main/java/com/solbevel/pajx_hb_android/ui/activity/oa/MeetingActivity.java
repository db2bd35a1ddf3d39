/*
 * Collects a meeting request (name, sponsor, address, start and end time, and a list of agenda
 * rows) and posts it to the meeting save endpoint, together with the approver and copy-user ids
 * that the base class supplies. initContentView binds the fields, registers this activity as click
 * listener for the add-agenda and time rows, and seeds the agenda with one blank row. The picker
 * callbacks store the chosen times in startTime and endTime, which submit sends as they are.
 * Agenda rows are checked when a row is added and again on submit, and an agenda left as one blank
 * row goes out as an empty JSON array.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.oa.MeetingAdapter;
import com.solbevel.pajx_hb_android.bean.oa.MeetingBean;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_hb_android.utils.TimePickerUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MeetingActivity extends BaseOaActivity {

    private EditText nameEdit;
    private EditText sponsorEdit;
    private EditText addressEdit;
    private TextView startTimeText;
    private TextView endTimeText;
    private TimePickerUtil timePicker;

    private String startTime;
    private String endTime;
    /**
     * The adapter is built over this same list, so adding to it and then calling
     * notifyDataSetChanged is how new rows appear on screen.
     */
    private List<MeetingBean> agendaList = new ArrayList<>();
    private MeetingAdapter agendaAdapter;

    private void initAgendaList(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_meeting_agenda);
        // The list starts with one blank row, so there is always at least one row to fill in;
        // getAgendaJson and checkAgendaValid both treat a lone blank row as "no agenda".
        MeetingBean bean = new MeetingBean();
        agendaList.add(bean);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        agendaAdapter = new MeetingAdapter(this, R.layout.meeting_agenda_item, agendaList);
        recyclerView.setAdapter(agendaAdapter);
    }

    //仅有一条未填写完整的议程时提交空列表
    private String getAgendaJson() {
        List<MeetingBean> meetingBeans = agendaAdapter.getDataList();
        String agendaJson;
        // Any size other than one is serialized as it stands. An empty list becomes "[]", two
        // filled rows become a two-element array, and a null list becomes Gson's null.
        if (meetingBeans == null || meetingBeans.size() != 1) {
            agendaJson = new Gson().toJson(meetingBeans);
        } else {
            MeetingBean meetingBean = meetingBeans.get(0);
            // Because checkAgendaValid runs first in submit and rejects a half-filled single row,
            // only the fully blank single row reaches the "[]" branch at submit time.
            if (!TextUtils.isEmpty(meetingBean.getSpokesman()) && !TextUtils.isEmpty(meetingBean.getTheme())) {
                agendaJson = new Gson().toJson(meetingBeans);
            } else {
                agendaJson = "[]";
            }
        }
        return agendaJson;
    }

    private void initTimePicker() {
        // Reads startTimeText and endTimeText, so initContentView must already have bound them
        // when this runs.
        timePicker = new TimePickerUtil(context, false, startTimeText, endTimeText, "yyyy-MM-dd HH:mm:ss");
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

    /**
     * Requires spokesman and theme on every row, and returns true for an empty list. Used before
     * adding a row, so at most one incomplete row can exist: the newest one.
     */
    private boolean checkAllAgendaFilled() {
        List<MeetingBean> meetingBeans = agendaAdapter.getDataList();
        boolean allFilled = true;
        for (MeetingBean bean : meetingBeans) {
            if (TextUtils.isEmpty(bean.getSpokesman()) || TextUtils.isEmpty(bean.getTheme())) {
                allFilled = false;
                break;
            }
        }
        if (!allFilled) {
            UIUtil.showToast("请填写会议议程");
            return false;
        }
        return true;
    }

    /**
     * Looser than checkAllAgendaFilled for a single row. It may be fully blank (agenda omitted) or
     * fully filled. A row with theme "A" and an empty spokesman shows the toast and returns false.
     * With two or more rows, every row must have both fields filled.
     */
    private boolean checkAgendaValid() {
        List<MeetingBean> meetingBeans = agendaAdapter.getDataList();
        if (meetingBeans.size() == 1) {
            MeetingBean oaAgendaBean = meetingBeans.get(0);
            if (TextUtils.isEmpty(oaAgendaBean.getTheme()) && TextUtils.isEmpty(oaAgendaBean.getSpokesman())) {
                return true;
            }
            if (!TextUtils.isEmpty(oaAgendaBean.getTheme()) && !TextUtils.isEmpty(oaAgendaBean.getSpokesman())) {
                return true;
            } else {
                UIUtil.showToast("请填写会议议程");
                return false;
            }
        }
        boolean allFilled = true;
        for (MeetingBean bean : meetingBeans) {
            if (TextUtils.isEmpty(bean.getSpokesman()) || TextUtils.isEmpty(bean.getTheme())) {
                allFilled = false;
                break;
            }
        }
        if (!allFilled) {
            UIUtil.showToast("请填写会议议程");
            return false;
        }
        return true;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("会议");
        // The picker is created before the base initViews runs.
        initTimePicker();
        super.initViews();
    }

    @Override
    protected void submit() {
        // The agenda is the only input checked here. The other fields go out as entered, and a
        // time that was never picked is sent as null.
        if (!checkAgendaValid()) {
            return;
        }
        showLoading("正在提交");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("meeting_name", nameEdit.getText().toString().trim());
        params.put("meeting_sponsor", sponsorEdit.getText().toString().trim());
        params.put("meeting_address", addressEdit.getText().toString().trim());
        params.put("meeting_begin_time", startTime);
        params.put("meeting_end_time", endTime);
        params.put("meeting_agenda", getAgendaJson());
        params.put("check_user_id", getApproverIds());
        params.put("copy_uer_id", getCopyUserIds());
        presenter.requestData("api/oa/approval/meeting/save", params, "OA_MEETING", "正在提交");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_agenda:
                // A new blank row is appended only when every existing row has both fields filled;
                // otherwise the toast is shown.
                if (!checkAllAgendaFilled()) {
                    return;
                }
                MeetingBean oaAgendaBean = new MeetingBean();
                agendaList.add(oaAgendaBean);
                agendaAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_leave_start:
                if (timePicker != null) {
                    timePicker.showStartTimePicker(true, false);
                }
                break;
            case R.id.ll_leave_end:
                // The end picker receives startTime, so the end row is blocked with a toast until
                // a start time has been picked.
                if (TextUtils.isEmpty(startTime)) {
                    UIUtil.showToast("请选择开始时间");
                    return;
                }
                if (timePicker != null) {
                    timePicker.showEndTimePicker(startTime, true, false);
                }
                break;
        }
    }

    @Override
    protected void onSubmitSuccess(String result, String tag) {
        // After a successful save, opens the record list with type 7 and finishes, so Back does
        // not return to the filled form.
        startActivity(new Intent(context, ApplyRecordActivity.class).putExtra("type", 7));
        UIUtil.showToast("提交成功！");
        finish();
    }

    @Override
    protected void initContentView(View contentView) {
        nameEdit = contentView.findViewById(R.id.et_meeting_name);
        addressEdit = contentView.findViewById(R.id.et_meeting_address);
        sponsorEdit = contentView.findViewById(R.id.et_meeting_sponsor);
        startTimeText = contentView.findViewById(R.id.tv_leave_start);
        endTimeText = contentView.findViewById(R.id.tv_leave_end);
        TextView addText = contentView.findViewById(R.id.tv_add_agenda);
        LinearLayout startTimeLayout = contentView.findViewById(R.id.ll_leave_start);
        LinearLayout endTimeLayout = contentView.findViewById(R.id.ll_leave_end);
        addText.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        // Runs last, after the other views are bound, and adds the initial blank agenda row.
        initAgendaList(contentView);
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
    protected int getContentLayoutId() {
        return R.layout.activity_meeting;
    }
}
