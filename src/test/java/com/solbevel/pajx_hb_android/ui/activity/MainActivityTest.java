/*
 * Tests MainActivity's tab pager, the update check against the server's app version, the storage
 * permission and install path of an update, and the exit on two back presses. The server's version
 * is set with post("__set", ...) before launch, because the check runs when main starts.
 * acceptUpdate leads up to the permission request, which the update test then answers by calling
 * onRequestPermissionsResult directly with request code 100.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.launch;
import static com.solbevel.pajx_hb_android.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.ui.view.viewpager.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The tabs, the update check and the exit on two back presses. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The one permission the update asks for; index 0 is used when setting the rationale flag.
     */
    private static final String[] STORAGE = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        TestSupport.resetServer();
    }

    private static MainActivity signedInMain() {
        TestSupport.signIn("13800000003", 0);
        return launch(MainActivity.class);
    }

    /**
     * First AlertDialog still showing among all dialogs shown so far, or null. Loading dialogs and
     * other kinds are skipped.
     */
    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** A newer server version brings up the dialog; 更新 asks for storage. */
    private static MainActivity acceptUpdate() {
        // Raises the server's version to 1.0.1 before launch, so the check on start finds an
        // update.
        TestSupport.post("__set", "key=app_version.version&value=1.0.1", null);
        MainActivity main = signedInMain();
        await(() -> updateDialog() != null);
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button asks for storage at runtime, which Robolectric records as
        // an ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(main).getAction());
        return main;
    }

    @Test
    public void tabsSwitchPagesAndThePagerDoesNotSwipe() {
        MainActivity main = signedInMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        CustomViewPager pager = main.findViewById(R.id.view_pager);
        tabs.getTabAt(2).view.performClick();
        assertEquals(2, pager.getCurrentItem());
        // A drag at y 100 from x 10 to x 310 in 30-pixel steps: DOWN at 10, MOVE from 40 to 280,
        // UP at 310. Staying on page 2 shows the pager ignores swipes.
        for (int x = 10; x <= 310; x += 30) {
            int action = x == 10 ? MotionEvent.ACTION_DOWN : x == 310 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(0, x, action, x, 100, 0));
        }
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void equalServerVersionShowsNoDialog() {
        MainActivity main = signedInMain();
        // Waits until the version reply has been stored in appBean. Otherwise a missing dialog
        // could only mean the reply had not come yet.
        await(() -> ReflectionHelpers.getField(main, "appBean") != null);
        assertNull(updateDialog());
    }

    @Test
    public void twoDigitPartOrTwoPartServerVersionShowsTheDialog() {
        // Each version must still bring up the dialog. Dismissing it lets the next round find a
        // fresh one.
        for (String version : new String[]{"1.10.2", "1.2"}) {
            TestSupport.post("__set", "key=app_version.version&value=" + version, null);
            signedInMain();
            await(() -> updateDialog() != null);
            updateDialog().dismiss();
        }
    }

    @Test
    public void deniedStorageOpensSettingsGrantedDownloadsTheApkAndResult10086Installs() throws Exception {
        MainActivity main = acceptUpdate();
        // With a rationale still to show, a denial counts as plain, and nothing is started.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        main.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity()); // a plain denial can be asked again
        // Without a rationale the denial counts as permanent, so EasyPermissions opens its
        // settings dialog activity.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        main.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Once storage is granted, the APK is downloaded and the user is sent to allow installs
        // from this app.
        main.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent allowUnknown = nextStarted(main);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allowUnknown.getAction());
        File apk = new File(main.getExternalFilesDir(null), "update.apk");
        // The downloaded file must hold exactly the bytes the server serves for version 1.0.1.
        assertEquals("stand-in app-release.apk 1.0.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        // receiveResult answers the request that started allowUnknown. With installs now allowed,
        // the installer is started with the APK's MIME type.
        shadowOf(main).receiveResult(allowUnknown, Activity.RESULT_OK, null);
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
    }

    @Test
    public void backOnceHintsAndTwiceExitsEveryPage() {
        MainActivity main = signedInMain();
        // A second open activity checks that the exit closes every page, not just main.
        InviteActivity other = launch(InviteActivity.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press within the hint's window finishes main and every other page.
        assertTrue(main.isFinishing() && other.isFinishing());
    }
}
