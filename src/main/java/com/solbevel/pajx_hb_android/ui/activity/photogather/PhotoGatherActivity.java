/*
 * Lists the students of one class for photo capture and opens a camera screen for the student
 * whose row is tapped. Students are requested through the presenter with the class id and two
 * status flags. Filter popups change those flags and start a new request, whose rows arrive in
 * onRequestSuccess; sort choices instead reorder a local copy held in allStudents. The students
 * list is shared by the adapter, the JSON parser and takePhoto, so it is cleared and refilled in
 * place rather than replaced. On API 23 and up a permission check comes before capture, and result
 * codes from child screens either move on to the next student or reload the list.
 */
package com.solbevel.pajx_hb_android.ui.activity.photogather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.PhotoGatherAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.bean.student.MineClassBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.activity.photogather.camera.CameraFixActivity;
import com.solbevel.pajx_hb_android.ui.view.decoration.LinearItemDecoration;
import com.solbevel.pajx_hb_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_hb_android.utils.FileUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.rcw.popup.FilterBean;
import com.rcw.popup.FlowPopupWindow;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Receives swipe-refresh events from the list, selections from the filter popup and permission
 * outcomes from EasyPermissions, and overrides the base activity's request callbacks.
 */
public class PhotoGatherActivity extends BaseMvpActivity<GetDataPresenterImpl> implements SwipeRefreshListener, FlowPopupWindow.FlowPopupMonitor, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_stu_num)
    ImageView ivStuNum;
    @BindView(R.id.iv_condition)
    ImageView ivCondition;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.srv_student)
    SwipeRefreshRecyclerView srvStudent;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Holds the most recently built popup so onBackPressed can dismiss it.
     */
    private FlowPopupWindow popupWindow;
    private List<FilterBean> stuNumFilters;
    private List<FilterBean> conditionFilters;
    private UserRoleBean userRole;
    /**
     * clsId is sent as cls_id; clsName is passed to FileUtil to locate the class's photo files.
     */
    private String clsId;
    private String clsName;

    private PhotoGatherAdapter adapter;

    /**
     * Filled on a worker thread by the more button.
     */
    private List<String> photoFiles;

    /**
     * Index of the next student for showNextPhoto, set to the tapped row plus one; it stays -1
     * until a row is tapped.
     */
    private int currentPosition = -1;

    /**
     * students is the list the adapter renders; allStudents keeps the last loaded result and is
     * the source for sorting.
     */
    private List<MineClassBean.ListBean> students = new ArrayList<>();
    private List<MineClassBean.ListBean> allStudents = new ArrayList<>();

    private String takePhotoFlag = "-1";//-1：全部 0：未采集 1：已采集
    private String uploadPhotoFlag = "-1";//-1：全部 0：未上传 1：已上传

    /**
     * Stays true, so loadStudents clears the list before each request and the callbacks stop the
     * refresh indicator.
     */
    private boolean isRefresh = true;
    /**
     * Request code shared by the permission request and both permission callbacks.
     */
    private static final int RC_PERMISSION_WRITE = 100;
    /**
     * Remembers the tapped row, because the grant arrives later in onPermissionsGranted without a
     * position.
     */
    private int selectedIndex = 0;

    /**
     * When both storage read and camera are already held the camera opens at once; otherwise a
     * rationale dialog asks for them, and the outcome comes back through the permission callbacks
     * under RC_PERMISSION_WRITE.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestCameraPermission(int position) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {

            takePhoto(position);
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_PERMISSION_WRITE, perms)
                    .setRationale("获取存储或相机权限,用于拍照和读取照片")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    /**
     * Each option group lists its unrestricted choice first and also uses it as the group's
     * default. Two status groups go to the condition popup and one sort group to the
     * student-number popup.
     */
    private void initFilterData() {
        conditionFilters = new ArrayList<>();
        List<FilterBean.TableMode> takePhotoOptions = new ArrayList<>();
        takePhotoOptions.add(new FilterBean.TableMode("不限"));
        takePhotoOptions.add(new FilterBean.TableMode("未采集"));
        takePhotoOptions.add(new FilterBean.TableMode("已采集"));
        conditionFilters.add(new FilterBean("采集状态", new FilterBean.TableMode("不限"), takePhotoOptions));
        List<FilterBean.TableMode> uploadPhotoOptions = new ArrayList<>();
        uploadPhotoOptions.add(new FilterBean.TableMode("不限"));
        uploadPhotoOptions.add(new FilterBean.TableMode("未上传"));
        uploadPhotoOptions.add(new FilterBean.TableMode("已上传"));
        conditionFilters.add(new FilterBean("上传状态", new FilterBean.TableMode("不限"), uploadPhotoOptions));

        stuNumFilters = new ArrayList<>();
        List<FilterBean.TableMode> sortOptions = new ArrayList<>();
        sortOptions.add(new FilterBean.TableMode("不限"));
        sortOptions.add(new FilterBean.TableMode("升序"));
        sortOptions.add(new FilterBean.TableMode("降序"));
        stuNumFilters.add(new FilterBean("学号排序", new FilterBean.TableMode("不限"), sortOptions));
    }

    //数据变化监听回调
    @Override
    public void onFilterSelected(List<String> filters) {

        // Each filter string joins a group title from initFilterData and one of its options with a
        // hyphen. The status branches map each option to a flag of -1, 0 or 1 and request a fresh
        // list; for example, collected plus not uploaded sends 1 and 0. Sort strings are checked
        // only when no collection-status string is present.
        students.clear();
        if (filters.contains("采集状态-不限")) {
            takePhotoFlag = "-1";
            if (filters.contains("上传状态-不限")) {
                uploadPhotoFlag = "-1";
                loadStudents();
            } else if (filters.contains("上传状态-未上传")) {
                uploadPhotoFlag = "0";
                loadStudents();
            } else if (filters.contains("上传状态-已上传")) {
                uploadPhotoFlag = "1";
                loadStudents();
            }
        } else if (filters.contains("采集状态-未采集")) {

            takePhotoFlag = "0";
            if (filters.contains("上传状态-不限")) {
                uploadPhotoFlag = "-1";
                loadStudents();
            } else if (filters.contains("上传状态-未上传")) {
                uploadPhotoFlag = "0";
                loadStudents();
            } else if (filters.contains("上传状态-已上传")) {
                uploadPhotoFlag = "1";
                loadStudents();
            }
        } else if (filters.contains("采集状态-已采集")) {
            takePhotoFlag = "1";
            if (filters.contains("上传状态-不限")) {
                uploadPhotoFlag = "-1";
                loadStudents();
            } else if (filters.contains("上传状态-未上传")) {
                uploadPhotoFlag = "0";
                loadStudents();
            } else if (filters.contains("上传状态-已上传")) {
                uploadPhotoFlag = "1";
                loadStudents();
            }
        } else if (filters.contains("学号排序-不限")) {

            // Copying from allStudents restores the order in which the server returned the rows.
            students.addAll(allStudents);
        } else if (filters.contains("学号排序-升序")) {

            students.addAll(allStudents);
            Collections.sort(students, new Comparator<MineClassBean.ListBean>() {
                @Override
                public int compare(MineClassBean.ListBean student1, MineClassBean.ListBean student2) {
                    // Student numbers compare as strings, so "10" sorts before "9".
                    return student1.getStu_no().compareTo(student2.getStu_no());
                }
            });
        } else if (filters.contains("学号排序-降序")) {
            students.addAll(allStudents);
            Collections.sort(students, new Comparator<MineClassBean.ListBean>() {
                @Override
                public int compare(MineClassBean.ListBean student1, MineClassBean.ListBean student2) {
                    // Negating the comparison reverses the ascending order.
                    return student1.getStu_no().compareTo(student2.getStu_no()) * (-1);
                }
            });
        }
        // Status branches have only started a load at this point; their rows arrive later in
        // onRequestSuccess.
        adapter.notifyDataSetChanged();

    }

    /**
     * Points the tapped row's arrow up before its popup opens; the popup's dismiss listener turns
     * it back down.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.rl_stu_num_filter, R.id.rl_condition_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_stu_num_filter:
                ivStuNum.setImageResource(R.drawable.arrow_up);

                showFilterPopup(stuNumFilters, ivStuNum);

                break;
            case R.id.rl_condition_filter:
                ivCondition.setImageResource(R.drawable.arrow_up);
                showFilterPopup(conditionFilters, ivCondition);
                break;
        }
    }

    /**
     * Builds a new popup on every call from the same filter lists, in three columns and anchored
     * below the filter bar. Registering this activity as the monitor routes selections to
     * onFilterSelected.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showFilterPopup(final List<FilterBean> filters, final ImageView arrowView) {
        FlowPopupWindow.Builder builder = new FlowPopupWindow.Builder(context);

        builder.setFilterList(filters);
        builder.setBackgroundColor(R.color.color_popup);
        builder.setBackgroundDrawable(R.drawable.flow_popup);
        builder.setColumnCount(3);
        builder.enableDim();
        popupWindow = builder.build();
        popupWindow.setFlowPopupMonitor(this);
        popupWindow.showAsDropDown(llFilter);
        // restore the arrow when the popup closes
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setImageResource(R.drawable.arrow_down);
            }
        });
    }

    /**
     * The adapter wraps the students list itself, so clearing or refilling that list and then
     * calling notifyDataSetChanged updates the rows. Load-more is turned off, so only
     * pull-to-refresh reaches this activity.
     */
    private void initRecyclerView() {
        srvStudent.setLayoutManager(new LinearLayoutManager(context));
        srvStudent.addItemDecoration(new LinearItemDecoration(context));
        adapter = new PhotoGatherAdapter(context, R.layout.photo_gather_item, students);
        srvStudent.setAdapter(adapter);
        srvStudent.setSwipeRefreshEnable(true);
        srvStudent.setLoadMoreEnable(false);
        srvStudent.setSwipeRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Pointing one past the tapped row makes showNextPhoto continue with the following
                // student after a capture.
                currentPosition = position + 1;
                selectedIndex = position;
                // Below API 23, permissions are granted at install time, so the camera opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestCameraPermission(position);
                } else {
                    takePhoto(position);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    /**
     * A LinkedHashMap keeps the parameters in insertion order. The reply arrives in
     * onRequestSuccess, onRequestError or onLoadError.
     */
    private void loadStudents() {
        if (isRefresh) {
            students.clear();

        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", clsId);
        params.put("take_photo_flag", takePhotoFlag);
        params.put("upload_photo_flag", uploadPhotoFlag);

        presenter.requestData("", params, "PHOTO_GATHER", "正在加载");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_gather;
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }


    /**
     * The class id and display name come from the stored user role, not from the intent; both stay
     * null when there is no role.
     */
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        userRole = getUserRole();
        if (userRole != null) {
            clsId = userRole.getCls_id();
        }
        if (userRole != null) {
            clsName = userRole.getCls_show_name();
        }
    }


    /**
     * The data string is parsed as a JSON array, and each object is turned into a student by
     * passing its text to Gson. Rows are appended to students. An empty array shows the empty
     * state with the server message. A parse failure is only printed, and the rows are left as
     * they were.
     */
    @Override
    public void onRequestSuccess(String data, String message, int code, String tag) {
        super.onRequestSuccess(data, message, code, tag);
        if (isRefresh) {
            srvStudent.stopRefresh();
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                MineClassBean.ListBean student = new Gson().fromJson(String.valueOf(jsonObject), MineClassBean.ListBean.class);
                students.add(student);
            }
            // Taking the snapshot after parsing means later sort choices start from the latest
            // server order.
            allStudents.clear();
            allStudents.addAll(students);
            if (students.size() > 0) {
                srvStudent.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
            } else {
                showEmptyState(message);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Code 300 is passed over. For other codes the error image and message appear only while the
     * list is empty, so a failed reload keeps existing rows on screen.
     */
    @Override
    public void onRequestError(String message, int code, String tag) {
        super.onRequestError(message, code, tag);
        if (code == 300) {

        } else if (students.size() == 0) {
            if (isRefresh) {
                srvStudent.stopRefresh();
            }
            ivStatusImg.setImageResource(R.mipmap.status_error);
            showEmptyState(message);
        }

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Stops the indicator right after sending the request, without waiting for the response.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        loadStudents();
        srvStudent.stopRefresh();
    }


    /**
     * Forwarding the raw result lets EasyPermissions call onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        // The popup is dismissed after the default back handling.
        super.onBackPressed();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void initViews() {
        setToolbarTitle( "照片采集");
        setupMoreButton();
        initRecyclerView();
        // Must follow initRecyclerView, because onRequestSuccess notifies the adapter created there.
        loadStudents();
        // Filter lists are built after the first request is sent, but before either popup can be
        // opened.
        initFilterData();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                UIUtil.showToast("暂未有照片采集信息");

            }
        }
    };


    /**
     * On a worker thread, FileUtil lists the photo files stored for the class. If there are any,
     * StudentPhotoActivity opens with request code 200 and the school name and id; otherwise
     * message -1 goes to the handler.
     */
    private void setupMoreButton() {
        setRightImage(R.mipmap.point_more)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                photoFiles = new ArrayList<>();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the empty list set just before the thread started.
                        photoFiles = FileUtil.getPhotoFiles(clsName);
                        if (photoFiles != null && photoFiles.size() > 0) {
                            Intent intent = new Intent(PhotoGatherActivity.this, StudentPhotoActivity.class);
                            intent.putExtra("sclName", userRole.getScl_name());
                            intent.putExtra("cls_name", clsName);
                            intent.putExtra("scl_id", userRole.getScl_id());

                            startActivityForResult(intent, 200);
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);

                        }
                    }
                }).start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code, not the request code: 200 moves on to the next student and
        // 300 reloads the list; any other code, including cancel, does nothing.
        switch (resultCode) {
            case 200:
                showNextPhoto();
                break;
            case 300:
                loadStudents();
                break;
        }

    }

    /**
     * Hides the list and shows the status panel with the given text; callers set the status image
     * first when it should change.
     */
    private void showEmptyState(String message) {
        srvStudent.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        tvStatusTitle.setText(message);
    }

    /**
     * Opens the camera for currentPosition and then advances it, with bounds checked against
     * allStudents. With 5 students, tapping row 2 sets it to 3, so the next results open rows 3
     * and 4; tapping row 4 sets it to 5, which equals the size, so the last-record toast appears.
     */
    private void showNextPhoto() {
        if (currentPosition != -1 && currentPosition < allStudents.size()) {
            takePhoto(currentPosition);
            currentPosition++;
        } else if (currentPosition == allStudents.size()) {
            UIUtil.showToast("已是最后一条数据");
        }

    }

    /**
     * Reads the row's number, id and name from students and requires external storage to be
     * present. FileUtil derives the photo file from the class name and student number; when that
     * file exists the user confirms before the camera opens with request code 100.
     */
    private void takePhoto(int position) {
        String stuno = students.get(position).getStu_no();
        String stuid = students.get(position).getStu_id();
        String stuname = students.get(position).getStu_name();

        if (FileUtil.isSdCardExist()) {
            File file = FileUtil.getPhotoFile(clsName, stuno);
                Intent intent = new Intent(PhotoGatherActivity.this, CameraFixActivity.class);
                intent.putExtra("cls_name", clsName);
                intent.putExtra("stu_num", stuno);
                intent.putExtra("stu_id", stuid);
                intent.putExtra("stu_name", stuname);
                if (FileUtil.isFileExist(file.getPath())) {
                    showOverwriteDialog(stuno,stuname,intent);
                } else {
                    startActivityForResult(intent, 100);
                }
        } else {
            UIUtil.showToast("SD卡不存在，请先插入SD卡");
        }

    }

    /**
     * The message shows the name and number joined by a hyphen. Confirming reuses the prepared
     * camera intent; cancelling leaves everything unchanged.
     */
    private void showOverwriteDialog(String num,String name,Intent intent) {
        final CircleCornerDialog dialog = new CircleCornerDialog(context);

        dialog.setTitle("温馨提示");
        dialog.setMessage(name+"-"+num+"\n照片已存在，是否继续拍照？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("继续");
        dialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(EditText etVerifyCode) {
                startActivityForResult(intent, 100);
            }
        });
        dialog.show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial leads to the app-settings dialog. After an ordinary denial
        // nothing happens here, and tapping a row asks again.
        if (requestCode == RC_PERMISSION_WRITE) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取存储或拍照权限，否则无法拍照")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A partial grant also arrives here, so the camera opens only once both are held.
        if (requestCode == RC_PERMISSION_WRITE && EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            takePhoto(selectedIndex);
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        super.onLoadError(e);
        if (isRefresh) {
            srvStudent.stopRefresh();
        }
        if (students.size() == 0) {
            ivStatusImg.setImageResource(R.mipmap.status_net);
            showEmptyState("连接失败");
        }
    }
}
