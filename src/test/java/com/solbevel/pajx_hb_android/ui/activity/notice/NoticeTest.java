/*
 * Robolectric tests for the notice screens: the two web-view notice pages and the school and
 * personal notice lists. Each test starts from a fresh server, signs in one account, launches an
 * activity and checks its views or the intents it starts. For the pages, loadedPage waits for the
 * notice URL to load. dialAndGoBack then drives the WebViewClient's tel handling and back
 * navigation, and closeFromPage calls the page's JavaScript bridge. The list tests depend on the
 * seeded server data, so row counts, texts and visible buttons change with the account that signs
 * in.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static com.solbevel.pajx_hb_android.TestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The notice pages, the notice lists and the buttons that open publishing. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() {
        // Resetting before every test stops data changed in one test from altering the rows
        // another test expects.
        TestSupport.resetServer();
    }

    private static WebView loadedPage(Activity page) {
        WebView web = webView(page);
        // The URL is loaded asynchronously, so the check waits until the shadow has recorded any
        // URL; asserting at once could meet null.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Only the path and token query at the end are compared, so the host part of the URL does
        // not affect the test.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("pages/notice?token=U5-0"));
        return web;
    }

    private static void dialAndGoBack(Activity page) {
        WebView view = loadedPage(page);
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().shouldOverrideUrlLoading(view, "tel://010-62345678");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62345678", dial.getDataString());
        web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:010-62345678");
        assertEquals("tel:010-62345678", shadowOf(page).getNextStartedActivity().getDataString());
        // Two history entries let the first back press go back inside the WebView and leave the
        // activity open; the second press finds no history left and finishes the page.
        web.pushEntryToHistory("a");
        web.pushEntryToHistory("b");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    private static void closeFromPage(Activity page) throws Exception {
        // The bridge is looked up under the name "back" and held only as Object, so backToHome is
        // called by reflection; calling it must finish the activity.
        Object back = shadowOf(loadedPage(page)).getJavascriptInterface("back");
        back.getClass().getMethod("backToHome").invoke(back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void noticePagesLoadDialGoBackAndClose() throws Exception {
        TestSupport.signIn("13900000001", 0);
        // The plain WebView page and the X5 page must behave alike, so each helper runs once per
        // class, and closing uses a fresh launch because dialAndGoBack leaves its page finishing.
        dialAndGoBack(launch(NoticeWebViewActivity.class));
        dialAndGoBack(launch(NoticeX5Activity.class));
        closeFromPage(launch(NoticeWebViewActivity.class));
        closeFromPage(launch(NoticeX5Activity.class));
    }

    private static RecyclerView loadedList(Activity page, int rows) {
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The wait ends only when exactly the expected number of rows is laid out, so a different
        // count from the server keeps it waiting.
        await(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void schoolNoticesListAndTeacherButtons() {
        TestSupport.signIn("13800000003", 0);
        // The TITLE extra becomes the base title, and the same text is passed on under the
        // lowercase "title" key when the teacher form opens.
        SchoolNoticeActivity page = launch(SchoolNoticeActivity.class, new Intent().putExtra("TITLE", "通知公告"));
        assertEquals("通知公告", text(page, R.id.base_title));
        RecyclerView list = loadedList(page, 2);
        assertEquals("请张小明家长明天到校领取奖状。", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("李芳", text(list.getChildAt(0), R.id.tv_name));
        // For this account the right image opens the personal notice list and the edit button
        // opens the teacher publish form.
        page.findViewById(R.id.base_right_image).performClick();
        assertEquals(MineNoticeActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        page.findViewById(R.id.fab_edit).performClick();
        Intent next = nextStarted(page);
        assertEquals(TeacherPublishNoticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("通知公告", next.getStringExtra("title"));
    }

    @Test
    public void managerPublishesAsManagerAndParentSeesOnlyHisClass() {
        TestSupport.signIn("13800000001", 0);
        SchoolNoticeActivity page = launch(SchoolNoticeActivity.class, new Intent().putExtra("TITLE", "通知公告"));
        page.findViewById(R.id.fab_edit).performClick();
        // With another account the same edit button opens NewPublishNoticeActivity, so its target
        // depends on who is signed in.
        assertEquals(NewPublishNoticeActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        TestSupport.signIn("13900000002", 0);
        page = launch(SchoolNoticeActivity.class, new Intent().putExtra("TITLE", "通知公告"));
        // This account gets a single row, and both the edit button and the right image are GONE.
        assertEquals("本周五下午举行家长开放日，欢迎参加。", text(loadedList(page, 1).getChildAt(0), R.id.tv_content));
        assertEquals(View.GONE, page.findViewById(R.id.fab_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.base_right_image).getVisibility());
    }

    @Test
    public void mineShowsOnlyMyNoticesOrNoData() {
        TestSupport.signIn("13800000003", 0);
        MineNoticeActivity page = launch(MineNoticeActivity.class);
        assertEquals("我的", text(page, R.id.base_title));
        assertEquals("李芳", text(loadedList(page, 1).getChildAt(0), R.id.tv_name));
        TestSupport.signIn("13800000002", 0);
        // An account with no notices of its own gets the no-data status text, which appears only
        // after loading, hence the await.
        MineNoticeActivity none = launch(MineNoticeActivity.class);
        await(() -> "没有数据".equals(text(none, R.id.tv_status_title)));
    }
}
