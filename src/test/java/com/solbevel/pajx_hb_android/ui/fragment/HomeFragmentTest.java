package com.solbevel.pajx_hb_android.ui.fragment;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.bannerPage;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.ui.activity.MainActivity;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** The home page's banner, notices, articles, refresh and function grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private UserRoleBean role;

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    private MainActivity home(String mobile) {
        role = TestSupport.signIn(mobile, 0);
        MainActivity main = launch(MainActivity.class);
        await(() -> grid(main).getChildCount() > 0);
        return main;
    }

    private static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.rv_function);
    }

    private static Intent tapCell(MainActivity main, int cell) {
        grid(main).getChildAt(cell).performClick();
        return nextStarted(main);
    }

    private String newestBulletin() {
        return TestSupport.post("api/app/bulletin/roll", "", role.getToken()).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("title").getAsString();
    }

    private static TextView firstNotice(MainActivity main) {
        return (TextView) ((ViewGroup) main.findViewById(R.id.mv_notice)).getChildAt(0);
    }

    @Test
    public void bannerNoticesAndArticlesOpenTheirPages() {
        MainActivity main = home("13800000003");
        String newest = newestBulletin();
        RecyclerView articles = main.findViewById(R.id.rv_article);
        View banner = main.findViewById(R.id.convenient_banner);
        await(() -> bannerPage(banner, "秋季运动会") != null && bannerPage(banner, "欢迎来到示例学堂") != null
                && newest.equals(firstNotice(main).getText().toString())
                && articles.getChildCount() == 3);
        bannerPage(banner, "秋季运动会").performClick();
        Intent web = nextStarted(main);
        assertEquals("秋季运动会", web.getStringExtra("TITLE"));
        assertTrue(web.getStringExtra("URL").endsWith("/pages/article?id=A1"));
        bannerPage(banner, "欢迎来到示例学堂").performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        firstNotice(main).performClick();
        assertTrue(nextStarted(main).getComponent().getClassName().endsWith(".NoticeBoardActivity"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_article).getVisibility());
        articles.getChildAt(1).performClick();
        Intent article = nextStarted(main);
        assertEquals("精选文章", article.getStringExtra("TITLE"));
        assertTrue(article.getStringExtra("URL").endsWith("/pages/article?id=A2"));
    }

    @Test
    public void pullToRefreshReloads() {
        UserRoleBean manager = TestSupport.signIn("13800000001", 0);
        MainActivity main = home("13800000003");
        String newest = newestBulletin();
        await(() -> newest.equals(firstNotice(main).getText().toString()));
        TestSupport.post("api/app/bulletin/save", "title=" + TestSupport.encode("新公告") + "&content=c", manager.getToken());
        // The view calls its listener when the pull's spinner animation ends, which needs drawn frames.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(main.findViewById(R.id.srl_refresh), "mListener");
        listener.onRefresh();
        await(() -> "新公告".equals(firstNotice(main).getText().toString()));
    }

    @Test
    public void moreOpensAllFunctionsAndAnAllowedTapOpensItsScreen() {
        MainActivity main = home("13800000003");
        assertEquals(17, tapCell(main, 7).getParcelableArrayListExtra("APP_FUNCTION").size());
        assertTrue(tapCell(main, 4).getComponent().getClassName().endsWith(".HomeWorkActivity"));
    }

    @Test
    public void managerGoesThroughClassPickerAndRefusalToastsServerMessage() {
        MainActivity main = home("13800000001");
        Intent picker = tapCell(main, 4);
        assertTrue(picker.getComponent().getClassName().endsWith(".ManagerClassActivity"));
        assertEquals("HOMEWORK", picker.getStringExtra("FLAG"));
        grid(main).getChildAt(5).performClick();
        await(() -> "暂无权限使用该功能".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void microSiteOpensASharablePage() {
        Intent web = tapCell(home("13900000001"), 0);
        assertEquals("示例学堂微官网", web.getStringExtra("TITLE"));
        assertEquals("微官网", web.getStringExtra("TYPE"));
        assertTrue(web.getStringExtra("URL").endsWith("/pages/microweb"));
        assertTrue(web.getStringExtra("SHARE_URL").endsWith("/pages/microweb"));
    }

    @Test
    public void schoolWithoutMicroSiteToastsNoInfo() {
        TestSupport.post("__set", "key=school.scl_id&value=S9", null);
        MainActivity main = home("13900000001");
        grid(main).getChildAt(0).performClick();
        await(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void questionnaireOpensWithItsType() {
        TestSupport.signIn("13900000001", 0);
        SharePreferencesUtil.getInstance().putString("APP_INTERNET_FUNCTION", "[{\"af_code\":\"F39\",\"af_name\":\"调查问卷\"}]");
        MainActivity main = launch(MainActivity.class);
        await(() -> grid(main).getChildCount() == 1);
        Intent web = tapCell(main, 0);
        assertEquals("调查问卷", web.getStringExtra("TYPE"));
        assertEquals("", web.getStringExtra("SHARE_URL"));
        assertTrue(web.getStringExtra("URL").endsWith("/pages/questionnaire"));
    }
}
