/*
 * Lets a user write a board notice with a title, content and an optional end time, then send it to
 * the server. initViews adds a toolbar action that calls submitBoard. A click on the time row
 * opens a TimePickerUtil, whose listener stores the picked time in showEndTime. submitBoard checks
 * the fields, disables the action and sends a map through the presenter. On success it sets result
 * code 300 and closes, and onRequestFinished enables the action again.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.utils.TimePickerUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.LinkedHashMap;

public class BoardPublishActivity extends BaseMvpActivity<GetDataPresenterImpl>{
    @BindView(R.id.et_board_title)
    EditText etBoardTitle;
    @BindView(R.id.et_board_content)
    EditText etBoardContent;
    @BindView(R.id.tv_board_end_time)
    TextView tvBoardEndTime;

    /**
     * Built once in initTimePicker and reused each time the picker opens; it is given
     * tvBoardEndTime and the date-time pattern.
     */
    private TimePickerUtil timePicker;
    /**
     * Holds the last time from onTimeSelected, or null if none was picked; submitBoard sends it as
     * show_end_time either way.
     */
    private String showEndTime;
    private TextView submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_board_publish;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("编辑");
        // setRightText returns the toolbar's text view, which is kept so submitBoard and
        // onRequestFinished can disable and enable it.
        submitButton = setRightText("发布");
        submitButton.setOnClickListener(v -> submitBoard());

        initTimePicker();
    }
    private void initTimePicker() {
        timePicker = new TimePickerUtil(context, tvBoardEndTime, "yyyy-MM-dd HH:mm:ss");
        // Only onTimeSelected stores a value. onEndTimeSelected and onStartTimeSelected are left
        // empty, so showEndTime changes only through onTimeSelected.
        timePicker.setOnTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String time) {
            }

            @Override
            public void onStartTimeSelected(String time) {
            }

            @Override
            public void onTimeSelected(String time) {
                showEndTime = time;
            }
        });
    }

    private void submitBoard() {
        // Both fields are trimmed first, so input made only of spaces counts as empty and stops
        // the send with a toast.
        String title = etBoardTitle.getText().toString().trim();
        String content = etBoardContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            UIUtil.showToast("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("内容不能为空");
            return;
        }
        // Disabled before the request so a second tap cannot send the same notice again while this
        // one is in flight.
        submitButton.setEnabled(false);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("show_end_time", showEndTime);
        // The endpoint, the map and the tag PUBLISH_BOARD go to the presenter; the result comes
        // back through the overrides below.
        presenter.requestData("api/app/bulletin/save", map, "PUBLISH_BOARD", "正在发送");
    }

    @Override
    public void onRequestSuccess(String result, String message, int code, String tag) {
        super.onRequestSuccess(result, message, code, tag);
        // Result code 300 is handed to the calling screen before this one closes, so it can tell
        // that a notice was published.
        setResult(300);
        finish();
    }

    @Override
    public void onRequestFinished() {
        // A failed send leaves the screen open, so the button is enabled again for a retry.
        submitButton.setEnabled(true);
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @OnClick(R.id.ll_board_select_time)
    public void onViewClicked() {
        // The keyboard opened by the text fields is closed first, so the picker is not shown
        // beneath it.
        hideSoftKeyboard();
        timePicker.showTimePicker("结束", true, false);
    }
}
