/*
 * Plays one lesson video in a 16:9 area at the top of the screen and shows the lesson's details in
 * a fragment below it. initViews configures the player and requests lesson info for the lesson and
 * series ids from the intent. The success callback stores the lesson, puts a new detail fragment
 * in fl_content and shows the start button. Starting, after a confirm dialog when not on Wi-Fi,
 * hides the preview, plays the lesson source and saves a play record; a related lesson picked in
 * the fragment repeats the request with its ids. The media controller's full-screen and back
 * buttons flip the requested orientation, and onConfigurationChanged resizes the player and hides
 * or restores the system bars to match.
 */
package com.solbevel.pajx_hb_android.ui.activity.lecture;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.lecture.LessonVideoBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.fragment.LessonVideoFragment;
import com.solbevel.pajx_hb_android.ui.view.MediaController;
import com.solbevel.pajx_hb_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_hb_android.utils.BaseImageUtils;
import com.solbevel.pajx_hb_android.utils.NetUtil;
import com.solbevel.pajx_hb_android.utils.ScreenUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.LinkedHashMap;

/**
 * Implements the fragment's OnStartVideoListener so that a related lesson chosen there reloads
 * this screen's lesson data.
 */
public class LessonVideoActivity extends BaseMvpActivity<GetDataPresenterImpl> implements LessonVideoFragment.OnStartVideoListener {
    @BindView(R.id.pl_video_view)
    PLVideoView plVideoView;
    @BindView(R.id.view_top_gradient)
    View viewTopGradient;
    @BindView(R.id.iv_video_back)
    ImageView ivVideoBack;
    @BindView(R.id.iv_preview_bg)
    ImageView ivPreviewBg;
    @BindView(R.id.iv_preview_start)
    ImageView ivPreviewStart;
    @BindView(R.id.fl_preview_start)
    FrameLayout flPreviewStart;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Sent with both requests; it starts as the intent's LessonId and changes when a related
     * lesson is chosen.
     */
    private String lessonId;
    private String seriesId;
    private String lessonTitle;
    private MediaController mediaController;
    /**
     * Height of fl_content after its first layout, handed to the MediaController constructor.
     */
    private int contentHeight;
    /**
     * Held in a field so the anonymous listener can remove itself by reference on its first call.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Portrait player height, computed once in initVideoView and applied again whenever the screen
     * returns to portrait.
     */
    private int videoHeight;
    private String imageUrl;
    /**
     * Null until the first LESSON_VIDEO_INFO response; its les_src is the path given to the player
     * on start and on completion.
     */
    private LessonVideoBean lessonBean;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Changes only the ids and title and requests the lesson again; the response then swaps in a
     * fresh detail fragment, while the player is not touched here.
     */
    @Override
    public void onStartVideo(LessonVideoBean.RelatedListBean relatedListBean) {
        //重新加载课程
        lessonId = relatedListBean.getLes_id();
        lessonTitle = relatedListBean.getLes_title();
        // The related lesson's series replaces the intent value, so the request, the fragment and
        // the play record all use it.
        seriesId = relatedListBean.getSeries_id();
        loadLessonInfo(seriesId);
    }

