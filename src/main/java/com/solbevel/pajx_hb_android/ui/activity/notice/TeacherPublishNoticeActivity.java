/*
 * Runs the teacher's publish flow: a TeacherPublishFragment form in fl_content, over which a
 * StudentListFragment for the teacher's own class can be stacked. The grade and class ids come
 * from the user role and feed both the form and the student list. Either student callback removes
 * the list, shows the form again, pops the back-stack entry and passes the chosen students to the
 * form. Publishing posts an EventMessage, sets a result and closes.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;
import com.solbevel.pajx_hb_android.bean.EventMessage;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_hb_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_hb_android.ui.fragment.notice.StudentListFragment;
import com.solbevel.pajx_hb_android.ui.fragment.notice.TeacherPublishFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherPublishNoticeActivity extends BaseActivity implements TeacherPublishFragment.OnTeacherNextListener, StudentListFragment.OnFragmentInteractionListener {

    private TeacherPublishFragment teacherPublishFragment;
    private StudentListFragment studentListFragment;
    private String title;
    private String gradeId;
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_publish_notice;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        UserRoleBean userRoleBean = getUserRole();
        // Without a role, gradeId and classId stay null and reach the form and the student list as
        // null.
        if (userRoleBean != null) {
            gradeId = userRoleBean.getGra_id();
            classId = userRoleBean.getCls_id();
        }
    }

    @Override
    protected void initViews() {
        teacherPublishFragment = TeacherPublishFragment.newInstance(title, gradeId, classId);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, teacherPublishFragment).commit();
    }

    @Override
    public void onSpecificScopeSelected() {
        // The class is built from the stored ids rather than picked, so the teacher chooses only
        // among students of the role's class.
        GradeClassBean classBean = new GradeClassBean(gradeId, classId);
        studentListFragment = StudentListFragment.newInstance(classBean);
        // Hiding keeps the form's state under the list; popping this entry later undoes the hide
        // and the add.
        getSupportFragmentManager().beginTransaction().hide(teacherPublishFragment).add(R.id.fl_content, studentListFragment).addToBackStack("StudentListFragment").commit();
    }

    /**
     * 老师在班级列表页面操作学生。操作完返回通知列表页,返回选中的学生
     */
    @Override
    public void onStudentsSelected(List<StudentDetailBean> selectedStudentList) {
        getSupportFragmentManager().beginTransaction().remove(studentListFragment).show(teacherPublishFragment).commit();
        // Drops the entry recorded in onSpecificScopeSelected so it isn't left for a later Back.
        getSupportFragmentManager().popBackStack();
        teacherPublishFragment.setSelectedStudents(selectedStudentList);
    }

    /**
     * 老师在班级列表页面操作学生。操作完返回通知列表页,返回选中的学生
     */
    @Override
    public void onStudentSelectionConfirmed(List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<StudentDetailBean> selectedStudentsList) {
        getSupportFragmentManager().beginTransaction().remove(studentListFragment).show(teacherPublishFragment).commit();
        getSupportFragmentManager().popBackStack();
        // classList and selectedClassList are ignored; only the students reach the form, as in
        // onStudentsSelected.
        teacherPublishFragment.setSelectedStudents(selectedStudentsList);
    }

    /**
     * 公告发送完成后，发出刷新事件并关闭本页
     */
    @Override
    public void onNoticePublished() {
        EventBus.getDefault().post(new EventMessage());
        // Result code 200 reaches a caller only if it used startActivityForResult;
        // SchoolNoticeActivity opens this with startActivity.
        setResult(200);
        finish();
    }
}
