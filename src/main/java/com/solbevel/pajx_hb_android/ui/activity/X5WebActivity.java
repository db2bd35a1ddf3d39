/*
 * Shows an H5 page in the Tencent X5 WebView, which X5WebActivity_ViewBinding binds into webView.
 * readIntentExtras collects the URL, title, type and share data. initViews sets the title,
 * initShare adds a share button for type "微官网", and then initWebView configures and loads the
 * page. tel: links open the dialer and all other links load in place, with the loading indicator
 * shown from page start until finish or error. Back steps through web history, except that for
 * type "调查问卷" the back key closes the screen directly.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.share.ShareUtil;
import com.solbevel.pajx_hb_android.utils.LogUtils;
import com.solbevel.pajx_hb_android.utils.UIUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class X5WebActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    /**
     * type starts as "" but readIntentExtras overwrites it, with null when the extra is absent;
     * every check on it uses TextUtils.equals, which accepts null.
     */
    private String url, title, type = "", shareUrl, desc, imgUrl;
    @BindView(R.id.web)
    WebView webView;
    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("URL");
        type = getIntent().getStringExtra("TYPE");
        desc = getIntent().getStringExtra("DES");
        imgUrl = getIntent().getStringExtra("IMG");
        shareUrl = getIntent().getStringExtra("SHARE_URL");
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        //允许滑动返回
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x5_web;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        // The toolbar is hidden only for the "调查问卷" type; any other type, including null, shows
        // it.
        return !TextUtils.equals(type, "调查问卷");
    }

    /**
     * Reports the outcome of ShareUtil.shareWeb as a toast; results from other apps reach the
     * share SDK through onActivityResult below.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            UIUtil.showToast("分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UIUtil.showToast("分享失败：" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            UIUtil.showToast("分享取消");
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews() {
        LogUtils.log("x5_web");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setToolbarTitle(title);
        // initShare runs after setToolbarTitle, and initWebView loads the URL last, after every
        // setting is applied.
        initShare();
        initWebView();
    }

    /**
     * 初始化分享按钮
     */
    private void initShare() {
        if (TextUtils.equals("微官网", type)) {
            TextView textView = setRightText("分享");
            // The share button is added for this type, but it stays GONE without a shareUrl, so it
            // can only be tapped when there is a link to share.
            if (!TextUtils.isEmpty(shareUrl)) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            textView.setOnClickListener(v -> {
                ShareUtil.shareWeb(this, shareUrl, title, desc, imgUrl, shareListener);
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        // Scripts and DOM storage are enabled for the loaded page, and the web view never offers
        // to save passwords.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 允许混合内容
        webView.getSettings().setMixedContentMode(0);
        webView.getSettings().setSavePassword(false);

        // Overrides onReceivedTitle only to call super, so the toolbar keeps the title from the
        // intent.
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebChromeClient(chromeClient);
        // showLoading in onPageStarted and hideLoading in onPageFinished or onReceivedError
        // bracket each navigation, so the indicator is cleared on both success and failure.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                hideLoading();
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                showLoading();

                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                hideLoading();
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // The number is whatever follows the last "/" or the first ":", whichever comes
                // later: "tel:/400123" has "/" at 4 and ":" at 3, so substring(5) gives "400123"
                // and the dialer opens with "tel:400123".
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), url.indexOf(":")) + 1));
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                    return true;
                }
                // Loading the URL here and returning true keeps every other link inside this X5
                // view instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });
        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebSettings webSettings = webView.getSettings();
        // Network images are unblocked and loaded automatically, so pictures appear as the page
        // renders rather than on request.
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share flows started by ShareUtil.shareWeb can
        // finish and report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the "调查问卷" type the back key finishes at once instead of stepping through web
        // history; the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.equals(type, "调查问卷")) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