    private void initVideoView() {
        // Integer 16:9 height taken from the screen width: a 1080 px wide screen gives 1080 * 9 /
        // 16 = 607, with the fraction dropped.
        videoHeight = ScreenUtil.getScreenWidth() * 9 / 16;
        BaseImageUtils.loadImage(LessonVideoActivity.this, imageUrl, ivPreviewBg);
        // The layout params type means fl_video sits in a LinearLayout; onConfigurationChanged
        // switches between this height and MATCH_PARENT.
        flVideo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
        // 显示比例模式
        plVideoView.setDisplayAspectRatio(2);
        View loadingView = findViewById(R.id.ll_loading);
        // The ll_loading view is handed to the player, which shows it while buffering.
        plVideoView.setBufferingIndicator(loadingView);
        AVOptions options = new AVOptions();
        //服务器连接等待时间的最大值
        options.setInteger("timeout", 10 * 1000);
        //打开失败时的重试次数
        options.setInteger("open-retry-times", 10);
        //是否开启硬解
        options.setInteger("mediacodec", 0);
        //起始播放位置
        options.setInteger("start-position", 0);
        // The options take effect here, before playVideo sets any path; 10 * 1000 is a ten-second
        // timeout in milliseconds.
        plVideoView.setAVOptions(options);
        plVideoView.setOnErrorListener(errorListener);
        plVideoView.setLooping(true);
        // Completion restarts the same lesson source; lessonBean is set by then, because playback
        // only begins through startPlayback.
        plVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                //重播
                playVideo(lessonBean.getLes_src());
            }
        });

        // fl_content has no height until it is laid out, so the controller is built in a one-shot
        // layout callback. Until that runs, mediaController is null, and onConfigurationChanged
        // and the back handling depend on it.
        flContent.getViewTreeObserver().addOnGlobalLayoutListener(
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        contentHeight = flContent.getHeight();
                        // Removing the listener first keeps later layout passes from building a
                        // second controller.
                        flContent.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        mediaController = new MediaController(context, false, false, contentHeight);
                        initMediaControllerListeners();
                        plVideoView.setMediaController(mediaController);
                    }
                });
    }

    /**
     * The result returns to onRequestSuccess under tag LESSON_VIDEO_INFO, with an empty loading text.
     */
    private void loadLessonInfo(String seriesId) {
        // The seriesId parameter shadows the field, and every call passes the field; LinkedHashMap
        // keeps les_id ahead of series_id in the request.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("les_id", lessonId);
        params.put("series_id", seriesId);
        presenter.requestData("api/app/appSn/getRecdClassList", params,
                "LESSON_VIDEO_INFO", "");

    }

    /**
     * 播放视频和视频记录
     */
    private void startPlayback() {
        // The start button is shown only in onRequestSuccess after lessonBean is set, so lessonBean is
        // expected to be non-null here.
        flPreviewStart.setVisibility(View.GONE);
        flPreviewStart.setVisibility(View.GONE);
        playVideo(lessonBean.getLes_src());
        // The play is recorded under the current lesson's series id.
        saveVideoRecord(seriesId);
    }

    /**
     * 视频播放记录
     */
    private void saveVideoRecord(String seriesId) {
        // Sends the same les_id and series_id pair as the info request, so the record names the
        // lesson that was just started.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("les_id", lessonId);
        params.put("series_id", seriesId);
        // Same path as the lesson info request; only the tag SAVE_VIDEO_RECORD tells them apart,
        // and onRequestSuccess does nothing for it.
        presenter.requestData("api/app/appSn/getRecdClassList", params,
                "SAVE_VIDEO_RECORD", "正在保存");
    }

    /**
     * Runs once, from the layout callback, right after mediaController is created.
     */
    private void initMediaControllerListeners() {
        mediaController.setOnFullListener(new MediaController.OnFullListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void OnFull() {
                toggleOrientation();
            }

            // Back in landscape only requests portrait; onConfigurationChanged then restores the
            // portrait layout and the page stays open.
            @Override
            public void OnBack() {
                //如果不是横屏,则关闭页面
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    finish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        // Showing the controller hides the system bars and hiding it restores them. hideSystemUi
        // acts only while landscape is requested, and restoreSystemUi acts only while portrait is
        // requested.
        mediaController.setOnShownListener(() -> hideSystemUi());
        mediaController.setOnHiddenListener(() -> restoreSystemUi());
    }

    @Override
    public void onRequestSuccess(String data, String message, int code, String tag) {
        super.onRequestSuccess(data, message, code, tag);
        if ("LESSON_VIDEO_INFO".equals(tag)) {
            // The whole data string is parsed as one LessonVideoBean; its title replaces any title
            // taken from a related lesson and is the one the landscape controller shows.
            lessonBean = new Gson().fromJson(data, LessonVideoBean.class);
            lessonTitle = lessonBean.getLes_title();
            // replace drops any earlier detail fragment, so each response, including one for a
            // related lesson, gets a fresh fragment built from the current seriesId and bean.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content
                    , LessonVideoFragment.newInstance(seriesId, lessonBean)).commit();
            ivPreviewStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放错误监听。
     */
    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            // Each listed code gets its own toast, and every other code gets the generic one.
            switch (errorCode) {
                case -2008:
                    UIUtil.showToast("播放器错误 !");
                    break;
                case -2003:
                    UIUtil.showToast("解码错误 !");
                    break;
                case -3:
                    UIUtil.showToast("网络错误 !");
                    break;
                case -2:
                    UIUtil.showToast("无效链接");
                    break;
                default:
                    UIUtil.showToast("未知错误 !");
                    break;
            }
            // Returning true tells the player that the error has been handled.
            return true;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            flContent.setVisibility(View.GONE);
            //设置横屏时 padding
            mediaController.setPadding(false);
            mediaController.showBack(lessonTitle);
            ivVideoBack.setVisibility(View.GONE);
            // The change was requested through setRequestedOrientation, so the landscape check
            // inside hideSystemUi passes here; the same holds for restoreSystemUi in the portrait
            // branch.
            hideSystemUi();
            flVideo.setLayoutParams(new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            flContent.setVisibility(View.VISIBLE);
            flVideo.setLayoutParams(new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
            mediaController.setPadding(true);
            mediaController.hideBack();
            ivVideoBack.setVisibility(View.VISIBLE);
            restoreSystemUi();
        }
    }

    /**
     * 切换横竖屏
     */
    public void toggleOrientation() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        seriesId = getIntent().getStringExtra("SeriesId");
        lessonId = getIntent().getStringExtra("LessonId");
        imageUrl = getIntent().getStringExtra("img");
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        // The player and preview are set up before lesson info is requested.
        initVideoView();
        loadLessonInfo(seriesId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_video;
    }

    private void hideSystemUi() {
        //横屏播放隐藏状态栏和导航栏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return;
        }
        viewTopGradient.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // HIDE_NAVIGATION without an immersive flag lasts only until the next touch, when Android
        // shows the navigation bar again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Undoes hideSystemUi and paints the status bar black again on Lollipop and later, as
     * initViews does.
     */
    private void restoreSystemUi() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }
        viewTopGradient.setVisibility(View.GONE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        plVideoView.pause();
        plVideoView.stopPlayback();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Used both for the first start and for the replay on completion, and the path is set again
     * each time.
     */
    private void playVideo(String src) {
        plVideoView.setVideoPath(src);
        plVideoView.start();
    }

    @OnClick({R.id.iv_video_back, R.id.iv_preview_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_back:
                finish();
                break;
            case R.id.iv_preview_start:
                // Plays at once only on a connected Wi-Fi network. When offline or on mobile data,
                // the dialog asks first: confirm starts playback, and cancel leaves the preview
                // shown.
                if (NetUtil.isConnected() && NetUtil.isWifi()) {
                    startPlayback();
                } else {
                    CircleCornerDialog circleCornerDialog = new CircleCornerDialog(context);
                    circleCornerDialog.setTitle("温馨提示");
                    circleCornerDialog.setMessage("当前使用流量，是否继续观看？");
                    circleCornerDialog.setConfirmText("继续");
                    circleCornerDialog.setCancelText("取消");
                    circleCornerDialog.setConfirmListener(text -> {
                        startPlayback();
                    });
                    circleCornerDialog.show();
                }
                break;
        }
    }


}
