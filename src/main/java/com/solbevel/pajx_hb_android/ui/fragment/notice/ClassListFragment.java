/*
 * Shows the school's classes as a checkable list for building a notice scope. Checking a row adds
 * or removes a whole class in selectedClassList, and tapping a row asks the host to open that
 * class's member list. The lists come either from the host through setData or from the grade/class
 * cascade request, which runs only when none were supplied. Both listener callbacks pass the same
 * list objects the fragment and adapter use, so the host and this screen edit shared state. The
 * confirm button returns every selection to the host.
 */
package com.solbevel.pajx_hb_android.ui.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.notice.ClassListAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpFragment;
import com.solbevel.pajx_hb_android.bean.notice.ClassBean;
import com.solbevel.pajx_hb_android.bean.notice.GradeBean;
import com.solbevel.pajx_hb_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_hb_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_hb_android.bean.notice.TeacherDetailBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择班级：勾选整个班级，或点班级进入学生（type 2）或老师名单挑选成员；确定后把选择交回宿主
 */
public class ClassListFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    private static final String ARG_TYPE = "PARAM_TYPE";

    /**
     * A value of 2 means students; any other value is treated as teachers, both for the title and
     * for the confirm check.
     */
    private int mType;
    /**
     * When true, checking a class first clears selectedClassList, so at most one whole class stays
     * selected.
     */
    private boolean isSingle;
    private RecyclerView rvList;
    private ClassListAdapter adapter;
    private OnShowDataList listener;
    /**
     * This is the same list object the adapter reads: onRequestSuccess appends to it in place,
     * while setData swaps in a new reference.
     */
    private List<GradeClassBean> classList = new ArrayList<>();
    private List<GradeClassBean> selectedClassList = new ArrayList<>();
    /**
     * These member lists are handed to the host by reference in both callbacks and are never
     * copied here.
     */
    private List<StudentDetailBean> selectedStudents = new ArrayList<>();
    private List<TeacherDetailBean> selectedTeachers = new ArrayList<>();

    public static ClassListFragment newInstance(int type) {
        ClassListFragment fragment = new ClassListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 可在视图创建前调用；为 null 的列表保留原值
     */
    public void setData(boolean isSingle, List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<StudentDetailBean> selectedStudents, List<TeacherDetailBean> selectedTeachers) {
        this.isSingle = isSingle;
        this.classList = classList;
        this.selectedClassList = selectedClassList;
        setSelectedMembers(selectedStudents, selectedTeachers);
        // The adapter keeps the list references it was built with, so once the view exists a new
        // adapter is needed to see the new lists. Before the view exists, initView builds the
        // adapter from whatever was set here.
        if (rvList != null) {
            setupAdapter();
        }
    }

    /**
     * Replaces only the member lists and leaves the class lists and adapter untouched, so nothing
     * is redrawn.
     */
    public void setSelectedMembers(List<StudentDetailBean> selectedStudents, List<TeacherDetailBean> selectedTeachers) {
        if (selectedStudents != null) {
            this.selectedStudents = selectedStudents;
        }
        if (selectedTeachers != null) {
            this.selectedTeachers = selectedTeachers;
        }
    }

    @Override
    protected void loadArguments() {
        // Requires the bundle set by newInstance; without arguments this call throws.
        mType = getArguments().getInt(ARG_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_list;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarTitle(mType == 2 ? "选择学生" : "选择老师");
        setRightText("确定").setOnClickListener(v -> {
            // For example, type 2 with no classes and one student gives true. Type 1 with only
            // students chosen gives false, because students are not counted for teachers.
            boolean isSelect = !selectedClassList.isEmpty() || (mType == 2 ? !selectedStudents.isEmpty() : !selectedTeachers.isEmpty());
            listener.onClassListResult(mType, isSelect, classList, selectedClassList, selectedStudents, selectedTeachers);
        });
        rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        setupAdapter();
        // The request runs only when no list arrived through setData, so a screen reopened with
        // host-held data skips it.
        if (classList.isEmpty()) {
            presenter.requestData("api/app/grade/cascade", new LinkedHashMap<>(), "NOTICE_CLASS", "正在加载");
        }
    }

    private void setupAdapter() {
        adapter = new ClassListAdapter(context, R.layout.notice_student_item, classList, selectedClassList);
        adapter.setOnCheckListener((view, isChecked, classBean) -> {
            if (isChecked) {
                // A true flag means the row was already checked, so every entry with the same
                // cls_id is removed, duplicates included. Otherwise the class is added, after all
                // other classes are cleared in single mode.
                selectedClassList.removeIf(bean -> TextUtils.equals(bean.getCls_id(), classBean.getCls_id()));
            } else {
                if (isSingle) {
                    selectedClassList.clear();
                }
                selectedClassList.add(classBean);
            }
            // The whole list is refreshed because in single mode another row may have just lost
            // its check.
            adapter.notifyDataSetChanged();
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the full current state plus the tapped class, so the host can show that
                // class's members and later return the same lists.
                listener.onShowMemberList(classList, selectedClassList, selectedStudents, selectedTeachers, classList.get(position), mType);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        // Flattens grades into one row per class, appended to the list the adapter already holds.
        // For example, a grade with two classes adds two rows, each named with the grade name
        // directly followed by the class name.
        List<GradeBean> grades = new Gson().fromJson(data, new TypeToken<List<GradeBean>>() {
        }.getType());
        if (grades != null) {
            for (GradeBean grade : grades) {
                for (ClassBean cls : grade.getCls_list()) {
                    classList.add(new GradeClassBean(grade.getGra_id(), cls.getCls_id(), grade.getGra_name() + cls.getCls_name()));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements OnShowDataList; the
        // listener is only set between attach and detach.
        listener = (OnShowDataList) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 由宿主实现
     */
    public interface OnShowDataList {
        void onClassListResult(int type, boolean isSelect, List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<StudentDetailBean> selectedStudentList, List<TeacherDetailBean> selectedTeacherList);

        void onShowMemberList(List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<StudentDetailBean> selectedStudentList, List<TeacherDetailBean> selectedTeacherList, GradeClassBean classBean, int type);
    }
}
