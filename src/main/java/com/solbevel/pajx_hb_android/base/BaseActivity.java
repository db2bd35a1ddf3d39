/*
 * Base for every screen: onCreate runs a fixed chain of hooks, so subclasses only supply the
 * intent extras, the layout, the data and the views. Every page registers with
 * ActivityManagerUtil, which lets a login expiry close all pages together. The class also offers
 * toolbar helpers inside the activity_base shell and one reusable loading dialog. Role checks read
 * the stored UserRoleBean, and a web launcher picks WebActivity or X5WebActivity from the "X5"
 * preference. Request errors from the MVP layer arrive through showRequestError, which both
 * BaseMvpActivity and BaseMvpFragment call.
 */
package com.solbevel.pajx_hb_android.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.ui.activity.WebActivity;
import com.solbevel.pajx_hb_android.ui.activity.X5WebActivity;
import com.solbevel.pajx_hb_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_hb_android.ui.view.dialog.LoadingDialog;
import com.solbevel.pajx_hb_android.utils.ActivityManagerUtil;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.Arrays;

import butterknife.ButterKnife;

/**
 * 页面基类：readIntentExtras → 布局（带标题栏时放入 activity_base）→ 绑定 → initData → initViews
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate, so it stays null until then.
     */
    protected Context context;
    protected StatusLayoutManager statusLayoutManager;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registered here and removed in onDestroy; handleTokenExpired relies on this registry to
        // finish every other open page.
        ActivityManagerUtil.getInstance().addActivity(this);
        // Runs before any layout work, so getLayoutId, hasToolbar and the other hooks may depend
        // on values read from the Intent.
        readIntentExtras();
        // The window flags are set before setContentView, so the layout draws under a transparent
        // status bar; getStatusBarHeight can then be used to pad the content.
        if (isImmersive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (hasToolbar()) {
            // The page layout is inflated into base_content of the shared shell. The toolbar views
            // (base_title, base_right_text, base_back) exist only on this branch; without them the
            // title and right-side helpers do nothing, and setRightText and setRightImage return
            // null.
            setContentView(R.layout.activity_base);
            LayoutInflater.from(this).inflate(getLayoutId(), findViewById(R.id.base_content), true);
            // With hasToolbar false the shell is skipped entirely; with showToolbar false the
            // shell and its content container stay, but the bar is hidden.
            findViewById(R.id.base_toolbar).setVisibility(showToolbar() ? View.VISIBLE : View.GONE);
            findViewById(R.id.base_back).setOnClickListener(v -> handleBack());
        } else {
            setContentView(getLayoutId());
        }
        // Binding comes after both layout branches, so injected fields resolve whichever layout
        // was used. onViewsBound then runs before initData, which lets BaseMvpActivity have its
        // presenter ready for the first requests.
        ButterKnife.bind(this);
        onViewsBound();
        initData();
        initViews();
    }

    //视图绑定之后、initData 之前（BaseMvpActivity 在此创建 presenter）
    void onViewsBound() {
    }

    protected abstract int getLayoutId();

    /**
     * Called before any layout is set, so views cannot be used here.
     */
    protected void readIntentExtras() {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    /**
     * Returning false sets the page layout directly as the content view, without the toolbar
     * shell.
     */
    protected boolean hasToolbar() {
        return true;
    }

    protected boolean showToolbar() {
        return true;
    }

    //沉浸式状态栏
    @Override
    public boolean isImmersive() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected boolean needsEventBus() {
        return false;
    }

    protected boolean needsLoginCheck() {
        return false;
    }

    protected void onRefresh() {
    }

    public void onLoadMore() {
    }

    //返回：默认先弹出 Fragment 回退栈，否则关闭页面
    protected void handleBack() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Delegates so the system back key takes the same path as the toolbar back button;
        // overriding handleBack changes both.
        handleBack();
    }

    protected void setToolbarTitle(String title) {
        TextView titleView = findViewById(R.id.base_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Returns the view so callers can attach a click listener; the result is null when the current
     * layout has no base_right_text.
     */
    protected TextView setRightText(String text) {
        TextView rightText = findViewById(R.id.base_right_text);
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        }
        return rightText;
    }

    protected ImageView setRightImage(int resId) {
        ImageView rightImage = findViewById(R.id.base_right_image);
        if (rightImage != null) {
            rightImage.setImageResource(resId);
            rightImage.setVisibility(View.VISIBLE);
        }
        return rightImage;
    }

    protected void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String msg) {
        // No dialog is shown on a finishing activity, so request callbacks that arrive after
        // finish() do not open one.
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and then reused; a second call while it is showing only
        // replaces its message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void initStatusLayout(View target) {
        // Passing 0 selects the default layout_status. The target must already sit inside a parent
        // ViewGroup, because StatusLayoutManager adds its own view next to it.
        statusLayoutManager = new StatusLayoutManager(target, 0);
    }

    //登录失效：清除角色，关闭其它页面并回到登录页
    protected void handleTokenExpired(Context context) {
        // Both stored values are overwritten with empty strings before the pages are closed.
        SharePreferencesUtil.getInstance().putString("IS_SAVE", "");
        SharePreferencesUtil.getInstance().putString("MAIN_USER_ROLE", "");
        // finishOtherActivities(this) keeps this page alive so it can still start LoginActivity.
        // It then finishes itself, leaving only the login page open.
        ActivityManagerUtil.getInstance().finishOtherActivities(this);
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    //请求失败的默认处理：300 为登录失效，其它提示服务器消息
    void showRequestError(String msg, int code) {
        // Example: code 300 with any message leads to the login page and the message is never
        // shown; code 500 with message "x" shows a toast reading "x".
        if (code == 300) {
            handleTokenExpired(this);
        } else {
            UIUtil.showToast(msg);
        }
    }

    /**
     * Returns the UserRoleBean stored through SharePreferencesUtil. The result may be null, which
     * the role checks below treat as having no role.
     */
    protected UserRoleBean getUserRole() {
        return SharePreferencesUtil.getInstance().getObject(UserRoleBean.class);
    }

    private boolean hasUserType(String... types) {
        UserRoleBean role = getUserRole();
        // Example: a stored user_type of "2" makes isManager true and isTeacher false; a null role
        // or a null user_type always gives false.
        return role != null && Arrays.asList(types).contains(role.getUser_type());
    }

    private boolean hasRoleFlag(String flag) {
        UserRoleBean role = getUserRole();
        // The literal flag is the receiver of equals, so a null role_flag simply gives false.
        return role != null && flag.equals(role.getRole_flag());
    }

    //园长和管理员
    protected boolean isManager() {
        return hasUserType("1", "2");
    }

    protected boolean isTeacher() {
        return hasUserType("3");
    }

    protected boolean isParent() {
        return hasUserType("4");
    }

    protected boolean isSchoolRole() {
        return hasRoleFlag("1");
    }

    protected boolean isClassRole() {
        return hasRoleFlag("2");
    }

    protected boolean isApproveRole() {
        return hasRoleFlag("3");
    }

    //管理员从班级选择页带入了班级
    protected boolean isClassSwitched() {
        // Only the presence of the cls_id extra is tested, not its value.
        return getIntent().hasExtra("cls_id");
    }

    protected void startWebActivity(String title, String url, String shareUrl, String type, String shareImg, String shareDesc) {
        // The X5 boolean preference chooses X5WebActivity over WebActivity; both receive the same
        // extras.
        boolean x5 = SharePreferencesUtil.getInstance().getBoolean("X5");
        Intent intent = new Intent(this, x5 ? X5WebActivity.class : WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        intent.putExtra("TYPE", type);
        // The extra keys differ from the parameter names: shareDesc goes under "DES" and shareImg
        // under "IMG".
        intent.putExtra("DES", shareDesc);
        intent.putExtra("IMG", shareImg);
        intent.putExtra("SHARE_URL", shareUrl);
        startActivity(intent);
    }

    protected void closePage() {
        finish();
    }

    protected boolean isAnyEmpty(String... values) {
        for (String value : values) {
            // TextUtils.isEmpty counts null as empty. Example: isAnyEmpty("a", null) is true, and
            // a call with no arguments returns false.
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    protected int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name and returns 0 when no such
        // identifier is found.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing, so it does not outlive the destroyed
        // window, then unregisters the page.
        hideLoading();
        ActivityManagerUtil.getInstance().removeActivity(this);
    }
}
