/*
 * Covers student leave records: the leave list with cancelling, search and role-dependent back
 * navigation, the search screen, and the paged student picker. Lists are read through names and
 * row, which skip the refresh header that the list shows as its first child. The tall screen
 * qualifier lets a whole page of rows be laid out, so child counts match record counts. The
 * sign-ins stand for roles: one account can cancel its own pending leave and search, while another
 * approves and has no search icon.
 */
package com.solbevel.pajx_hb_android.ui.activity.leave;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.bean.leave.StudentBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Student leave records, their search and the student picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LeaveTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    /** The rows' student names (the list's first child is its refresh header). */
    private static List<String> names(Activity a) {
        RecyclerView list = a.findViewById(R.id.XRecyclerView);
        List<String> names = new ArrayList<>();
        // Walks the laid-out children and keeps those that have a student-name view, which drops
        // the header and footer without knowing their positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_stu_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static View row(Activity a, int index) {
        // Adding 1 skips the refresh header at child 0, so row(a, 0) is the first record.
        return ((RecyclerView) a.findViewById(R.id.XRecyclerView)).getChildAt(index + 1);
    }

    private static Intent classExtras() {
        // Names class C11 of grade G1; the search screen is expected to receive the same class id.
        return new Intent().putExtra("cls_id", "C11").putExtra("gra_id", "G1");
    }

    @Test
    public void cancellingAPendingLeaveShowsItCancelled() {
        TestSupport.signIn("13800000003", 0);
        LeaveStudentActivity leave = launch(LeaveStudentActivity.class, classExtras());
        await(() -> names(leave).size() == 4);
        // Four records for this account, in the order the server returns them.
        assertEquals("[陈雨, 刘洋, 王丽, 张小明]", names(leave).toString());
        View pending = row(leave, 0);
        assertEquals("待审批", text(pending, R.id.tv_leave_status));
        // Only the pending record offers an action; the record below it hides its action view.
        assertEquals(View.GONE, row(leave, 1).findViewById(R.id.tv_leave_action).getVisibility());
        pending.findViewById(R.id.tv_leave_action).performClick();
        // Cancelling asks for confirmation first, and only the dialog's confirm button sends the
        // request.
        assertEquals("您此次的请假审请将会撤销", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        await(() -> "已撤销".equals(text(row(leave, 0), R.id.tv_leave_status)));
        // Once cancelled, the record shows the cancelled status and its action is hidden.
        assertEquals(View.GONE, row(leave, 0).findViewById(R.id.tv_leave_action).getVisibility());

        leave.findViewById(R.id.base_right_image).performClick();
        Intent search = nextStarted(leave);
        assertEquals(LeaveSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("C11", search.getStringExtra("cls_id"));
        // For this role, back only finishes the list and starts no other screen.
        leave.onBackPressed();
        assertTrue(leave.isFinishing());
        assertNull(shadowOf(leave).getNextStartedActivity());
    }

    @Test
    public void approveRoleHasNoSearchAndBackOpensLeave() {
        // This account approves leave: its rows offer an approve action and there is no search
        // icon.
        TestSupport.signIn("13800000004", 0);
        LeaveStudentActivity leave = launch(LeaveStudentActivity.class);
        await(() -> names(leave).size() == 2);
        assertEquals("审批", text(row(leave, 1), R.id.tv_leave_action));
        assertEquals(View.GONE, leave.findViewById(R.id.base_right_image).getVisibility());
        leave.onBackPressed();
        // For the approving role, back also starts LeaveActivity as well as finishing.
        assertEquals(LeaveActivity.class.getName(), nextStarted(leave).getComponent().getClassName());
        assertTrue(leave.isFinishing());
    }

    @Test
    public void searchListsTheMatchingStudentsAndCancelCloses() {
        TestSupport.signIn("13800000001", 0);
        LeaveSearchActivity search = launch(LeaveSearchActivity.class, classExtras());
        EditText field = search.findViewById(R.id.et_search_leave);
        TextView button = search.findViewById(R.id.tv_search);
        field.setText("刘");
        // The button reads search while the field holds text and cancel when it holds only spaces;
        // in cancel mode a tap finishes the screen.
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        await(() -> names(search).size() == 1);
        assertEquals("刘洋", names(search).get(0));
        field.setText("  ");
        assertEquals("取消", button.getText().toString());
        button.performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void pickingAStudentReturnsIt() {
        TestSupport.signIn("13800000001", 0);
        StudentActivity students = launch(StudentActivity.class);
        // The picker's first page has ten students; after one more load the adapter holds 22
        // items, the header and footer included.
        await(() -> names(students).size() == 10);
        students.onLoadMore();
        await(() -> ((RecyclerView) students.findViewById(R.id.XRecyclerView)).getAdapter().getItemCount() == 22); // header, 20 rows, footer
        row(students, 0).performClick();
        // A tap returns result 300 with the picked student parcelled under studentBean, and
        // finishes the picker.
        assertEquals(300, shadowOf(students).getResultCode());
        StudentBean.ListBean picked = shadowOf(students).getResultIntent().getParcelableExtra("studentBean");
        assertEquals("张小明", picked.getStu_name());
        assertEquals("1班", picked.getCls_name());
        assertTrue(students.isFinishing());
    }
}
