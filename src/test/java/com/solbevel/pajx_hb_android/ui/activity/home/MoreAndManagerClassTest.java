/*
 * Exercises the more-functions grid and the managers' grade and class picker, with the test server
 * reset before each test. The grid tests reach MoreFunctionActivity in one of two ways. The first
 * is through the home page's eighth tile, which hands over the whole function list. The second
 * launches it directly with a one-entry APP_FUNCTION list. The tests then check what each tap
 * starts or toasts, and EventBus posts show that only position 100 finishes the page. The picker
 * tests launch ManagerClassActivity with a FLAG extra, wait for two classes, and check which
 * screen a class tap opens and which ids and names it carries.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.bean.AppFunctionBean;
import com.solbevel.pajx_hb_android.bean.EventMessage;
import com.solbevel.pajx_hb_android.ui.activity.MainActivity;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** "更多" with the home page's routing; the managers' grade and class picker. */
@RunWith(RobolectricTestRunner.class)
public class MoreAndManagerClassTest {

    @Before
    public void setUp() {
        // Resetting the server keeps state from one test out of the next, such as the school id
        // that the empty-state test changes.
        TestSupport.resetServer();
    }

    private static RecyclerView grid(MoreFunctionActivity page) {
        return page.findViewById(R.id.rv_function);
    }

    /**
     * Builds the page from a single function entry instead of going through the home page, so the
     * one tile sits at position 0 and no server data is needed.
     */
    private static MoreFunctionActivity withOneFunction() {
        ArrayList<AppFunctionBean> functions = new ArrayList<>();
        functions.add(new AppFunctionBean("F10", "班级作业", "", 0));
        return launch(MoreFunctionActivity.class, new Intent().putParcelableArrayListExtra("APP_FUNCTION", functions));
    }

    @Test
    public void showsAllButMoreAndRoutesLikeTheHomePage() {
        TestSupport.signIn("13800000001", 0);
        MainActivity main = launch(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.rv_function);
        // Waits until the home grid has laid out eight tiles; the eighth (index 7) is the tile
        // that leads to the more page.
        await(() -> home.getChildCount() == 8);
        home.getChildAt(7).performClick();
        // Replays the intent the home page started, so the more page receives the same extras a
        // real tap would give it.
        MoreFunctionActivity page = launch(MoreFunctionActivity.class, nextStarted(main));
        // The adapter's count is checked rather than the child count, because not every tile need
        // be laid out.
        assertEquals(16, grid(page).getAdapter().getItemCount());
        assertEquals("调查问卷", text(grid(page).getChildAt(13), R.id.tv_function_name));
        grid(page).getChildAt(13).performClick();
        Intent web = nextStarted(page);
        assertEquals("调查问卷", web.getStringExtra("TYPE"));
        // The survey tile opens a web screen with its own name as TYPE and a URL ending in the
        // questionnaire path.
        assertTrue(web.getStringExtra("URL").endsWith("/pages/questionnaire"));
        grid(page).getChildAt(12).performClick();
        assertEquals("LEAVE", nextStarted(page).getStringExtra("FLAG"));
        // Tile 5 is refused for this sign-in, and that toast arrives asynchronously, hence the
        // await instead of a direct assert.
        grid(page).getChildAt(5).performClick();
        await(() -> "暂无权限使用该功能".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutRoleEveryTapIsRefused() {
        // With the stored role emptied, the tap is refused at once with a different toast text, so
        // no await is needed.
        SharePreferencesUtil.getInstance().putString("UserRoleBean", "");
        grid(withOneFunction()).getChildAt(0).performClick();
        assertEquals("无权限使用该功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventPosition100ClosesIt() {
        MoreFunctionActivity page = withOneFunction();
        // A message with any other position, here 101, must leave the page open.
        EventBus.getDefault().post(new EventMessage(101));
        assertFalse(page.isFinishing());
        EventBus.getDefault().post(new EventMessage(100));
        assertTrue(page.isFinishing());
    }

    /**
     * Each call launches a fresh picker for the given flag and returns once two class rows are
     * laid out; callers recover the page from the list's context.
     */
    private static RecyclerView loadedClasses(String flag) {
        ManagerClassActivity page = launch(ManagerClassActivity.class, new Intent().putExtra("FLAG", flag));
        RecyclerView classes = page.findViewById(R.id.rv_class);
        await(() -> classes.getChildCount() == 2);
        return classes;
    }

    @Test
    public void choosingAGradeShowsItsClassesAndAClassOpensTheScreen() {
        TestSupport.signIn("13800000001", 0);
        RecyclerView classes = loadedClasses("SCORE");
        ManagerClassActivity page = (ManagerClassActivity) classes.getContext();
        RecyclerView grades = page.findViewById(R.id.rv_grade);
        assertEquals("二年级", ((TextView) grades.getChildAt(1)).getText().toString());
        // Selecting the second grade (index 1) reloads the class list with that grade's classes
        // before the first class is tapped.
        grades.getChildAt(1).performClick();
        classes.getChildAt(0).performClick();
        Intent next = nextStarted(page);
        assertEquals("com.solbevel.pajx_hb_android.ui.activity.score.ScoreActivity", next.getComponent().getClassName());
        // Joins the four extras with spaces, so one assertion checks class id, grade id, class
        // name and grade name together.
        assertEquals("C21 G2 1班 二年级", next.getStringExtra("cls_id") + " " + next.getStringExtra("gra_id") + " "
                + next.getStringExtra("cls_name") + " " + next.getStringExtra("gra_name"));
    }

    @Test
    public void eachFlagOpensItsScreenWithTheFirstGrade() {
        TestSupport.signIn("13800000002", 0);
        // Flags and expected class suffixes alternate, so the loop steps by two: flags[i] is the
        // FLAG extra and flags[i + 1] the activity under ui.activity.
        String[] flags = {"HOMEWORK", "homework.HomeWorkActivity", "MINE_CLASS", "mineclass.MineClassActivity",
                "FAMILY_PHONE", "FamilyPhoneActivity", "LEAVE", "leave.LeaveActivity"};
        for (int i = 0; i < flags.length; i += 2) {
            RecyclerView classes = loadedClasses(flags[i]);
            // The test taps the second class without choosing a grade, which shows that the first
            // grade is selected by default.
            classes.getChildAt(1).performClick();
            Intent next = nextStarted((ManagerClassActivity) classes.getContext());
            assertEquals("com.solbevel.pajx_hb_android.ui.activity." + flags[i + 1], next.getComponent().getClassName());
            assertEquals("C12 一年级", next.getStringExtra("cls_id") + " " + next.getStringExtra("gra_name"));
        }
    }

    @Test
    public void schoolWithoutGradesShowsTheEmptyStateWithTheServerMessage() {
        // Changes the school id on the server before signing in, to a school with no grades, so
        // the picker's request comes back empty.
        TestSupport.post("__set", "key=school.scl_id&value=S9", null);
        TestSupport.signIn("13800000001", 0);
        ManagerClassActivity page = launch(ManagerClassActivity.class, new Intent().putExtra("FLAG", "SCORE"));
        TextView message = page.findViewById(R.id.tv_status_title);
        await(() -> "暂无数据".equals(message.getText().toString()));
        // The message's parent is the empty-state panel; it must show while the grade-and-class
        // layout is gone.
        assertEquals(View.VISIBLE, ((View) message.getParent()).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_grade_class).getVisibility());
    }
}
