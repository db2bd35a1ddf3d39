/*
 * Collects a notice text plus a student scope and a teacher scope, then posts them in one save
 * request. Tapping a scope asks the host to open the class picker, and the host returns the result
 * through updateStudentScope or updateTeacherScope. The student scope is grouped by grade and sent
 * as JSON, while the teacher scope is sent as comma-joined ids. The publish button stays disabled
 * while the request is in flight. Success is reported to the host, and the host is also told when
 * the user backs out.
 */
package com.solbevel.pajx_hb_android.ui.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpFragment;
import com.solbevel.pajx_hb_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_hb_android.bean.notice.PublishBean;
import com.solbevel.pajx_hb_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_hb_android.bean.notice.TeacherDetailBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 园长和管理员发布通知：内容，学生范围与老师范围（由宿主打开班级选择页）
 */
public class NewPublishFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    private static final String ARG_TITLE = "TITLE";

    private String title;
    private EditText etPublishContent;
    private TextView tvStudentScope;
    private TextView tvTeacherScope;
    private TextView publishButton;
    private OnSelectListener listener;

    /**
     * Class catalogue shared by both scopes; whichever scope was updated last supplies it.
     */
    private List<GradeClassBean> classList = new ArrayList<>();
    /**
     * Whole-class choices are kept apart for students and for teachers, while both member lists go
     * to each scope screen.
     */
    private List<GradeClassBean> studentClasses = new ArrayList<>();
    private List<GradeClassBean> teacherClasses = new ArrayList<>();
    private List<StudentDetailBean> selectedStudents = new ArrayList<>();
    private List<TeacherDetailBean> selectedTeachers = new ArrayList<>();

    public static NewPublishFragment newInstance(String title) {
        NewPublishFragment fragment = new NewPublishFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host calls this with the picker's result. It needs the view to be built because it
     * writes to tvStudentScope. For example, isSelect true with 2 classes and 3 students shows a
     * count of 2 classes and 3 students; isSelect false clears the text.
     */
    public void updateStudentScope(boolean isSelect, List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<StudentDetailBean> selectedStudentList) {
        this.classList = classList;
        studentClasses = selectedClassList;
        selectedStudents = selectedStudentList;
        tvStudentScope.setText(isSelect ? "已选" + selectedClassList.size() + "个班级、" + selectedStudentList.size() + "名学生" : "");
    }

    /**
     * Works like updateStudentScope, but for teachers. It also replaces classList, so the student
     * picker then receives this same catalogue.
     */
    public void updateTeacherScope(boolean isSelect, List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<TeacherDetailBean> selectedTeacherList) {
        this.classList = classList;
        teacherClasses = selectedClassList;
        selectedTeachers = selectedTeacherList;
        tvTeacherScope.setText(isSelect ? "已选" + selectedClassList.size() + "个班级、" + selectedTeacherList.size() + "名老师" : "");
    }

    @Override
    protected void loadArguments() {
        title = getArguments().getString(ARG_TITLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_publish;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarTitle(title);
        publishButton = setRightText("发布");
        etPublishContent = view.findViewById(R.id.et_publish_content);
        tvStudentScope = view.findViewById(R.id.tv_student_scope);
        tvTeacherScope = view.findViewById(R.id.tv_teacher_scope);
        // Type 2 opens student picking with the student-scope classes and type 1 opens teacher
        // picking with the teacher-scope classes; both allow multiple choices (isSingle false).
        tvStudentScope.setOnClickListener(v -> listener.onSelectClass(2, classList, studentClasses, selectedStudents, selectedTeachers, false));
        tvTeacherScope.setOnClickListener(v -> listener.onSelectClass(1, classList, teacherClasses, selectedStudents, selectedTeachers, false));
        publishButton.setOnClickListener(v -> publish());
    }

    private void publish() {
        String content = etPublishContent.getText().toString().trim();
        // The text is trimmed first, so text made only of spaces counts as empty.
        if (content.length() < 1) {
            UIUtil.showToast("内容不能为空");
            return;
        }
        // Any one of the four selections is enough to send.
        if (studentClasses.isEmpty() && selectedStudents.isEmpty() && teacherClasses.isEmpty() && selectedTeachers.isEmpty()) {
            UIUtil.showToast("请选择发送范围");
            return;
        }
        // 学生范围按学级分组：整班的 stu_id 为空
        Map<String, List<PublishBean.ClsDataBean>> grades = new LinkedHashMap<>();
        // The LinkedHashMap keeps grades in first-seen order. Whole classes are added before
        // individual students, so within a grade they come first.
        for (GradeClassBean bean : studentClasses) {
            grades.computeIfAbsent(bean.getGra_id(), k -> new ArrayList<>()).add(new PublishBean.ClsDataBean(bean.getCls_id(), ""));
        }
        for (StudentDetailBean bean : selectedStudents) {
            grades.computeIfAbsent(bean.getGra_id(), k -> new ArrayList<>()).add(new PublishBean.ClsDataBean(bean.getCls_id(), bean.getStu_id()));
        }
        // Example: class A of grade g1 chosen whole and student s of class B in g1 give one
        // PublishBean for g1 holding (A, empty) followed by (B, s).
        List<PublishBean> publishBeans = new ArrayList<>();
        for (Map.Entry<String, List<PublishBean.ClsDataBean>> entry : grades.entrySet()) {
            publishBeans.add(new PublishBean(entry.getKey(), entry.getValue()));
        }
        // The teacher scope is not grouped: class ids and teacher ids are each comma-joined, and
        // an empty list joins to an empty string.
        List<String> teacherClassIds = new ArrayList<>();
        for (GradeClassBean bean : teacherClasses) {
            teacherClassIds.add(bean.getCls_id());
        }
        List<String> teacherIds = new ArrayList<>();
        for (TeacherDetailBean bean : selectedTeachers) {
            teacherIds.add(bean.getTjr_id());
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_content", content);
        params.put("list", new Gson().toJson(publishBeans));
        params.put("tea_cls_ids", TextUtils.join(",", teacherClassIds));
        params.put("tjr_ids", TextUtils.join(",", teacherIds));
        // The button is re-enabled in onRequestFinished, so repeated taps cannot send the notice
        // twice while a request is pending.
        publishButton.setEnabled(false);
        presenter.requestData("api/app/notice/new/save/cls", params, "NEW_PUBLISH_NOTICE", "正在发送");
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        // Shows the server's message before notifying the host.
        UIUtil.showToast(msg);
        listener.onPublishSuccess();
    }

    @Override
    public void onRequestFinished() {
        publishButton.setEnabled(true);
    }

    @Override
    protected void handleBack() {
        // The host is notified before the base back handling runs.
        listener.onDismiss();
        super.handleBack();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (OnSelectListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 由宿主实现
     */
    public interface OnSelectListener {
        void onPublishSuccess();

        void onSelectClass(int type, List<GradeClassBean> classList, List<GradeClassBean> selectClassList, List<StudentDetailBean> selectStudentList, List<TeacherDetailBean> selectTeachList, boolean isSingle);

        void onDismiss();
    }
}
