/*
 * Hosts the home, article and mine pages in a pager that cannot be swiped, and runs the in-app
 * update flow. initViews makes the status bar transparent and starts the version request.
 * onRequestSuccess compares the server version with the installed versionCode and may show the
 * update dialog. The parsed AppBean is kept in a field because onPermissionsGranted needs it later
 * to download; EasyPermissions reaches that method after onRequestPermissionsResult. Back presses
 * go through handleBackPress, which exits only on a second press within two seconds.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.adapter.FragmentAdapter;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.AppBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.fragment.ArticleFragment;
import com.solbevel.pajx_hb_android.ui.fragment.HomeFragment;
import com.solbevel.pajx_hb_android.ui.fragment.MineFragment;
import com.solbevel.pajx_hb_android.ui.view.viewpager.CustomViewPager;
import com.solbevel.pajx_hb_android.utils.ActivityManagerUtil;
import com.solbevel.pajx_hb_android.utils.CommonUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.solbevel.pajx_hb_android.utils.UpdateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页
 */
public class MainActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;  // ViewPager实例，用于显示不同的Fragment
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;  // TabLayout实例，用于切换Fragment的选项卡
    /**
     * Holds the pages in tab order, so index i here must match titles[i] and topTabImages[i] in
     * initData.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set only by an APP_UPDATE reply that is not empty. onPermissionsGranted reads it when the
     * download starts.
     */
    private AppBean appBean;
    /**
     * Stores the time in milliseconds of the last back press that showed the exit hint. It starts
     * at 0, so the first press always shows the hint.
     */
    private long lastBackPressTime;

    // 创建Presenter实例
    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    // 获取布局ID
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    // 是否使用ToolBar
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    // 初始化视图
    @Override
    protected void initViews() {
        super.initViews();
        // The status bar colour calls need API 21, so older devices keep the window's default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除透明状态栏标志
            window.getDecorView().setSystemUiVisibility( // 设置系统UI标志
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 确保布局稳定
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); // 设置全屏布局
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 添加绘制系统栏背景标志
            window.setStatusBarColor(Color.TRANSPARENT); // 设置状态栏颜色为透明
        }
        // The update check starts as soon as the views are set up. Its reply arrives in
        // onRequestSuccess with the tag APP_UPDATE.
        this.checkAppUpdate();
    }

    // 是否使用沉浸式状态栏
    @Override
    public boolean isImmersive() {
        return true;
    } //是否使用沉浸式处理

    /**
     * 初始化数据，添加Fragment到列表中并设置底部导航栏
     */
    @Override
    protected void initData() {
        // 创建Fragment实例并添加到列表中
        Fragment homeFragment = HomeFragment.newInstance("首页");
        fragments.add(homeFragment);
        Fragment articleFragment = ArticleFragment.newInstance("文章");
        fragments.add(articleFragment);
        Fragment mineFragment = MineFragment.newInstance("我的");
        fragments.add(mineFragment);
        // 设置Tab按钮的文本内容和图标
        String[] titles = {"首页", "文章", "我的"};
        // setupTabs reads these icons with the same loop counter as the titles, so both arrays
        // need the same length and order.
        int[] topTabImages = {R.drawable.tab_home, R.drawable.tab_article, R.drawable.tab_mine};
        // 设置Tab的内容和图标
        setupTabs(titles, topTabImages);
        // 设置ViewPager的适配器,直接传入 fragmentManager
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // 设置ViewPager的滑动监听器
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // 设置TabLayout的选中监听器
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // 设置ViewPager的缓存页面数量
        mViewPager.setOffscreenPageLimit(fragments.size());
        // 设置ViewPager是否禁止滑动，false表示禁止
        mViewPager.setCanScroll(false);
    }

    // 创建自定义Tab View
    private void setupTabs(String[] titles, int[] topTabImages) {
        // Each tab gets its own inflated tab_item view with a title and an icon. Only index 0 is
        // added as selected, so the first tab starts highlighted.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab navTab = mTabLayout.newTab();
            View customView = getLayoutInflater().inflate(R.layout.tab_item, null);
            navTab.setCustomView(customView);
            TextView tvTitle = customView.findViewById(R.id.tv_des);
            tvTitle.setText(titles[i]);
            ImageView topTabImage = customView.findViewById(R.id.iv_top);
            topTabImage.setImageResource(topTabImages[i]);
            if (i == 0) {
                mTabLayout.addTab(navTab, true);
            } else {
                mTabLayout.addTab(navTab, false);
            }
        }
    }


    //region 处理点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown, and handleBackPress decides between showing
        // the hint and exiting. All other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //处理请求结果返回的数据
    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        // An empty reply, the literal "[]" or "null", only shows the server message, and the
        // method returns before any tag is checked.
        if (data.equals("[]") || data.equals("null")) {
            //如果data为空,则提示信息
            UIUtil.showToast(msg);
            return;
        }
        if ("APP_UPDATE".equals(tag)) {
            Gson gson = new Gson();
            appBean = gson.fromJson(data, AppBean.class);
            String version = appBean.getVersion();
            if (!TextUtils.isEmpty(version)) {
                //用线上版本号和本地版本号做对比,判定是否需要更新
                // The digits of the first three parts, as versionCode 100 stands for 1.0.0; a missing part counts as 0.
                String[] versionParts = (version + ".0.0").split("\\.");
                String strVersionOnline = versionParts[0] + versionParts[1] + versionParts[2];
                int appVersionOnline = Integer.parseInt(strVersionOnline);
                if (appVersionOnline > CommonUtil.getVersionCode(context)) {
                    UpdateUtil.getInstance().showUpdateDialog(this, appBean, getPackageManager());
                }
            }
        }
    }

    /**
     * 检查APP是否有新版本
     */
    private void checkAppUpdate() {
        // Sends the installed versionName as the version parameter. onRequestSuccess handles the
        // reply under the tag APP_UPDATE, and onRequestError handles failures.
        String strAppVersionOld = CommonUtil.getVersionName(context);
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("version", strAppVersionOld);
        presenter.requestData("api/sys/app/version", paramsMap, "APP_UPDATE", "");
    }
    // 处理请求错误的回调方法
    @Override
    public void onRequestError(String msg, int code, String tag) {
        // Code 300 goes to handleTokenExpired for every tag, including APP_UPDATE. Any other
        // failure shows a toast, except for the update check, which fails silently.
        switch (code) {
            case 300:
                handleTokenExpired(context);
                break;
            default:
                if (tag.equals("APP_UPDATE")) {
                    return;
                }
                UIUtil.showToast(msg);
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转到 EasyPermissions 进行分析
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 下载新版 APP
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        UpdateUtil.getInstance().downloadApk(this, appBean, getPackageManager());
    }

    // 提示打开设置页申请存储权限
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the first denied permission is checked. The settings dialog appears only when that
        // permission is permanently denied; otherwise nothing happens.
        if (EasyPermissions.permissionPermanentlyDenied(this, perms.get(0))) {
            new AppSettingsDialog.Builder(this).setTitle("权限申请")
                    .setRationale("获取存储权限，更新APP，是否打开设置").setPositiveButton("设置")
                    .setNegativeButton("取消").build().show();
        }
    }

    /**
     * 重写 Activity 结果回调。
     *
     * @param requestCode 请求码，用于标识请求来源。
     * @param resultCode  结果码，表示操作是否成功。
     * @param data        返回的数据，包含操作结果的附加信息。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10086 triggers installApk whatever resultCode and data hold.
        if (requestCode == 10086) {
            // 调用更新工具类的安装 APK 方法，传入当前上下文和包管理器。
            UpdateUtil.getInstance().installApk(this, this.getPackageManager());
        }
    }

    /**
     * 处理返回键按下时的逻辑。如果用户在 2000 毫秒内连续按下返回键，则退出应用程序；
     * 否则，提示用户再按一次以退出，并更新上次按下返回键的时间戳。
     */
    public void handleBackPress() {
        // 计算当前时间与上次按下返回键的时间差
        long currentTime = System.currentTimeMillis(); // 获取当前时间戳
        // Example: a press at 10000 ms with the field at 0 shows the hint and stores 10000. A
        // press at 11500 ms, 1500 ms later, exits. A press at 12500 ms shows the hint again. A
        // press at exactly 12000 ms also exits, because the test is strictly greater than 2000.
        if (currentTime - lastBackPressTime > 2000) { // 如果时间差大于 2000 毫秒
            UIUtil.showToast("再按一次退出程序"); // 提示用户再按一次退出
            lastBackPressTime = currentTime; // 更新上次按下返回键的时间戳
        } else {
            // 如果用户在 2000 毫秒内连续两次按下返回键，退出应用
            ActivityManagerUtil.getInstance().exitApp(MainActivity.this); // 调用退出应用的方法
        }
    }
    //endregion
}
