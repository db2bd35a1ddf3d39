/*
 * Checks that a push broadcast with a message type, a redirect URL and a title makes the receiver
 * start two activities, the page for that type and the home screen as a new task. Each test first
 * signs in a role or clears it. push() then delivers the broadcast and reads the started
 * activities. The first read is the page and the second is the home screen. The stored role
 * decides which page a type opens, and an empty role leads to login instead.
 */
package com.solbevel.pajx_hb_android.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message opens its screen over the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Prefix of every activity class name, so the page names in the tests are written relative to
     * the activity package.
     */
    private static final String UI = "com.solbevel.pajx_hb_android.ui.activity.";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    /** Broadcasts a push to the receiver the manifest declares; returns the last activity started. */
    private Intent push(String type, String url) {
        // The intent names PushReceiver explicitly, so only that receiver gets it. The three
        // extras are what the receiver turns into a page.
        app.sendBroadcast(new Intent(app, PushReceiver.class).putExtra("msg_type", type)
                .putExtra("redirect_url", url).putExtra("msg_title", "家长会"));
        // The broadcast is delivered on the main looper, so it must be idled before any started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertHome(Intent home) {
        assertEquals(UI + "MainActivity", home.getComponent().getClassName());
        // Home is started from a receiver rather than an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK on it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The page is started on top of the home screen, which starts the new task. */
    private Intent assertOverHome(String type, String url, String page) {
        Intent top = push(type, url);
        assertEquals(type, UI + page, top.getComponent().getClassName());
        assertHome(shadowOf(app).getNextStartedActivity());
        return top;
    }

    @Test
    public void eachTypeOpensItsScreenOverHome() {
        TestSupport.signIn("13800000003", 0);
        // Pairs of message type and page, read two at a time by the loop below.
        String[] pages = {"F03", "notice.NoticeWebViewActivity", "F08", "att.AttCategoryActivity", "F10", "homework.HomeWorkActivity",
                "F17", "letter.LetterActivity", "F24", "home.NoticeBoardActivity", "F27", "score.ScoreActivity",
                "F36", "att.AttTeacherActivity", "F38", "leave.LeaveApproveActivity", "F40", "oa.OAHomeActivity"};
        for (int i = 0; i < pages.length; i += 2) {
            assertOverHome(pages[i], "", pages[i + 1]);
        }
        // A second account, whose role sends F08 and F38 to different pages than the first
        // account's role.
        TestSupport.signIn("13900000001", 0);
        assertOverHome("F08", "", "att.CheckAttendanceActivity");
        assertOverHome("F38", "", "leave.LeaveStudentActivity");
    }

    @Test
    public void redirectUrlOpensTheWebPage() {
        TestSupport.signIn("13900000001", 0);
        // A non-empty redirect URL wins over the type. F03 here opens WebActivity with that URL
        // and with msg_title as its title.
        Intent web = assertOverHome("F03", "http://127.0.0.1:8066/pages/microweb", "WebActivity");
        assertEquals("http://127.0.0.1:8066/pages/microweb", web.getStringExtra("URL"));
        assertEquals("家长会", web.getStringExtra("TITLE"));
    }

    @Test
    public void noStoredRoleOpensLogin() {
        SharePreferencesUtil.getInstance().putString("MAIN_USER_ROLE", "");
        assertEquals(UI + "login.LoginActivity", push("F10", "").getComponent().getClassName());
    }

    @Test
    public void unknownTypeOpensTheHomeScreen() {
        TestSupport.signIn("13900000001", 0);
        // An unknown type starts only the home screen, so the first read is already home.
        assertHome(push("F99", ""));
    }
}
