/*
 * Player control bar built from R.layout.media_controller and driven through the IMediaController
 * calls the player makes. show() makes it visible and starts a once-per-second progress loop, and
 * hide() stops both. A pending hide task gives the default 3 s timeout, and dragging the seek bar
 * pauses both the timeout and the progress updates. Fullscreen and back taps go to OnFullListener,
 * and visibility changes go to the shown and hidden listeners. setMediaPlayer must come before any
 * show or tap, because both read the player.
 */
package com.solbevel.pajx_hb_android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.solbevel.pajx_hb_android.R;

import java.util.Locale;

/**
 * 视频控制栏：播放/暂停、进度条、全屏切换，横屏时顶部显示返回与标题。
 * 覆盖在页面内容上，竖屏时底部留出 contentHeight（视频下方内容的高度），使控制栏贴在视频底部
 */
public class MediaController extends FrameLayout implements IMediaController {
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Must be set through setMediaPlayer before show() or a button tap, since both dereference it.
     */
    private MediaPlayerControl player;
    private int contentHeight;
    /**
     * True from show() until hide(); it guards the one-time setup and ends the progress loop.
     */
    private boolean showing;
    /**
     * True while the seek bar is held, so updateProgress does not move the thumb under the finger.
     */
    private boolean dragging;
    private View llTop;
    private TextView tvTitle;
    private ImageView ivPlay;
    private SeekBar sbProgress;
    private TextView tvCurrent;
    private TextView tvDuration;
    private OnFullListener onFullListener;
    private OnShownListener onShownListener;
    private OnHiddenListener onHiddenListener;

    private final Runnable hideTask = this::hide;
    /**
     * Reposts itself every second while showing; hide() removes any pending run.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (showing) {
                postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context, boolean useFastForward, boolean disableProgressBar, int contentHeight) {
        super(context);
        this.contentHeight = contentHeight;
        LayoutInflater.from(context).inflate(R.layout.media_controller, this);
        llTop = findViewById(R.id.ll_controller_top);
        tvTitle = findViewById(R.id.tv_controller_title);
        ivPlay = findViewById(R.id.iv_controller_play);
        sbProgress = findViewById(R.id.sb_controller_progress);
        tvCurrent = findViewById(R.id.tv_controller_current);
        tvDuration = findViewById(R.id.tv_controller_duration);
        if (disableProgressBar) {
            sbProgress.setVisibility(GONE);
        }
        // Toggles playback, then restarts the hide timer so the bar stays up after the tap.
        ivPlay.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            show();
        });
        findViewById(R.id.tv_controller_full).setOnClickListener(v -> {
            if (onFullListener != null) {
                onFullListener.OnFull();
            }
        });
        findViewById(R.id.iv_controller_back).setOnClickListener(v -> {
            if (onFullListener != null) {
                onFullListener.OnBack();
            }
        });
        // Progress uses a fixed scale of 0 to 1000, independent of the duration.
        sbProgress.setMax(1000);
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Example: a duration of 200000 ms and progress 250 seek to 50000 ms and show
                    // 00:50.
                    player.seekTo(player.getDuration() * progress / 1000);
                    tvCurrent.setText(formatTime(player.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // There is no timeout while dragging; onStopTrackingTouch restores the default
                // one.
                show(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                show();
            }
        });
        // The bar starts laid out for portrait and stays hidden until show().
        setPadding(true);
        setVisibility(GONE);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    /**
     * 加到页面内容的根视图上，覆盖整个内容区
     */
    @Override
    public void setAnchorView(View anchorView) {
        // The controller is added as a full-size child of the content root. Because addView
        // rejects a child that already has a parent, this is meant to run once.
        ViewGroup root = anchorView.getRootView().findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * timeout 为 0 时一直显示
     */
    @Override
    public void show(int timeout) {
        // The one-time work happens only when going from hidden to shown; later calls just refresh
        // the button and restart the timer.
        if (!showing) {
            showing = true;
            setVisibility(VISIBLE);
            post(progressTask);
            if (onShownListener != null) {
                onShownListener.onShown();
            }
        }
        updatePlayButton();
        // Any earlier pending hide is cancelled, so the newest timeout wins.
        removeCallbacks(hideTask);
        if (timeout > 0) {
            postDelayed(hideTask, timeout);
        }
    }

    @Override
    public void hide() {
        // Returning early when already hidden makes onHidden fire once per hide.
        if (!showing) {
            return;
        }
        showing = false;
        setVisibility(GONE);
        removeCallbacks(hideTask);
        removeCallbacks(progressTask);
        if (onHiddenListener != null) {
            onHiddenListener.onHidden();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * 竖屏（true）时底部留出视频下方内容的高度，横屏（false）时不留
     */
    public void setPadding(boolean portrait) {
        setPadding(0, 0, 0, portrait ? contentHeight : 0);
    }

    public void showBack(String title) {
        tvTitle.setText(title);
        llTop.setVisibility(VISIBLE);
    }

    public void hideBack() {
        llTop.setVisibility(GONE);
    }

    public void setOnFullListener(OnFullListener onFullListener) {
        this.onFullListener = onFullListener;
    }

    public void setOnShownListener(OnShownListener onShownListener) {
        this.onShownListener = onShownListener;
    }

    public void setOnHiddenListener(OnHiddenListener onHiddenListener) {
        this.onHiddenListener = onHiddenListener;
    }

    private void updatePlayButton() {
        ivPlay.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        if (dragging) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // Example: 50000 ms into 200000 ms gives 250; a zero or negative duration gives 0 instead
        // of dividing.
        sbProgress.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        tvCurrent.setText(formatTime(position));
        tvDuration.setText(formatTime(duration));
        updatePlayButton();
    }

    private static String formatTime(long millis) {
        // Minutes are not wrapped into hours, so 3725000 ms shows as 62:05.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface OnFullListener {
        void OnFull();

        void OnBack();
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
