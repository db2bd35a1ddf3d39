/*
 * Covers the teacher lecture screen and the lesson video screen, signing in once per test and
 * keeping the token for direct server queries. The lecture tests check the banner and one fixed
 * tab per tag, and that a banner page opens the lesson detail with its series. They also check
 * that server and network errors show the empty panel with their messages. The video tests open a
 * lesson by series and lesson id through an activity controller, so that orientation changes can
 * be delivered. Playback is confirmed through the play count the server reports, and a mobile
 * connection asks before playing while Wi-Fi plays at once.
 */
package com.solbevel.pajx_hb_android.ui.activity.lecture;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.bannerPage;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static com.solbevel.pajx_hb_android.TestSupport.post;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pili.pldroid.player.widget.PLVideoView;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.bean.lecture.TeacherLectureBean;
import com.solbevel.pajx_hb_android.ui.view.dialog.CircleCornerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Teacher lectures (banner and tag tabs) and the lesson video screen. */
@RunWith(RobolectricTestRunner.class)
public class LectureTest {

    /**
     * Token of the account signed in by setUp; playCount uses it to query the server.
     */
    private String token;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        // Signs in after the reset so every test here runs as the same account.
        token = TestSupport.signIn("13900000001", 0).getToken();
    }

    @Test
    public void bannerAndOneTabPerTag() {
        TeacherLectureActivity lectures = launch(TeacherLectureActivity.class);
        TabLayout tabs = lectures.findViewById(R.id.tab_layout);
        ViewGroup banner = lectures.findViewById(R.id.convenient_banner);
        // The banner's second child holds its pages; two pages and three tabs mean that both
        // requests have been answered.
        await(() -> tabs.getTabCount() == 3 && ((ViewGroup) banner.getChildAt(1)).getChildCount() == 2);
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertEquals("学习方法", tabs.getTabAt(2).getText().toString());
        View pager = lectures.findViewById(R.id.view_pager);
        // The first tab's list fills after the tabs appear, so the test waits for a lecture title
        // before reading it.
        await(() -> pager.findViewById(R.id.tv_lecture_title) != null);
        assertEquals("好习惯养成第一课", text(pager, R.id.tv_lecture_title));
        assertEquals("王老师", text(pager, R.id.tv_teacher_name));

        // Finds the banner page by its title instead of by position.
        TextView page = bannerPage(banner, "好习惯养成第一课");
        assertNotNull(page);
        page.performClick();
        Intent detail = nextStarted(lectures);
        assertEquals(LessonDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole lecture object as a serializable extra, not just an
        // id.
        assertEquals("好习惯养成第一课", ((TeacherLectureBean) detail.getSerializableExtra("TeacherLectureBean")).getSeries_title());
    }

    @Test
    public void serverAndNetworkErrorsShowTheEmptyPanel() {
        TeacherLectureActivity lectures = launch(TeacherLectureActivity.class);
        await(() -> ((TabLayout) lectures.findViewById(R.id.tab_layout)).getTabCount() == 3);
        // Calls the error callback directly: the server error's message shows in the empty panel
        // and the tabs are hidden.
        lectures.onRequestError("服务器错误", 500, "TEACHER_LECTURE_TAB");
        assertEquals(View.VISIBLE, lectures.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, lectures.findViewById(R.id.rl_tab).getVisibility());
        assertEquals("服务器错误", text(lectures, R.id.tv_status_title));
        // An I/O load error replaces the message with the connection-failure text and keeps the
        // panel shown.
        lectures.onLoadError(new IOException());
        assertEquals(View.VISIBLE, lectures.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("连接失败", text(lectures, R.id.tv_status_title));
    }

    private static ActivityController<LessonVideoActivity> openLesson(String lessonId) {
        // SeriesId and LessonId pick the lesson, and the img extra is left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonVideoActivity.class)
                .putExtra("SeriesId", "S01").putExtra("LessonId", lessonId).putExtra("img", "");
        // setup() takes the activity through create, start and resume; the controller is returned
        // so tests can push configuration changes.
        return Robolectric.buildActivity(LessonVideoActivity.class, intent).setup();
    }

    private int playCount(String lessonId) {
        // Reads play_num from the server's lesson info, so a test can see that starting playback
        // was recorded there.
        return post("api/app/appSn/getRecdClassList#LESSON_VIDEO_INFO", "les_id=" + lessonId, token)
                .getAsJsonObject("data").get("play_num").getAsInt();
    }

    @Test
    public void lessonAsksOnMobileThenPlaysGoesFullScreenAndSwitches() {
        ActivityController<LessonVideoActivity> controller = openLesson("V1");
        LessonVideoActivity video = controller.get();
        View start = video.findViewById(R.id.iv_preview_start);
        await(() -> start.getVisibility() == View.VISIBLE);
        View content = video.findViewById(R.id.fl_content);
        assertEquals("好习惯养成第一课", text(content, R.id.tv_lesson_title));

        // With no Wi-Fi network set up, a start tap first asks whether to go on using mobile data;
        // only confirming starts the player.
        start.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前使用流量，是否继续观看？", ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        PLVideoView player = video.findViewById(R.id.pl_video_view);
        // Waits until the player is playing and the server reports 11 plays for V1.
        await(() -> player.isPlaying() && playCount("V1") == 11);
        assertEquals(View.GONE, video.findViewById(R.id.fl_preview_start).getVisibility());

        video.findViewById(R.id.tv_controller_full).performClick();
        // Full screen only requests landscape; the layout changes when a configuration change
        // arrives, so the test delivers one itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        Configuration land = new Configuration(video.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        // In landscape the lesson content under the player is hidden, and the controller shows the
        // lesson title.
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("好习惯养成第一课", text(video, R.id.tv_controller_title));
        video.findViewById(R.id.iv_controller_back).performClick();
        // The controller's back button requests portrait instead of finishing, and the portrait
        // configuration brings the content back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        Configuration port = new Configuration(land);
        port.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(port);
        assertEquals(View.VISIBLE, content.getVisibility());

        RecyclerView related = content.findViewById(R.id.rv_related);
        await(() -> related.getChildCount() == 2);
        // Tapping the first related lesson switches the screen to that lesson in place; the title
        // is read again through fl_content.
        related.getChildAt(0).performClick();
        await(() -> "好习惯养成第二课".equals(text(video.findViewById(R.id.fl_content), R.id.tv_lesson_title)));
        // In portrait, the top back button finishes the screen.
        video.findViewById(R.id.iv_video_back).performClick();
        await(video::isFinishing);
    }

    @Test
    public void wifiPlaysAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi, so the start tap must not raise the
        // mobile-data question.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LessonVideoActivity video = openLesson("V4").get();
        View start = video.findViewById(R.id.iv_preview_start);
        await(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        // The latest dialog, if any, must not be a CircleCornerDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CircleCornerDialog);
        await(() -> playCount("V4") == 22 && ((PLVideoView) video.findViewById(R.id.pl_video_view)).isPlaying());
    }

    @Test
    public void unknownLessonToastsAndOffersNoStart() {
        // The server does not know V9; the screen toasts that the lesson does not exist and keeps
        // the start button hidden.
        LessonVideoActivity video = openLesson("V9").get();
        await(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, video.findViewById(R.id.iv_preview_start).getVisibility());
    }
}
