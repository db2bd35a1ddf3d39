// Stand-in for the PLDroidPlayer library (never published to a registry): only the members the app calls.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * No decoder: nothing is drawn or heard. start() shows the controller and buffering indicator and checks off the
 * main thread that the path opens (a file exists; a URL answers below 400 within "timeout"), else onError(-2),
 * or -3 when the server is unreachable. Once open it is playing; the position is the time played. Only when
 * MediaMetadataRetriever gives the duration does playback end: looping restarts, else onCompletion().
 * Other options and the aspect ratio have no effect. A tap shows or hides the controller.
 */
public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endTask = this::onEnd;
    private String path;
    private AVOptions options = new AVOptions();
    private IMediaController mediaController;
    private View bufferingIndicator;
    private PLOnErrorListener onErrorListener;
    private PLOnCompletionListener onCompletionListener;
    private boolean looping;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;
    private int session;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /**
     * The ratio argument is dropped here, whereas PLDroidPlayer's own view uses it to scale the
     * rendered video picture to the chosen aspect ratio.
     */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    @Override
    public void start() {
        if (playing) {
            return;
        }
        if (mediaController != null) {
            mediaController.show();
        }
        showBuffering(true);
        final int current = ++session;
        final String target = path;
        final int timeout = options.getInteger("timeout", 10000);
        new Thread(() -> {
            int error = open(target, timeout);
            long length = error == 0 ? readDuration(target) : 0;
            handler.post(() -> {
                if (current != session) {
                    return;
                }
                showBuffering(false);
                if (error != 0) {
                    onErrorListener.onError(error);
                    return;
                }
                duration = length;
                playing = true;
                seekTo(position);
            });
        }).start();
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        session++;
        handler.removeCallbacks(endTask);
        showBuffering(false);
    }

    public void stopPlayback() {
        pause();
        position = 0;
        duration = 0;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long now = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public void seekTo(long position) {
        this.position = position;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(endTask);
        if (playing && duration > 0) {
            handler.postDelayed(endTask, Math.max(0, duration - position));
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }

    private void onEnd() {
        if (looping) {
            seekTo(0);
            return;
        }
        pause();
        onCompletionListener.onCompletion();
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private static int open(String path, int timeout) {
        if (path == null || !path.startsWith("http")) {
            return path != null && new File(path.replaceFirst("^file://", "")).isFile() ? 0 : -2;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int code = connection.getResponseCode();
            connection.disconnect();
            return code < 400 ? 0 : -2;
        } catch (IOException e) {
            return -3;
        }
    }

    private static long readDuration(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path, new HashMap<>());
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
