/*
 * Searches student leave records by a typed keyword within the grade and class passed in by the
 * calling screen, and shows the results page by page. The base list activity drives loading: it
 * calls buildRequestUrl to fill requestParams, then passes each reply to onListDataLoaded, which
 * appends rows to the students list that the adapter displays. A text watcher keeps keyword and
 * hasKeyword in step with the input field. The single button either closes the screen or starts a
 * fresh search, depending on hasKeyword.
 */
package com.solbevel.pajx_hb_android.ui.activity.leave;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.leave.StudentLeaveAdapter;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_hb_android.bean.leave.StudentLeaveBean;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Name: LeaveSearchActivity
 * Description 请假搜索界面
 *
 */
public class LeaveSearchActivity extends BaseRecyclerViewActivity<StudentLeaveBean.ListBean> {

    @BindView(R.id.et_search_leave)
    EditText etSearchLeave;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Backing list for the adapter; this same instance is given to the adapter and is only cleared
     * or appended to here, never replaced.
     */
    private List<StudentLeaveBean.ListBean> students = new ArrayList<>();
    private String keyword;
    private int totalPage = 0;
    private boolean hasKeyword;
    private String clsId;
    private String graId;

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The final 0 is the approve state handed to the adapter, fixed here whatever the user's
        // role.
        return new StudentLeaveAdapter(context, R.layout.student_leave_item, students, 0);
    }

    @Override
    protected String buildRequestUrl(boolean clearList) {
        // Pages are appended to students in onListDataLoaded, so a refresh must empty the list first
        // or earlier rows would show twice.
        if (clearList) {
            students.clear();
        }
        // keyword stays null until the user first edits the field, so a request made before any
        // typing carries a null keyword.
        requestParams.put("keyword", keyword);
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
        StudentLeaveBean studentBean = new Gson().fromJson(result, StudentLeaveBean.class);
        // Each response replaces totalPage, and getTotalPages reports the latest value.
        totalPage = studentBean.getTotalPage();
        students.addAll(studentBean.getList());
        showListData(students);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_search;
    }

    @Override
    protected void initData() {
        super.initData();
        // Either extra may be missing, which leaves that id null and sends it as such in every
        // request.
        clsId = getIntent().getStringExtra("cls_id");
        graId = getIntent().getStringExtra("gra_id");
    }

    @Override
    protected void initViews() {
        setupSearchWatcher();
        super.initViews();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // A blank field makes the button read 取消 and close the screen; any other text makes it
        // read 搜索, hide the keyboard and reload from a cleared list.
        if (!hasKeyword) {
            finish();
        } else {
            hideSoftKeyboard();
            prepareRefresh();
            onRefresh();
        }
    }

    private void setupSearchWatcher() {
        etSearchLeave.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Blankness is judged on the trimmed text, but keyword keeps the raw text. Typing
                // "  ab " sets hasKeyword true and sends "  ab " untrimmed. Typing three spaces
                // sets hasKeyword false.
                if (s.toString().trim().length() == 0) {
                    tvSearch.setText("取消");
                    hasKeyword = false;
                } else {
                    tvSearch.setText("搜索");
                    hasKeyword = true;
                }
                keyword = etSearchLeave.getText().toString();
            }
        });
    }

}
