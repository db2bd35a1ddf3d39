/*
 * Runs a one-shot photo page for a student: a rear-camera preview on a SurfaceView with
 * tap-to-focus and pinch zoom. The camera is opened from surfaceCreated, onResume or a granted
 * permission, set up in startCameraPreview, and released in onPause and surfaceDestroyed; the
 * camera field is null whenever no camera is held. A shot is turned upright, saved whole and
 * cropped, and logged to the server. It then either shows an upload dialog or is uploaded or
 * skipped at once, as two flags kept in shared preferences and set from the toolbar popup decide.
 * The page closes with result 200 after a shot or skip, and 300 on cancel or back.
 */
package com.solbevel.pajx_hb_android.ui.activity.photogather.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.utils.DensityUtil;
import com.solbevel.pajx_hb_android.utils.FileUtil;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CameraFixActivity extends BaseMvpActivity<GetDataPresenterImpl> implements SurfaceHolder.Callback, View.OnClickListener {
    private static final String tag = "rcw";
    private FocusSurfaceView previewView;
    private ImageView takePhotoView;
    private Button cancelButton;
    private Button skipButton;
    private ImageView moreButton; // 右上角更多按钮
    private PopupWindow popupWindow;
    private View popupView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Point screenSize; // 屏幕尺寸宽高
    private String studentNumber; // 学号
    private String className; // 班级名称
    private String studentId; // 学生ID
    private String studentName; // 学生姓名 显示为页面标题
    private boolean showDialogFlag = true; // 是否显示上传弹窗
    private boolean uploadFlag = true; // 是否默认上传照片
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog uploadDialog;
    /**
     * Baseline for pinch zoom: set when the second finger goes down and replaced after each move,
     * so every move is compared with the one before it.
     */
    private float lastPinchDistance = 1.0f; // 记录最后两点触控的距离
    private File photoFile; // 拍摄的照片

    /**
     * Set in onClick before takePicture and cleared at the end of the JPEG callback; while it is
     * true, further shutter taps are ignored.
     */
    private boolean isTakingPhoto = false; // 是否正在拍摄照片，拍摄是个异步，为了防止重复拍照需改变该标志位
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reopens the camera only while it
     * holds, since setPreviewDisplay needs a live surface.
     */
    private boolean surfaceReady = false; // 预览Surface是否存在

    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options(); // 缩放用

    public CameraFixActivity() {
        // With inSampleSize 2, a decode through these options returns half the width and half the
        // height, a quarter of the pixels: a 4000x3000 JPEG comes out 2000x1500.
        decodeOptions.inSampleSize = 2;
    }

    /**
     * Hooks the three page buttons to onClick; it needs the views found in initViews first, or the
     * calls hit null fields.
     */
    private void setClickListeners() {
        cancelButton.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    /**
     * 延迟结束
     */
    private void finishWithDelay() {
        // Sets result 200, the code for a finished or skipped shot, and closes the page 100 ms
        // later; new Handler() binds to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(200);
                finish();
            }
        }, 100);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_fix;
    }

    @Override
    protected void readIntentExtras() {
        // Missing extras read as null. stu_num and cls_name name the saved and uploaded files,
        // stu_id goes with the photo record, and stu_name becomes the toolbar title.
        studentNumber = getIntent().getStringExtra("stu_num");
        className = getIntent().getStringExtra("cls_name");
        studentId = getIntent().getStringExtra("stu_id");
        studentName = getIntent().getStringExtra("stu_name");
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initViews() {
        // Both read false when never stored, so on first use showDialogFlag is false and every
        // shot opens the upload dialog; the popup menu stores new values when it is dismissed.
        showDialogFlag = SharePreferencesUtil.getInstance().getBoolean("isShowDialog", false);
        uploadFlag = SharePreferencesUtil.getInstance().getBoolean("isUpload", false);

        moreButton = setRightImage(R.mipmap.point_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePopup();
            }
        });

        // 初始化 SurfaceView
        previewView = findViewById(R.id.preview_sfv);
        takePhotoView = findViewById(R.id.iv_take_photo);
        cancelButton = findViewById(R.id.btn_cancel);
        skipButton = findViewById(R.id.btn_skip);

        screenSize = DensityUtil.getScreenSize(CameraFixActivity.this);
        surfaceHolder = previewView.getHolder();
        // Registering the callback is what brings surfaceCreated, and with it the first openCamera
        // call.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        setClickListeners();
    }

    /**
     * 旋转图片
     */
    public Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //rotate the picture
        Matrix matrix = new Matrix();
        // Rotation is about the origin, and createBitmap shifts the result back into view, so a
        // 90-degree turn of a 4000x3000 image yields 3000x4000; filtering is on, and the source
        // bitmap is left as it is.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;

    }

    /**
     * 处理结果信息
     */
    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        // Only delegates to the base class; the TAKE_PHOTO and UPLOAD_PHOTO results get no
        // handling of their own here.
        super.onRequestSuccess(data, msg, code, tag);
    }

    @Override
    public void onClick(View v) {
        // Serves the page buttons and the two upload-dialog buttons. The popup menu reuses the
        // tv_skip and tv_upload_now ids but gives those views their own listeners, so these two
        // cases come only from the dialog.
        switch (v.getId()) {
            case R.id.iv_take_photo: // 拍照
                // 若未拍摄照片、则只有拍摄一张照片
                if (!isTakingPhoto && camera != null) {
                    isTakingPhoto = true;
                    takePicture();
                }
                break;
            case R.id.btn_skip: // 跳过
                finishWithDelay();
                break;
            case R.id.btn_cancel: // 取消
                // 300 marks a cancel, matching handleBack; finished or skipped shots return 200.
                setResult(300);
                finish();
                break;
            case R.id.tv_skip: // 上传弹窗 跳过
                uploadDialog.dismiss();
                finishWithDelay();
                break;
            case R.id.tv_upload_now: // 上传弹窗 立即上传
                uploadDialog.dismiss();
                // uploadPhoto only starts a background thread, so the page can close 100 ms later
                // while that thread keeps running.
                uploadPhoto();
                finishWithDelay();
                break;
            default:
                break;
        }
    }

    /**
     * 记录拍照
     */
    private void recordTakePhoto() {
        // Sends only the student id under the TAKE_PHOTO tag; it runs after every shot, whether or
        // not the photo could be saved.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("stu_id", studentId);
        presenter.requestData("", params, "TAKE_PHOTO", "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same code 10000 as requestCameraPermission, so the grant opens the camera in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 10000);
            }
        }
        initViews();
        // The title comes from the stu_name extra read in readIntentExtras.
        setToolbarTitle(studentName);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onWindowFocusChanged(boolean hasFocus) {
        // Applied on every focus change, gain or loss, so the immersive flags are put back each
        // time focus returns, for example after the upload dialog or popup closes.
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 重启时 刷新页面
        startCameraPreview(screenSize.x, screenSize.y);
    }

    @Override
    protected void handleBack() {
        // Back ends with 300, the same code as the cancel button.
        setResult(300);
        super.handleBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is dropped on every pause and the field is nulled, so onResume, onTouchEvent
        // and the shutter tap all see that none is held; a later surfaceDestroyed then finds
        // nothing to release.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause that leaves the surface in place, such as a dialog over the page, gets no
        // surfaceCreated, so the camera released in onPause is opened again here.
        if (camera == null && surfaceReady && checkCameraPermission()) {
            // Open must come first: startCameraPreview returns at once while the field is null.
            openCamera();
            startCameraPreview(screenSize.x, screenSize.y);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is raised before openCamera, which attaches this holder with setPreviewDisplay;
        // the preview itself starts in surfaceChanged, which follows.
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The reported width and height are ignored in favour of the screen size.
        // startCameraPreview resizes previewView, which can change the surface and bring another
        // surfaceChanged with the same screen values.
        startCameraPreview(screenSize.x, screenSize.y);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before release so that onResume does not reopen the camera onto a surface that
        // is gone.
        surfaceReady = false;
        releaseCamera();
    }

    /**
     * 聚焦方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gets the touches no view consumed, and always reports them as handled.
        if (camera == null) { // 相机未打开 不对焦不缩放
            return true;
        }
        // Every event with one pointer, whether down, move or up, refocuses, so a drag sends a run
        // of focus requests; two or more pointers go to pinch zoom.
        if (event.getPointerCount() == 1) { // 只有点击1下 才能对焦
            focusAtPoint(event, camera);
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Sets the baseline as the second finger lands, so the first move compares
                    // with the starting spread.
                    lastPinchDistance = getPinchDistance(event);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newPinchDistance = getPinchDistance(event);
                    // Each move changes zoom by one index step in the direction of the spread,
                    // however far the fingers moved: 200 px then 230 px gives one step in, and
                    // equal distances give none.
                    if (newPinchDistance > lastPinchDistance) { // 放大
                        changeZoom(true, camera);
                    } else if (newPinchDistance < lastPinchDistance) { // 缩小
                        changeZoom(false, camera);
                    }
                    lastPinchDistance = newPinchDistance;
                    break;
            }
        }
        return true;
    }

    /**
     * 点击聚焦
     */
    private void focusAtPoint(MotionEvent event, Camera camera) {

        // Works in preview-view size: with a 1080x1920 view, a tap at (540, 960) maps to centre
        // (0, 0), giving a focus rect from -150 to 150 and a metering rect from -225 to 225 on
        // each axis.
        int pvWidth = previewView.getWidth();
        int pvHeight = previewView.getHeight();
        // 对焦区域
        Rect cameraFocusRect = getFocusRect(event.getX(), event.getY(), 1f, pvWidth, pvHeight);
        // 测量区域
        Rect cameraMeteringRect = getFocusRect(event.getX(), event.getY(), 1.5f, pvWidth, pvHeight);
        camera.cancelAutoFocus();

        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) { // 相机支持对焦区域设置
            List<Camera.Area> focusAreaList = new ArrayList<Camera.Area>();
            // Area weights run from 1 to 1000; with a single area in each list, 800 only has to be
            // in range.
            focusAreaList.add(new Camera.Area(cameraFocusRect, 800));
            parameters.setFocusAreas(focusAreaList);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) { // 相机支持测量区域设置
            List<Camera.Area> meteringAreaList = new ArrayList<Camera.Area>();
            meteringAreaList.add(new Camera.Area(cameraMeteringRect, 800));
            parameters.setMeteringAreas(meteringAreaList);
        }
        // Captured before the switch to macro so that the callback can put it back; after
        // startCameraPreview this is continuous-picture where supported.
        final String focusMode = parameters.getFocusMode(); // 先获取当前对焦模式
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO); // 设置为微距模式
        }
        camera.setParameters(parameters);
        // 对焦完成后 恢复之前的对焦模式
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // Runs when focusing ends, whether or not it succeeded, and restores the earlier
                // mode on the camera passed in.
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(focusMode);
                camera.setParameters(parameters);
            }
        });
    }

    /**
     * 计算两指之间距离
     */
    private static float getPinchDistance(MotionEvent event) {
        // Distance between pointers 0 and 1; for example, (0, 0) and (300, 400) give 500. Callers
        // reach it only with two or more pointers down, as getX(1) needs a second pointer.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 放大缩小
     */
    private void changeZoom(boolean zoomIn, Camera camera) {
        // Zoom is an index from 0 to getMaxZoom, not a ratio; the step stops at either end, and
        // the parameters are written back even when the index did not move.
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            int maxZoom = parameters.getMaxZoom();
            int currentZoom = parameters.getZoom();
            if (zoomIn && currentZoom < maxZoom) {
                ++currentZoom;
            } else if (!zoomIn && currentZoom > 0) {
                --currentZoom;
            }
            parameters.setZoom(currentZoom);
            camera.setParameters(parameters);
        }
    }

    /**
     * 将区域转换为Rect类型反馈
     */
    private static Rect getFocusRect(float pointX, float pointY, float coefficient, int previewWidth, int previewHeight) {
        // Maps a view point to the camera's -1000..1000 area space and builds a square of side 300
        // times the coefficient around it, clipped at the edges. A tap at (0, 0) gives centre
        // (-1000, -1000) and, with side 300, left and top -1000 and right and bottom -850, so
        // corner rects shrink rather than shift.
        float touchFocusSize = 300f;
        int len = Float.valueOf(touchFocusSize * coefficient).intValue();
        // 映射到相机区域坐标 [-1000, 1000]
        int centerX = (int) ((pointX / previewWidth) * 2000 - 1000);
        int centerY = (int) ((pointY / previewHeight) * 2000 - 1000);
        int left = clampInt(centerX - len / 2, -1000, 1000);
        int right = clampInt(centerX + len / 2, -1000, 1000);
        int top = clampInt(centerY - len / 2, -1000, 1000);
        int bottom = clampInt(centerY + len / 2, -1000, 1000);

        // The bounds are already integers, so the RectF round trip returns them unchanged.
        RectF rectF = new RectF(left, top, right, bottom);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Returns max when value is above it and min when value is below it. The caller must pass
     * min <= max.
     */
    private static int clampInt(int value, int min, int max) {
        return value > max ? max : value < min ? min : value;
    }

    /**
     * 检测当前是否已获取相机权限
     */
    private boolean checkCameraPermission() {
        // True only for PERMISSION_GRANTED; openCamera and onResume both gate on it.
        int checkStatusCode = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if (checkStatusCode == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 申请相机权限
     */
    private void requestCameraPermission() {
        // Called by openCamera when permission is missing; the answer comes back in
        // onRequestPermissionsResult under 10000.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10000) {
            // An empty result, as when the request is interrupted, or a denial leaves the camera
            // null, so shutter taps and touches are then ignored.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
                startCameraPreview(screenSize.x, screenSize.y);
            }
        }
    }

    /**
     * 获取与目标比例一致的尺寸
     */
    private Size getOptimalSize(List<Size> sizes, float targetRatio) {
        // Returns the first size, in the camera's own list order, whose width/height ratio equals
        // the target exactly as a float, or null if none does. 1920x1080 and 1280x720 both divide
        // to the same float as 16/9, so with a 1920/1080 target whichever comes first in the list
        // is chosen.
        Size result = null;
        for (Size size : sizes) {
            float currentRatio = (float) size.width / size.height;
            if (currentRatio - targetRatio == 0) {
                result = size;
                break;
            }
        }
        return result;
    }

    private void startCameraPreview(int screenWidth, int screenHeight) {

        // Returns at once while no camera is open. Opening is done by surfaceCreated, onResume or
        // a granted permission.
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // getDisplayRotation gives a Surface.ROTATION_ constant: ROTATION_0 maps to 90
            // degrees, ROTATION_90 to 0, and both ROTATION_180 and ROTATION_270 to 180;
            // parameters.setRotation carries that value into the JPEG.
            int angle = getDisplayRotation();
            if (angle == Surface.ROTATION_0) {
                camera.setDisplayOrientation(90);
                parameters.setRotation(90);
            } else if (angle == Surface.ROTATION_90) {
                camera.setDisplayOrientation(0);
                parameters.setRotation(0);
            } else if (angle == Surface.ROTATION_180) {
                camera.setDisplayOrientation(180);
                parameters.setRotation(180);
            } else if (angle == Surface.ROTATION_270) {
                camera.setDisplayOrientation(180);
                parameters.setRotation(180);
            }
            // 获取照片宽高
            List<Size> pictureSizeList = parameters.getSupportedPictureSizes();
            // With the screen size (x, y) as (screenWidth, screenHeight), a 1080x1920 screen gives
            // 1920/1080 ≈ 1.778. That matches sizes the camera reports in landscape, such as
            // 1920x1080.
            float targetRatio = (float) screenHeight / screenWidth;
            Size pictureSize = getOptimalSize(pictureSizeList, targetRatio);
            if (pictureSize == null) {
                // With no exact ratio match, the camera's current picture size is kept.
                pictureSize = parameters.getPictureSize();
            }
            // With the width taken as the portrait height, previewView's width becomes
            // screenHeight × short side / long side: a 1920x1080 picture on a 1080x1920 screen
            // gives 1080 wide by 1920 tall, and a 4000x3000 fallback gives 1440 by 1920.
            float picHeight = pictureSize.width; // 交换宽高 因为相机是竖着的
            float picWidth = pictureSize.height;
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            // 修改预览窗口比例 适应图片
            previewView.setLayoutParams(new FrameLayout.LayoutParams((int) (screenHeight * (picWidth / picHeight)), screenHeight));
            // 设置预览图片的尺寸和显示方向
            Size previewSize = getOptimalSize(parameters.getSupportedPreviewSizes(), targetRatio);
            // Without an exact match, the camera's default preview size stays in place, and its
            // ratio may differ from the resized view.
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            parameters.setJpegQuality(100);

            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                // 连续对焦模式
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Applied after the rotation branch, so the preview is drawn at 90 degrees for every
            // display rotation; the branch's angle remains only in the JPEG rotation.
            camera.setDisplayOrientation(90);
            // setParameters throws on values the driver rejects; that lands in the catch below and
            // closes the page.
            camera.setParameters(parameters);
            camera.startPreview();
            camera.cancelAutoFocus();

        } catch (Exception e) {
            // Without a preview the page cannot take a photo, so it closes as when opening fails.
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            finish();
            e.printStackTrace();
        }
    }

    /**
     * 拍照
     */
    private void takePicture() {
        camera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        }, null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Decoded at full size, without decodeOptions.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // setRotation may already have turned the JPEG upright, leaving it taller than
                // wide; only a landscape result is turned 90 degrees, so 4000x3000 becomes
                // 3000x4000.
                if (bitmap.getWidth() < bitmap.getHeight()) {
                    // skip
                } else {
                    bitmap = rotateBitmap(90, bitmap);
                }
                // The upright bitmap is passed, so the crop is taken from the portrait image.
                Bitmap croppedBitmap = previewView.getCropBitmap(bitmap);
                if (FileUtil.isSdCardExist()) {
                    // The whole photo goes under the class-name folder and the crop under its crop
                    // subfolder, both named by student number; uploadPhoto builds its path from
                    // the same two values.
                    FileUtil.saveBitmap(bitmap, className, studentNumber);
                    FileUtil.saveBitmap(croppedBitmap, className + "/crop", studentNumber);
                } else {
                    // Without storage nothing is written, yet the shot is still recorded and the
                    // upload choice below still runs.
                    UIUtil.showToast("未检测到SD卡");
                }

                recordTakePhoto(); // 记录截取照片

                // 弹窗逻辑
                if (!showDialogFlag) {
                    showUploadDialog(croppedBitmap);
                } else {
                    if (uploadFlag) {
                        uploadPhoto();
                    }
                    finishWithDelay();
                }
                // Uses the activity's field, not the callback argument, so a camera released
                // during capture is not touched; the preview stops after a capture and has to be
                // started again.
                if (CameraFixActivity.this.camera != null) {
                    CameraFixActivity.this.camera.stopPreview();
                    CameraFixActivity.this.camera.startPreview(); // 重新开始预览
                }
                isTakingPhoto = false; // 拍照结束跟改标志位
            }
        });
    }

    /**
     * 上传照片
     */
    private void uploadPhoto() {
        // 上传照片
        File file = new File(Environment.getExternalStorageDirectory() + "/pajx/stu_photo/" + className + "/" + studentNumber + ".jpg");
        // No form fields go with the file. The presenter call runs on a new thread rather than the
        // main one, and the path is rebuilt from className and studentNumber under external
        // storage.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                presenter.uploadFile("", file, params, "UPLOAD_PHOTO", "正在上传");
            }
        }).start();
    }

    /**
     * 释放相机资源
     */
    private void releaseCamera() {
        // The null check plus nulling makes repeat calls harmless, as when onPause has already
        // released the camera before surfaceDestroyed.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        if (checkCameraPermission()) {
            try {
                // Camera.open throws if the camera is busy or missing, and the catch then closes
                // the page.
                camera = Camera.open(0); // 0默认后置
                // Binds the preview to this page's surface; it throws IOException when the surface
                // is unavailable or unsuitable.
                camera.setPreviewDisplay(surfaceHolder);
            } catch (Exception e) {
                Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
                finish(); // 相机打开失败 关闭页面
                e.printStackTrace();
            }
        } else {
            // Without permission only a request is sent; a grant opens the camera in
            // onRequestPermissionsResult.
            requestCameraPermission();
        }
    }

    /**
     * 获取屏幕方向
     */
    private int getDisplayRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * 显示弹出菜单
     */
    private void showPopupMenu() {
        // Built anew on every show. measure(0, 0) measures with unspecified bounds, so the content
        // size is known before placement; the drop-down sits 50 dp left of and 10 dp up from the
        // more button's bottom edge.
        popupView = getLayoutInflater().inflate(R.layout.pop_take_photo, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupView.measure(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(moreButton, -DensityUtil.dip2px(this, 50), -DensityUtil.dip2px(this, 10), Gravity.LEFT);
        } else {
            popupWindow.showAsDropDown(moreButton, -DensityUtil.dip2px(this, 50), -DensityUtil.dip2px(this, 10));
        }
        TextView doMyself = popupView.findViewById(R.id.tv_do_myself);
        TextView uploadNow = popupView.findViewById(R.id.tv_upload_now);
        TextView skip = popupView.findViewById(R.id.tv_skip);
        doMyself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The do-it-myself choice sets showDialogFlag false, so each shot opens the upload
                // dialog; uploadFlag is left as it was.
                showDialogFlag = false;
                popupWindow.dismiss();
            }
        });
        uploadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFlag = true;
                showDialogFlag = true;
                popupWindow.dismiss();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFlag = false;
                showDialogFlag = true;
                popupWindow.dismiss();
            }
        });

        // A touch reaching the popup's root closes it and clears the field, so the next toggle
        // builds a new popup; returning false lets the event carry on.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal stores both flags, so the choice holds for later shots and is
                // what initViews reads next time; it also undoes the 0.8 dimming that togglePopup
                // applied.
                SharePreferencesUtil.getInstance().putBoolean("isShowDialog", showDialogFlag);
                SharePreferencesUtil.getInstance().putBoolean("isUpload", uploadFlag);
                setWindowAlpha(1f);
            }
        });
    }

    private void togglePopup() {
        // A tap on the more button while the popup shows closes it; otherwise a new popup opens
        // and the page dims to 0.8.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showPopupMenu();
            setWindowAlpha(0.8f);
        }
    }

    /**
     * 显示上传照片弹窗
     */
    private void showUploadDialog(Bitmap bitmap) {
        // Shows the cropped photo in a dialog whose two buttons go to onClick, where both close
        // the page; touches outside do not dismiss it.
        View dialogView = View.inflate(this, R.layout.upload_photo_dialog, null);
        TextView skip = dialogView.findViewById(R.id.tv_skip);
        TextView uploadNow = dialogView.findViewById(R.id.tv_upload_now);
        ImageView imgView = dialogView.findViewById(R.id.iv_preview);
        imgView.setImageBitmap(bitmap);

        skip.setOnClickListener(this);
        uploadNow.setOnClickListener(this);

        dialogBuilder = new AlertDialog.Builder(this);
        uploadDialog = dialogBuilder.create();
        Window window = uploadDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        uploadDialog.setView(dialogView);
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.show();

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is set after show(), once the window exists with its attributes: 65% of the
        // display width, so 702 px on a 1080 px wide screen.
        p.width = (int) (display.getWidth() * 0.65);
        uploadDialog.getWindow().setAttributes(p);
    }

    /**
     * 设置window透明度
     */
    public void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window, from 0 transparent to 1 opaque; togglePopup
        // passes 0.8, and the popup's dismiss passes 1.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }
}
