/*
 * Splash screen that hands off to the guide, login or main screen. initViews hides the skip bar
 * and calls navigateNext, which waits one second and then opens the guide page while the
 * first-visit flag is still true, or the login page otherwise. Network replies arrive in
 * onRequestSuccess by tag: SPLASH_AD stores the ad settings and builds the countdown, and
 * CHECK_LOGIN saves the user role and requests APP_FUNCTION_INFO, whose success opens
 * MainActivity. Each message to timerHandler runs checkAdAndStart and re-posts itself every second
 * until keepPolling is cleared. Only the first run acts: it picks a current ad and shows it with
 * the countdown.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.SplashBean;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_hb_android.utils.ActivityManagerUtil;
import com.solbevel.pajx_hb_android.utils.BaseImageUtils;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_hb_android.utils.UIUtil;

import java.util.LinkedHashMap;

/**
 * 启动页
 */

public class SplashActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.ll_skip)
    LinearLayout llSkip;
    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;
    /**
     * Filled from the first ad whose time window contains the current time; adImageUrl then
     * decides in showAdImage whether the ad is shown or skipped.
     */
    private String adImageUrl, adTitle, adRedirectUrl;
    /**
     * Counts calls to checkAdAndStart so that only the first one does any work; later polling
     * ticks only increment it.
     */
    private int startCount = 0;
    /**
     * While true, each handled message schedules another one a second later; cleared wherever the
     * splash decides to leave or finds no ad image.
     */
    private boolean keepPolling = true;

    /**
     * Starts as a freshly constructed bean and is replaced by the parsed SPLASH_AD reply.
     */
    private SplashBean splashBean = new SplashBean();
    /**
     * Built only in the SPLASH_AD branch when the first-visit flag is false; started when an ad is
     * shown and cancelled when its image URL is empty.
     */
    private CountDownTimer countDownTimer;
    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkAdAndStart();
            if (keepPolling) {
                timerHandler.sendMessageDelayed(timerHandler.obtainMessage(-1), 1000);
            }
        }
    };

    /**
     * Decides once whether to show an ad. Offline, or with enable_ad other than 1, or with an
     * empty ad list, it stops polling and hands off through navigateNext.
     */
    private void checkAdAndStart() {
        startCount = startCount + 1;
        if (startCount == 1) {
            if (!UIUtil.isNetworkConnected(context)) {
                keepPolling = false;
                navigateNext();
            }
            if (splashBean.getEnable_ad() != 1 || splashBean.getAd_list().size() == 0) {
                keepPolling = false;
                navigateNext();
                return;
            }
            boolean hit = false;
            for (SplashBean.AdListBean item : splashBean.getAd_list()) {
                // Times are compared in whole seconds since the epoch, so start_time and end_time
                // must be numeric second timestamps; a non-numeric value makes Long.parseLong
                // throw NumberFormatException out of this method. Both bounds are exclusive: with
                // start 100 and end 200, now 150 hits, but now 100 or 200 does not. The first
                // matching entry in list order wins.
                long now = System.currentTimeMillis() / 1000;
                long start = Long.parseLong(item.getStart_time());
                long end = Long.parseLong(item.getEnd_time());
                if (start < now && now < end) {
                    adImageUrl = item.getPic_url();
                    adRedirectUrl = item.getRedirect_url();
                    adTitle = item.getTitle();
                    hit = true;
                    break;
                }
            }


            if (hit) {

                // Showing an ad swaps the logo for the ad frame and the skip bar and starts the
                // countdown, whose onFinish hands off; if the image URL turns out empty,
                // showAdImage cancels the timer again.
                countDownTimer.start();
                ivLogo.setVisibility(View.GONE);
                flAd.setVisibility(View.VISIBLE);
                llSkip.setVisibility(View.VISIBLE);
                showAdImage();
            } else {
                navigateNext();
            }

        }
    }

    private void startGuideActivity() {
        Intent intent = new Intent(context, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void startLoginActivity() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Posts the hand-off one second later on a new Handler, and each call posts its own runnable.
     * The first-visit flag defaults to true when it was never stored, so a fresh install goes to
     * the guide. With the flag false, both the empty and the non-empty MAIN_USER_ROLE branches
     * open LoginActivity.
     */
    private void navigateNext() {
        new Handler().postDelayed(() -> {
            //判断是否是第一次开启应用
            boolean isFirstOpen = SharePreferencesUtil.getInstance().getBoolean("116FIRST_VISIT_GUIDE", true);
            //如果是第一次启动，则先进入功能引导页
            if (isFirstOpen) {
                startGuideActivity();
            } else if (TextUtils.isEmpty(SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE"))) {
                startLoginActivity();
            } else {
                startLoginActivity();
            }
        }, 1000L);
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    /**
     * Besides returning the layout, on API 21 and above it makes the window draw behind a
     * transparent status bar, so the splash reaches the top edge.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
     */
    @Override
    protected int getLayoutId() {
        // 启动页全屏展示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //清除透明状态栏flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //【SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN】表明activity的布局会被显示成处于全屏的样式。
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // INVISIBLE keeps the skip bar's space in the layout until an ad makes it visible.
        // navigateNext is scheduled right away, whether or not an ad arrives.
        llSkip.setVisibility(View.INVISIBLE);
        navigateNext();

    }

    /**
     * Loads the chosen ad image into ivAdvertising. With no URL it stops polling, cancels the
     * countdown and hands off, so the screen never waits on a blank ad.
     */
    public void showAdImage() {

        if (!TextUtils.isEmpty(adImageUrl)) {
            BaseImageUtils.loadImage(context, adImageUrl, ivAdvertising);
        } else {
            keepPolling = false;
            countDownTimer.cancel();
            navigateNext();
        }
    }


    @Override
    public void onRequestSuccess(String result, String msg, int status, String tag) {
        super.onRequestSuccess(result, msg, status, tag);
        switch (tag) {
            case "APP_FUNCTION_INFO":

                // Stores the raw config JSON under APP_INTERNET_FUNCTION, then opens MainActivity
                // and closes the splash.
                SharePreferencesUtil.getInstance().putString("APP_INTERNET_FUNCTION", result);
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
                break;

            case "CHECK_LOGIN":
                // The role saved under MAIN_USER_ROLE comes from getUserRole(), serialized back to
                // JSON. The config request follows, so a successful login check ends in
                // MainActivity through the case above.
                UserRoleBean roleBean = new Gson().fromJson(result, UserRoleBean.class);
                UserRoleBean userRole = getUserRole();
                SharePreferencesUtil.getInstance().putString("MAIN_USER_ROLE", new Gson().toJson(userRole));
                presenter.requestData("api/app/school/config/init", new LinkedHashMap<String, String>(), "APP_FUNCTION_INFO", "正在加载");

                break;

            case "SPLASH_AD":
                try {
                    // A parse failure is caught below and only printed, which leaves splashBean
                    // and countDownTimer as they were.
                    splashBean = new Gson().fromJson(result, SplashBean.class);
                    boolean isFirstOpen = SharePreferencesUtil.getInstance().getBoolean("116FIRST_VISIT_GUIDE", true);
                    if (!isFirstOpen) {
                        // The duration is ad_time seconds plus 400 ms so that the integer division
                        // in onTick starts at the full count: with ad_time 3 the timer runs 3400
                        // ms and the first label reads "3s" instead of "2s".
                        countDownTimer = new CountDownTimer(splashBean.getAd_time() * 1000 + 400, 1000) {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvSecond.setText(millisUntilFinished / 1000 + "s");
                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onFinish() {
                                tvSecond.setText("0s");
                                navigateNext();

                            }

                        };
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onRequestError(String msg, int status, String tag) {
        // Status 300 on the config request clears the saved IS_SAVE and MAIN_USER_ROLE values,
        // closes every other activity and returns to the login page. Status 300 on any other tag
        // goes to handleTokenExpired, and any other status only shows msg as a toast.
        if (status == 300) {
            if (tag.equals("APP_FUNCTION_INFO")) {
                SharePreferencesUtil.getInstance().putString("IS_SAVE", "");
                SharePreferencesUtil.getInstance().putString("MAIN_USER_ROLE", "");
                ActivityManagerUtil.getInstance().finishOtherActivities(this);
                startActivity(new Intent(context, LoginActivity.class));// 返回到登录页
                finish();
            } else {
                handleTokenExpired(context);
            }
        } else {
            UIUtil.showToast(msg);

        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Starts the login-check chain: success of CHECK_LOGIN triggers APP_FUNCTION_INFO, and success
     * of that opens MainActivity.
     */
    public void requestLoginCheck() {
        presenter.requestData("", new LinkedHashMap<String, String>(), "CHECK_LOGIN", "正在加载");
    }

    /**
     * Receives clicks on the ad image and the skip bar through the debounced listeners set by
     * SplashActivity_ViewBinding.
     */
    @OnClick({R.id.iv_advertising, R.id.ll_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_advertising:

                break;
            case R.id.ll_skip:

                break;
        }
    }
}
