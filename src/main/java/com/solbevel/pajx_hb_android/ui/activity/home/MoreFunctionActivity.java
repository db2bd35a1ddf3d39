/*
 * Shows the app functions passed in the intent as a four-column grid, leaving out entries coded
 * M99, and opens the matching screen when one is tapped. A tap stores the chosen code and
 * position, then asks the server whether the current user may use that function. The answer comes
 * back through onRequestSuccess under the "CHECK_BIZ" tag and is handed to checkCallback, which
 * maps the code to an activity or to a further request. Two codes, F01 and F39, fetch data first
 * and open a web page built from the reply. The activity is registered on EventBus from initViews
 * to onDestroy and closes itself when an event with position 100 arrives.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.AppFunctionAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.AppFunctionBean;
import com.solbevel.pajx_hb_android.bean.EventMessage;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.bean.home.MicroWebBean;
import com.solbevel.pajx_hb_android.mvp.ICheckBiz;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.activity.FamilyPhoneActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.AttCategoryActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.AttTeacherActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.CheckAttendanceActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.temperature.AttTemperatureActivity;
import com.solbevel.pajx_hb_android.ui.activity.contact.ContactActivity;
import com.solbevel.pajx_hb_android.ui.activity.homework.HomeWorkActivity;
import com.solbevel.pajx_hb_android.ui.activity.leave.LeaveActivity;
import com.solbevel.pajx_hb_android.ui.activity.letter.LetterActivity;
import com.solbevel.pajx_hb_android.ui.activity.mineclass.MineClassActivity;
import com.solbevel.pajx_hb_android.ui.activity.notice.NoticeWebViewActivity;
import com.solbevel.pajx_hb_android.ui.activity.oa.OAHomeActivity;
import com.solbevel.pajx_hb_android.ui.activity.schoolbus.SchoolBusActivity;
import com.solbevel.pajx_hb_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_hb_android.ui.activity.xst.XstActivity;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreFunctionActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    /**
     * Taken from the current user role in readIntentExtras and left null when there is no role;
     * only the F08 branch reads it, comparing it with "4" and "3".
     */
    private String userType;
    /**
     * Adapter position of the last tapped item; the F17 branch uses it to take that item's name as
     * the letter screen title.
     */
    private int selectedPosition;
    /**
     * Code of the last tapped item. The permission answer arrives later, so checkCallback acts on
     * whatever selection is stored when the answer comes in.
     */
    private String selectedFunctionCode;
    @BindView(R.id.rv_function)
    RecyclerView rvFunction;

    /**
     * Full function list from the "APP_FUNCTION" parcelable extra; only filterDisplayFunctions
     * reads it.
     */
    private List<AppFunctionBean> appFunctions;
    /**
     * The list the grid adapter shows; positions from item clicks index into this list, not into
     * appFunctions.
     */
    private List<AppFunctionBean> displayFunctions = new ArrayList<>();

    /**
     * Routes a granted function to its screen by code, and a denied one shows the reason as a
     * toast. A granted code with no case here does nothing. For F38, F10, F23, F27 and F32 a
     * manager is sent to ManagerClassActivity with a FLAG naming the feature, while other users
     * open that feature's own screen.
     */
    private ICheckBiz checkCallback = new ICheckBiz() {
        @Override
        public void onCheckResult(boolean has, String reason) {
            if (has) {
                switch (selectedFunctionCode) {
                    case "F01":
                        // Opens nothing yet; the microsite reply comes back under "SCHOOL_WEB" and
                        // the page is opened from there.
                        requestSchoolWeb();
                        break;
                    case "F03":
                        Intent intent = new Intent(context, NoticeWebViewActivity.class);
                        startActivity(intent);
                        break;
                    case "F07":
                        startActivity(new Intent(context, XstActivity.class));
                        break;
                    case "F08":
                        // Only user types "4" and "3" have an attendance screen here; any other
                        // type opens nothing.
                        if (userType.equals("4")) {
                            startActivity(new Intent(context, CheckAttendanceActivity.class));
                        } else if (userType.equals("3")) {
                            startActivity(new Intent(context, AttCategoryActivity.class));
                        }
                        break;
                    case "F30":
                        startActivity(new Intent(context, OAHomeActivity.class));
                        break;
                    case "F41" :
                        // This is the only branch that hides the loading indicator before starting
                        // its screen.
                        hideLoading();
                        startActivity(new Intent(context, AttTemperatureActivity.class).putExtra("from_flag", "MORE"));
                        break;
                    case "F36":
                        startActivity(new Intent(context, AttTeacherActivity.class));
                        break;
                    case "F38":
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "LEAVE"));
                        } else {
                            startActivity(new Intent(context, LeaveActivity.class));
                        }
                        break;
                    case "F10":
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "HOMEWORK"));
                        } else {
                            startActivity(new Intent(context, HomeWorkActivity.class));
                        }
                        break;
                    case "F23":
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "MINE_CLASS"));
                        } else {
                            startActivity(new Intent(context, MineClassActivity.class));
                        }
                        break;
                    case "F17":
                        startActivity(new Intent(context, LetterActivity.class).putExtra("TITLE", displayFunctions.get(selectedPosition).getAf_name()));
                        break;
                    case "F27":
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "SCORE"));
                        } else {
                            startActivity(new Intent(context, ScoreActivity.class));
                        }
                        break;
                    case "F32":
                        if (isManager()) {
                            startActivity(new Intent(context, ManagerClassActivity.class).putExtra("FLAG", "FAMILY_PHONE"));
                        } else {
                            startActivity(new Intent(context, FamilyPhoneActivity.class));
                        }
                        break;
                    case "F40":
                        startActivity(new Intent(context, ContactActivity.class));
                        break;
                    case "F39":
                        // The reply comes back under "HOME_QUESTIONNAIRE" and the questionnaire
                        // page is opened from there.
                        requestQuestionnaire();
                        break;
                    case "F35":
                        startActivity(new Intent(context, SchoolBusActivity.class));
                        break;
                }
            } else {
                UIUtil.showToast(reason);
            }
        }
    };

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // getUserRole may return null, in which case userType keeps its previous value, null on a
        // fresh activity.
        UserRoleBean role = getUserRole();
        if (role != null) {
            userType = role.getUser_type();
        }
        appFunctions = getIntent().getParcelableArrayListExtra("APP_FUNCTION");
    }

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy, so onReceiveEventBusMessage gets events only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        setToolbarTitle("更多");
        // filterDisplayFunctions must run before setupFunctionGrid, because the adapter is built over
        // displayFunctions.
        filterDisplayFunctions();
        setupFunctionGrid();
    }

    /**
     * 过滤掉编码为 M99 的功能
     */
    private void filterDisplayFunctions() {
        // Keeps the original order. Example: codes F01, M99, F03 give F01, F03, so a tap at
        // position 1 means F03. Each call appends, so it runs once per activity.
        for (AppFunctionBean bean : appFunctions) {
            if (!TextUtils.equals(bean.getAf_code(), "M99")) {
                displayFunctions.add(bean);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_function;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * With no role the check fails at once and no request is sent. Otherwise the answer arrives in
     * onRequestSuccess under "CHECK_BIZ" and goes to checkCallback, so the callback argument is used
     * only on the no-role path.
     */
    private void checkFunctionAuth(String afCode, ICheckBiz callback) {
        UserRoleBean role = getUserRole();
        if (role == null) {
            callback.onCheckResult(false, "无权限使用该功能");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("af_code", afCode);
        presenter.requestData("api/app/school/config/auth",
                params, "CHECK_BIZ", "正在加载");
    }

    //设置功能
    private void setupFunctionGrid() {
        rvFunction.setLayoutManager(new GridLayoutManager(context, 4));
        rvFunction.setNestedScrollingEnabled(false);
        AppFunctionAdapter functionAdapter = new AppFunctionAdapter(context, R.layout.app_function_item, displayFunctions);
        rvFunction.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Both values are stored before the check because the callback that reads them
                // runs later.
                selectedFunctionCode = displayFunctions.get(position).getAf_code();
                selectedPosition = position;
                checkFunctionAuth(selectedFunctionCode, checkCallback);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
    }

    @Override
    public void onRequestSuccess(String data, String msg, int status, String tag) {
        super.onRequestSuccess(data, msg, status, tag);
        // The tag matches the one passed to requestData and tells which request this reply
        // answers.
        switch (tag) {
            case "SCHOOL_WEB":
                // The server sends the literal text "null" when there is no microsite, so this
                // compares with that string rather than testing for a Java null.
                if (data.equals("null")) {
                    UIUtil.showToast("暂无信息");
                } else {
                    MicroWebBean microWebBean = new Gson().fromJson(data, MicroWebBean.class);
                    String name = microWebBean.getShare_title();
                    // A null or empty share_title falls back to a fixed title.
                    if (TextUtils.isEmpty(name)) {
                        name = "微官网";
                    }
                    startWebActivity(name, microWebBean.getUrl(), microWebBean.getShare_url(),
                            "微官网", microWebBean.getShare_img(), microWebBean.getShare_desc());
                }
                break;
            case "CHECK_BIZ":
                // parseBoolean yields true only for "true" in any letter case. "1", "yes" or a
                // null data string all count as denied, and msg becomes the toast text.
                if (Boolean.parseBoolean(data)) {
                    checkCallback.onCheckResult(true, msg);
                } else {
                    checkCallback.onCheckResult(false, msg);
                }
                break;
            case "HOME_QUESTIONNAIRE":
                // Only the url of the reply is used; the title is fixed and the share arguments
                // are empty.
                MicroWebBean microWebBean = new Gson().fromJson(data, MicroWebBean.class);
                startWebActivity("", microWebBean.getUrl(), "", "调查问卷", "", "");
                break;
        }

    }

    /**
     * 请求微官网
     */
    public void requestSchoolWeb() {
        UserRoleBean role = getUserRole();
        String sclId = null;
        // Without a role, scl_id is put into the map as null.
        if (null != role) sclId = role.getScl_id();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", sclId);
        presenter.requestData("api/app/microweb/index",
                params, "SCHOOL_WEB", "正在加载");
    }

    private void requestQuestionnaire() {
        presenter.requestData("api/questionnaire/question/index",
                new LinkedHashMap<>(),
                "HOME_QUESTIONNAIRE", "正在加载");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage message) {
        // Any other position leaves the page open.
        if (message.getPosition() == 100) {
            closePage();
        }
    }
}
