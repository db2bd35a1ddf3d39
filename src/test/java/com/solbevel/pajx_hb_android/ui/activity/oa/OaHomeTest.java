/*
 * Drives the OA home screen against a test server that is reset before each test, checking that
 * the pending and copied-to-me rows carry count badges and that every grid cell and list row
 * starts its screen. The badge test signs in and waits for the first counts. It then saves 98 more
 * common approvals through the server, so that once the pending list returns result 300 the
 * reloaded counts pass 99 and show as "99+". The navigation test clicks the eight grid cells and
 * then the four rows, reading the next started intent after each click.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.ui.activity.contact.ContactActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.CopyMineActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.MineApplyActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.MineApprovalActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.approval.WaitApprovalActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.leave.LeaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.QBadgeView;

/** The OA home's counts, grid and rows. */
@RunWith(RobolectricTestRunner.class)
public class OaHomeTest {

    @Before
    public void setUp() {
        // Resets the server so counts start from the fixture data and not from approvals saved by
        // an earlier test.
        TestSupport.resetServer();
    }

    /** The text the badge bound to the row draws (null draws nothing). */
    private static String badge(Activity home, int rowId) {
        // The badge is taken as the second child of the row's parent, so this depends on the badge
        // sitting beside the row in that parent; its text is read by reflection.
        QBadgeView badge = (QBadgeView) ((ViewGroup) home.findViewById(rowId).getParent()).getChildAt(1);
        return ReflectionHelpers.getField(badge, "text");
    }

    @Test
    public void countsAsBadgesReloadedAfterResult300() {
        TestSupport.signIn("13800000002", 0);
        OAHomeActivity home = launch(OAHomeActivity.class);
        // Counts load asynchronously, so this polls until the pending badge shows this user's
        // starting count of 2.
        await(() -> "2".equals(badge(home, R.id.rl_wait_approval)));
        assertEquals("2", badge(home, R.id.rl_copy_mine));
        // Each save names U2 as both checker and copy recipient, so the 98 saves raise both counts
        // from 2 to 100, which the badges show as "99+".
        for (int i = 0; i < 98; i++) {
            post("api/oa/approval/common/save", "oc_content=a&oc_detail=b&check_user_id=U2&copy_uer_id=U2", "U3-0");
        }
        home.findViewById(R.id.rl_wait_approval).performClick();
        Intent wait = nextStarted(home);
        assertEquals(WaitApprovalActivity.class.getName(), wait.getComponent().getClassName());
        // Result 300 from the pending list is what makes the home reload its counts; without it
        // the badges keep their old values.
        shadowOf(home).receiveResult(wait, 300, null);
        await(() -> "99+".equals(badge(home, R.id.rl_wait_approval)));
        assertEquals("99+", badge(home, R.id.rl_copy_mine));
    }

    @Test
    public void gridCellsAndRowsOpenTheirScreens() {
        TestSupport.signIn("13800000003", 0);
        OAHomeActivity home = launch(OAHomeActivity.class);
        RecyclerView grid = home.findViewById(R.id.rv_oa);
        // Eight children means every cell is bound, and the order of the cells array must match
        // the grid order.
        await(() -> grid.getChildCount() == 8);
        Class<?>[] cells = {LeaveActivity.class, ContactActivity.class, OverTimeActivity.class, OutGoingActivity.class,
                ExpenseActivity.class, PurchaseActivity.class, RepairActivity.class, GmApprovalActivity.class};
        for (int i = 0; i < cells.length; i++) {
            // nextStarted takes the intent from this click, so each assertion sees only the launch
            // that its own cell caused.
            grid.getChildAt(i).performClick();
            assertEquals(cells[i].getName(), nextStarted(home).getComponent().getClassName());
        }
        int[] rows = {R.id.rl_wait_approval, R.id.rl_copy_mine, R.id.rl_mine_approval, R.id.rl_mine_apply};
        Class<?>[] lists = {WaitApprovalActivity.class, CopyMineActivity.class, MineApprovalActivity.class, MineApplyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(lists[i].getName(), nextStarted(home).getComponent().getClassName());
        }
    }
}
