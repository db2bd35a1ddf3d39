/*
 * Runs the manager's publish flow as a stack of fragments in fl_content: the NewPublishFragment
 * form, a ClassListFragment for picking classes, and a StudentListFragment or TeacherListFragment
 * for picking members of one class. Each step forward hides the current fragment, adds the next
 * and records a back-stack entry. Each result callback removes the top fragment, shows the one
 * beneath, pops that entry and hands the selections down. The four fragment fields hold the
 * instances currently on the stack, so the callbacks rely on the matching screen having been
 * opened first. After a successful publish an EventMessage is posted and the activity closes.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;
import com.solbevel.pajx_hb_android.bean.EventMessage;
import com.solbevel.pajx_hb_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_hb_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_hb_android.bean.notice.TeacherDetailBean;
import com.solbevel.pajx_hb_android.ui.fragment.notice.ClassListFragment;
import com.solbevel.pajx_hb_android.ui.fragment.notice.NewPublishFragment;
import com.solbevel.pajx_hb_android.ui.fragment.notice.StudentListFragment;
import com.solbevel.pajx_hb_android.ui.fragment.notice.TeacherListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewPublishNoticeActivity extends BaseActivity implements NewPublishFragment.OnSelectListener, ClassListFragment.OnShowDataList, StudentListFragment.OnFragmentInteractionListener, TeacherListFragment.OnFragmentInteractionListener {

    /**
     * Read from the lower-case title extra and passed unchanged to NewPublishFragment.
     */
    private String title;
    NewPublishFragment publishFragment;
    ClassListFragment classListFragment;
    StudentListFragment studentListFragment;
    TeacherListFragment teacherListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_publish_notice;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews() {
        publishFragment = NewPublishFragment.newInstance(title);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, publishFragment).commit();
    }

    @Override
    public void onPublishSuccess() { //发布通知成功,关闭本页
        // Posted before finish so subscribers hear of the new notice while this screen is still
        // closing; the event is built with the no-argument constructor.
        EventBus.getDefault().post(new EventMessage());
        finish();
    }

    @Override
    public void onSelectClass(int type, List<GradeClassBean> classList, List<GradeClassBean> selectClassList, List<StudentDetailBean> selectStudentList, List<TeacherDetailBean> selectTeachList, boolean isSingle) {
        // The type is kept by the class list and comes back in onClassListResult, where 2 selects
        // the student scope and any other value the teacher scope.
        classListFragment = ClassListFragment.newInstance(type);
        // Hiding rather than replacing keeps the form's view and entered content alive beneath the
        // class list; popping this entry undoes both the hide and the add.
        getSupportFragmentManager().beginTransaction().hide(publishFragment).add(R.id.fl_content, classListFragment).addToBackStack("ClassListFragment").commit();
        // Selections are pushed to the new instance by a direct call, since newInstance only takes
        // the type; isSingle and all four lists come straight from the form.
        classListFragment.setData(isSingle, classList, selectClassList, selectStudentList, selectTeachList);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClassListResult(int type, boolean isSelect, List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<StudentDetailBean> selectedStudentList, List<TeacherDetailBean> selectedTeacherList) {
        // Removes the class list and shows the form in one transaction, then pops the entry
        // recorded in onSelectClass so it isn't left behind for a later Back.
        getSupportFragmentManager().beginTransaction().remove(classListFragment).show(publishFragment).commit();
        getSupportFragmentManager().popBackStack();
        // Example: type 2 with isSelect true sends the classes and students to updateStudentScope;
        // any other type, say 1, sends the teachers to updateTeacherScope instead, and the other
        // member list is dropped.
        if (type == 2) {
            publishFragment.updateStudentScope(isSelect, classList, selectedClassList, selectedStudentList);
        } else {
            publishFragment.updateTeacherScope(isSelect, classList, selectedClassList, selectedTeacherList);
        }
    }

    /**
     * class 页面进入学生或老师下一页。
     */
    @Override
    public void onShowMemberList(List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<StudentDetailBean> selectedStudentList, List<TeacherDetailBean> selectedTeacherList, GradeClassBean classBean, int type) {
        // Same type rule as onClassListResult: 2 opens the student list for classBean, anything
        // else the teacher list, while the class list stays hidden underneath with its state.
        if (type == 2) {
            studentListFragment = StudentListFragment.newInstance(classBean);

            getSupportFragmentManager().beginTransaction().hide(classListFragment).add(R.id.fl_content, studentListFragment).addToBackStack("StudentListFragment").commit();
            studentListFragment.setSelectionData(classList, selectedClassList, selectedStudentList);
        } else {
            teacherListFragment = TeacherListFragment.newInstance(classBean);
            getSupportFragmentManager().beginTransaction().hide(classListFragment).add(R.id.fl_content, teacherListFragment).addToBackStack("TeacherListFragment").commit();
            teacherListFragment.setSelectionData(classList, selectedClassList, selectedTeacherList);
        }
    }

    /**
     * TeacherListFragment 返回时，待选老师列表和班级列表。
     */
    @Override
    public void onTeacherSelectionConfirmed(List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<TeacherDetailBean> selectedTeacherList) {
        getSupportFragmentManager().beginTransaction().remove(teacherListFragment).show(classListFragment).commit();
        getSupportFragmentManager().popBackStack();
        // isSingle is reset to false and the student list passed as null, so the class list gets
        // back only teacher selections.
        classListFragment.setData(false, classList, selectedClassList, null, selectedTeacherList);
    }

    /**
     * StudentListFragment 返回时，待选学生列表和班级列表。
     */
    @Override
    public void onStudentSelectionConfirmed(List<GradeClassBean> classList, List<GradeClassBean> selectedClassList, List<StudentDetailBean> selectedStudentList) {
        getSupportFragmentManager().beginTransaction().remove(studentListFragment).show(classListFragment).commit();
        getSupportFragmentManager().popBackStack();
        // Mirror of the teacher case: students come back and the teacher list is passed as null.
        classListFragment.setData(false, classList, selectedClassList, selectedStudentList, null);
    }

    /**
     * 在班级列表页面操作学生。操作完返回班级列表页,返回选中的学生
     */
    @Override
    public void onStudentsSelected(List<StudentDetailBean> selectedStudentList) {
        getSupportFragmentManager().beginTransaction().remove(studentListFragment).show(classListFragment).commit();
        getSupportFragmentManager().popBackStack();
        // Only the chosen members are handed back here; unlike onStudentSelectionConfirmed, no
        // class lists are passed.
        classListFragment.setSelectedMembers(selectedStudentList,null);
    }

    @Override
    public void onTeachersSelected(List<TeacherDetailBean> selectedTeachersList) {
        getSupportFragmentManager().beginTransaction().remove(teacherListFragment).show(classListFragment).commit();
        getSupportFragmentManager().popBackStack();
        // Teacher counterpart of onStudentsSelected, with the student argument null.
        classListFragment.setSelectedMembers(null,selectedTeachersList);
    }
}
