// Stand-in for the PLDroidPlayer library (never published to a registry): only the members the app calls.
package com.pili.pldroid.player;

import android.view.View;

/** A playback control panel; the video view hands itself over as the player it drives. */
public interface IMediaController {
    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setAnchorView(View anchorView);

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();
    }
}
