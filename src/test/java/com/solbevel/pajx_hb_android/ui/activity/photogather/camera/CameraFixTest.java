/*
 * Tests the camera screen for one student, whose details are passed in as extras. It covers the
 * camera permission request, the preview once the surface exists, tap focus with macro, pinch zoom
 * within max zoom, and the shot saved as a full and a cropped JPEG. It also checks the capture
 * record and upload on the test server and the result codes the screen returns. Helpers read the
 * activity's camera field and the shadow camera's JPEG callback by reflection, because the shadow
 * camera never produces a picture itself. The students helper queries the server with the
 * signed-in token to confirm what was recorded.
 */
package com.solbevel.pajx_hb_android.ui.activity.photogather.camera;

import static com.solbevel.pajx_hb_android.TestSupport.await;
import static com.solbevel.pajx_hb_android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.test.platform.app.InstrumentationRegistry;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.TestSupport;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The camera screen for one student: preview, focus, zoom, the shot, its record and upload. */
@RunWith(RobolectricTestRunner.class)
public class CameraFixTest {

    private CameraFixActivity screen;
    private String token;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        // The token is kept for the server queries made in students.
        token = TestSupport.signIn("13800000003", 0).getToken();
        // Mounted storage lets the shot be written to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opened as PhotoGatherActivity opens it for 刘洋 (20241103); then the preview surface appears. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraFixActivity.class).putExtra("cls_name", "一年级1班")
                .putExtra("stu_num", "20241103").putExtra("stu_id", "103").putExtra("stu_name", "刘洋");
        screen = TestSupport.launch(CameraFixActivity.class, intent);
    }

    private void surfaceCreated() {
        // The fake holder's callbacks are called here by hand, surfaceCreated on each and then a
        // 480x640 surface change, as a real surface would report them.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(screen.findViewById(R.id.preview_sfv))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 480, 640);
    }

    private Camera device() {
        // Read by reflection; it stays null until permission is granted and the camera is opened.
        return ReflectionHelpers.getField(screen, "camera");
    }

    /** The shutter; the shadow camera leaves the JPEG to the test, here a 640x480 frame. */
    private void shoot() throws Exception {
        screen.findViewById(R.id.iv_take_photo).performClick();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Encodes a blank 640x480 JPEG with ImageIO and hands it to the callback the activity
        // registered for the shot.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Camera.PictureCallback callback = ReflectionHelpers.getField(device(), "mJpegCallback");
        callback.onPictureTaken(jpeg.toByteArray(), device());
    }

    private static MotionEvent pinch(int action, float spread) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        props[1].id = 1;
        coords[0].x = 100;
        coords[0].y = 200;
        coords[1].x = 100 + spread;
        coords[1].y = 200;
        // A two-pointer event with pointer index 1 in the action bits, fingers at x=100 and
        // x=100+spread on one line, so spread is the distance between the fingers.
        return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The class's students with the given capture and upload flags, as the photo list asks for them. */
    private String students(String take, String upload) {
        // Returns the server's whole answer as a string, so contains on a student number shows
        // whether that student matches the flags.
        return TestSupport.post("#PHOTO_GATHER", "cls_id=C11&take_photo_flag=" + take + "&upload_photo_flag=" + upload, token).toString();
    }

    private void idleForDelayedFinish() {
        // Finishing is posted with a delay, and idling the main looper for 100 ms runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantedCameraPreviewsFocusesZoomsShootsAndUploads() throws Exception {
        open();
        assertEquals("刘洋", text(screen, R.id.base_title));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        surfaceCreated();
        // The surface exists but permission is not yet granted, so no camera is open.
        assertNull(device());
        // Touches and the shutter before the grant must do nothing and must not throw.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        screen.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN, 100));
        screen.findViewById(R.id.iv_take_photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting and then delivering the result opens the camera and starts the preview.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Camera device = device();
        assertTrue(shadowOf(device).isPreviewing());

        // Later set calls on this parameters object change what the activity reads back, as the
        // macro and zoom assertions show.
        Camera.Parameters parameters = device.getParameters();
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // Without macro in focus-mode-values, a tap leaves the mode at auto.
        assertEquals("auto", parameters.getFocusMode()); // this camera has no macro focus
        parameters.set("focus-mode-values", "auto,macro");
        // With macro listed, a tap requests auto focus in macro mode with one focus area, and a
        // successful callback returns the mode to auto.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertTrue(shadowOf(device).hasRequestedAutoFocus());
        assertEquals("macro", parameters.getFocusMode());
        assertEquals(1, parameters.getFocusAreas().size());
        shadowOf(device).invokeAutoFocusCallback(true, device);
        assertEquals("auto", parameters.getFocusMode());
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "2");
        // Zoom follows how far the fingers spread from the pointer-down distance of 100: at 200 it
        // reaches max-zoom 2, at 250 it stays at 2, and closing to 120 lowers it to 1.
        screen.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN, 100));
        screen.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 150));
        screen.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 200));
        assertEquals(2, parameters.getZoom());
        screen.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 250));
        assertEquals(2, parameters.getZoom());
        screen.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 120));
        assertEquals(1, parameters.getZoom());

        shoot();
        String dir = Environment.getExternalStorageDirectory() + "/pajx/stu_photo/一年级1班/";
        Bitmap full = BitmapFactory.decodeFile(dir + "20241103.jpg");
        Bitmap crop = BitmapFactory.decodeFile(dir + "crop/20241103.jpg");
        // The 640x480 frame is saved as 480x640 in portrait, and the crop's width to height is
        // about 5:7, within 0.02.
        assertEquals("480x640", full.getWidth() + "x" + full.getHeight());
        assertEquals(5f / 7, (float) crop.getWidth() / crop.getHeight(), 0.02);
        // The shot is recorded as captured but not uploaded before the upload dialog is answered.
        await(() -> students("1", "0").contains("20241103"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload_now).performClick();
        idleForDelayedFinish();
        assertEquals(200, shadowOf(screen).getResultCode());
        await(() -> students("1", "1").contains("20241103"));
        // After the upload, the server lists the student as uploaded and stores a file of the same
        // byte length as the local photo.
        assertEquals(new File(dir + "20241103.jpg").length(), TestSupport.fetch("files/photo/20241103.jpg").length);
    }

    @Test
    public void menuChoiceOfNoUploadOnlyRecordsTheShot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        surfaceCreated();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        // Pausing and resuming must reopen the camera and restart the preview.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertTrue(shadowOf(device()).isPreviewing());
        screen.findViewById(R.id.base_right_image).performClick();
        // The skip option in the right-hand menu sets isShowDialog, so the shot that follows
        // finishes without the upload dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_skip).performClick();
        assertTrue(SharePreferencesUtil.getInstance().getBoolean("isShowDialog", false));
        shoot();
        idleForDelayedFinish();
        assertEquals(200, shadowOf(screen).getResultCode());
        await(() -> students("1", "0").contains("20241103"));
        // The student does not appear under these flags, so the shot was only recorded, not
        // uploaded.
        assertFalse(students("-1", "1").contains("20241103"));
    }

    @Test
    public void skipAnswers200CancelAndBackAnswer300() {
        open();
        // Each open relaunches a fresh screen; btn_skip answers 200 after the delayed finish,
        // while cancel and back answer 300 at once.
        screen.findViewById(R.id.btn_skip).performClick();
        idleForDelayedFinish();
        assertEquals(200, shadowOf(screen).getResultCode());
        open();
        screen.findViewById(R.id.btn_cancel).performClick();
        assertEquals(300, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        open();
        screen.findViewById(R.id.base_back).performClick();
        assertEquals(300, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
