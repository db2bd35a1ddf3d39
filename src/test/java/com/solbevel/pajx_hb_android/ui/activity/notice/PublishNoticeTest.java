/*
 * Robolectric tests for publishing notices: the manager form in NewPublishNoticeActivity with its
 * class, student and teacher pickers, and the teacher form in TeacherPublishNoticeActivity. The
 * forms and pickers are fragments. top idles the main looper and takes the last attached fragment,
 * so the newest picker is found, and tap clicks and idles again so fragment transactions settle.
 * publish keeps the Events subscriber registered only around the send click, then checks the
 * success toast and that exactly one EventBus message arrived. listed then signs in as a possible
 * recipient and calls the notice list API, so the tests can show who sees the content and who does
 * not.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.post;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.bean.EventMessage;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Publishing by managers and teachers, and the student and teacher pickers. */
@RunWith(RobolectricTestRunner.class)
public class PublishNoticeTest {

    /**
     * Counts every EventMessage posted while registered; publish expects exactly one per send.
     */
    public static class Events {
        int count;

        @Subscribe
        public void onEvent(EventMessage message) {
            count++;
        }
    }

    /**
     * JUnit creates a new test object for each test method, so the count starts at zero in every
     * test.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    private static Fragment top(FragmentActivity page) {
        // Idling first runs pending fragment transactions; without it, a picker just opened by a
        // click might not be in the list yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
        // Throws on an empty list; the last entry is taken as the fragment shown on top.
        return fragments.get(fragments.size() - 1);
    }

    private static View tap(Fragment fragment, int id) {
        View view = fragment.requireView().findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static RecyclerView rows(Fragment fragment, int count) {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_list);
        await(() -> list.getChildCount() == count);
        return list;
    }

    private static int checkIcon(RecyclerView list, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        // Gives the drawable resource the check icon was built from, so a row's state can be
        // compared with notice_check or notice_check_select.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId();
    }

    private static boolean listed(String mobile, int role, String type, String content) {
        // signIn replaces the current session, so listed must run after the form work it checks;
        // its token authorises the call, and the whole response is searched as text.
        return post("api/app/notice/new/list", "type=" + type, TestSupport.signIn(mobile, role).getToken()).toString().contains(content);
    }

    private void publish(FragmentActivity page, Fragment form) {
        // Registering only here keeps messages from earlier steps out of the count; unregistering
        // waits until the page is finishing, so a message sent before the finish is still counted.
        EventBus.getDefault().register(events);
        tap(form, R.id.base_right_text);
        await(page::isFinishing);
        EventBus.getDefault().unregister(events);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.count);
    }

    @Test
    public void managerPublishesToAClassAndAStudentOfAnother() {
        TestSupport.signIn("13800000001", 0);
        NewPublishNoticeActivity page = launch(NewPublishNoticeActivity.class, new Intent().putExtra("title", "通知公告"));
        Fragment form = top(page);
        assertEquals("通知公告", text(form.requireView(), R.id.base_title));
        ((EditText) form.requireView().findViewById(R.id.et_publish_content)).setText("周一升旗");
        tap(form, R.id.tv_student_scope);
        // The class picker is taken from the activity's classListFragment field, not from top, and
        // the seeded server gives it four classes.
        RecyclerView classes = rows(page.classListFragment, 4);
        // Tapping the check icon selects the whole first class, while tapping the second row opens
        // the student picker for that class.
        classes.getChildAt(0).findViewById(R.id.iv_check).performClick();
        classes.getChildAt(1).performClick();
        RecyclerView students = rows(top(page), 6);
        students.getChildAt(0).findViewById(R.id.iv_check).performClick();
        // The student picker is confirmed first, then the class picker, which brings the summary
        // back to the form's scope text.
        tap(top(page), R.id.base_right_text);
        tap(page.classListFragment, R.id.base_right_text);
        assertEquals("已选1个班级、1名学生", text(form.requireView(), R.id.tv_student_scope));
        publish(page, form);
        // The same mobile sees the notice when signed in with role 0 but not with role 1.
        assertTrue(listed("13900000002", 0, "1", "周一升旗"));
        assertFalse(listed("13900000002", 1, "1", "周一升旗"));
    }

    @Test
    public void managerChecksTheFormAndPublishesToTeachersOnly() {
        TestSupport.signIn("13800000001", 0);
        NewPublishNoticeActivity page = launch(NewPublishNoticeActivity.class, new Intent().putExtra("title", "通知公告"));
        Fragment form = top(page);
        // Content is checked before scope: an empty form reports the content toast, and the scope
        // toast appears only once content is set.
        tap(form, R.id.base_right_text);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.requireView().findViewById(R.id.et_publish_content)).setText("教师会议");
        tap(form, R.id.base_right_text);
        assertEquals("请选择发送范围", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.tv_teacher_scope);
        rows(page.classListFragment, 4).getChildAt(0).performClick();
        RecyclerView teachers = rows(top(page), 3);
        assertEquals("吴敏", text(teachers.getChildAt(2), R.id.tv_name));
        // Tapping the third teacher leaves it with the unselected icon, while the second teacher
        // becomes selected, so the summary counts one teacher.
        teachers.getChildAt(2).findViewById(R.id.iv_check).performClick();
        assertEquals(R.drawable.notice_check, checkIcon(teachers, 2));
        teachers.getChildAt(1).findViewById(R.id.iv_check).performClick();
        assertEquals(R.drawable.notice_check_select, checkIcon(teachers, 1));
        // Leaving the teacher picker with back still keeps the choice, as the later summary shows.
        tap(top(page), R.id.base_back);
        tap(page.classListFragment, R.id.base_right_text);
        assertEquals("已选0个班级、1名老师", text(form.requireView(), R.id.tv_teacher_scope));
        publish(page, form);
        assertTrue(listed("13800000001", 0, "0", "教师会议"));
    }

    private TeacherPublishNoticeActivity teacherForm(String content) {
        TestSupport.signIn("13800000003", 0);
        TeacherPublishNoticeActivity page = launch(TeacherPublishNoticeActivity.class, new Intent().putExtra("title", "通知公告"));
        ((EditText) top(page).requireView().findViewById(R.id.et_publish_content)).setText(content);
        return page;
    }

    @Test
    public void teacherPublishesToTheWholeClass() {
        // A single space is rejected with the empty-content toast, just like an empty field.
        TeacherPublishNoticeActivity page = teacherForm(" ");
        Fragment form = top(page);
        // The SMS checkbox shows with default preferences; the next test hides it by storing an
        // empty JSON list under APP_INTERNET_FUNCTION.
        assertEquals(View.VISIBLE, form.requireView().findViewById(R.id.cb_sms).getVisibility());
        tap(form, R.id.base_right_text);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.requireView().findViewById(R.id.et_publish_content)).setText("明天春游");
        publish(page, form);
        // With no scope chosen, the teacher form sends to the whole class and finishes with result
        // code 200.
        assertEquals(200, shadowOf(page).getResultCode());
        assertTrue(listed("13900000001", 0, "1", "明天春游"));
    }

    @Test
    public void teacherPublishesToChosenStudentsAndThePickerIsPopped() {
        TestSupport.signIn("13800000003", 0);
        SharePreferencesUtil.getInstance().putString("APP_INTERNET_FUNCTION", "[]");
        TeacherPublishNoticeActivity page = launch(TeacherPublishNoticeActivity.class, new Intent().putExtra("title", "通知公告"));
        Fragment form = top(page);
        assertEquals(View.GONE, form.requireView().findViewById(R.id.cb_sms).getVisibility());
        ((EditText) form.requireView().findViewById(R.id.et_publish_content)).setText("请带作业本");
        tap(form, R.id.tv_other);
        // Confirming the picker with nothing chosen pops it off the back stack, and a send then
        // fails with the scope toast.
        tap(top(page), R.id.base_right_text);
        assertEquals(0, page.getSupportFragmentManager().getBackStackEntryCount());
        tap(form, R.id.base_right_text);
        assertEquals("请选择发送范围", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.tv_other);
        rows(top(page), 6).getChildAt(1).findViewById(R.id.iv_check).performClick();
        tap(top(page), R.id.base_back);
        // Going back from the picker after a choice also pops it, and the choice is kept for the
        // send.
        assertEquals(0, page.getSupportFragmentManager().getBackStackEntryCount());
        publish(page, form);
        assertTrue(listed("13800000003", 0, "0", "请带作业本"));
        // The teacher's own list holds the notice, while the checked account does not receive it.
        assertFalse(listed("13900000001", 0, "1", "请带作业本"));
    }

    @Test
    public void studentPickerTogglesAndAClassWithoutStudentsShowsNoData() {
        TeacherPublishNoticeActivity page = teacherForm("x");
        tap(top(page), R.id.tv_other);
        RecyclerView students = rows(top(page), 6);
        assertEquals("张小明", text(students.getChildAt(0), R.id.tv_name));
        students.getChildAt(0).findViewById(R.id.iv_check).performClick();
        assertEquals(R.drawable.notice_check_select, checkIcon(students, 0));
        students.getChildAt(0).findViewById(R.id.iv_check).performClick();
        // A second tap on the same icon switches the row back to unselected.
        assertEquals(R.drawable.notice_check, checkIcon(students, 0));
        SharePreferencesUtil sp = SharePreferencesUtil.getInstance();
        // Round-trips the stored UserRoleBean through Gson and replaces every "C11" in its JSON
        // with "C13"; the relaunched form reads this changed bean, and its student picker then
        // shows the no-data text.
        sp.saveObject(new Gson().fromJson(new Gson().toJson(sp.getObject(UserRoleBean.class)).replace("C11", "C13"), UserRoleBean.class));
        page = launch(TeacherPublishNoticeActivity.class, new Intent());
        tap(top(page), R.id.tv_other);
        Fragment picker = top(page);
        await(() -> "没有数据".equals(text(picker.requireView(), R.id.tv_status_title)));
    }
}
