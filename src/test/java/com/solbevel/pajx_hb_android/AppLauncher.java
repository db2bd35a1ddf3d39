package com.solbevel.pajx_hb_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solbevel.pajx_hb_android.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import schoolserver.SchoolServer;

/**
 * Starts the app as a device would (README): the stand-in server, then SplashActivity under Robolectric,
 * starting each activity the app asks for and printing each screen it reaches, until one waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        SchoolServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            TextView title = screen.findViewById(R.id.base_title);
            System.out.println("Screen: " + screen.getClass().getSimpleName()
                    + (title != null && title.length() > 0 ? " (" + title.getText() + ")" : ""));
            Intent next = null;
            for (int i = 0; i < 30 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Waiting for the user; stopped.");
    }
}
