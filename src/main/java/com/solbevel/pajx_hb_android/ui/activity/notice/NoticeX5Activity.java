/*
 * Shows the notice index as a web page in the X5 WebView from com.tencent.smtt.sdk, with the same
 * request and flow as NoticeWebViewActivity. initViews sets up the view and asks the presenter for
 * the index, and onRequestSuccess parses the reply into a MicroWebBean and loads its URL. The
 * client shows the loading indicator on page start and hides it on finish or error, passes tel:
 * links to the dialer and opens every other link in this view. A back object lets page script
 * close the activity, and Back steps through page history before closing.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseMvpActivity;
import com.solbevel.pajx_hb_android.bean.home.MicroWebBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.LinkedHashMap;

public class NoticeX5Activity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.web)
    WebView mWebView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_x5_web;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 2: 兼容模式,仅允许图片等被动混合内容
        mWebView.getSettings().setMixedContentMode(2);
        // The WebView won't offer to remember passwords entered into page forms.
        mWebView.getSettings().setSavePassword(false);

        WebChromeClient chromeClient = new WebChromeClient() {
            // 这个是获取网页的标题,不是app的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        mWebView.setWebChromeClient(chromeClient);

        //解决触发内部浏览器的问题
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown on each page start and hidden by both onPageFinished and onReceivedError,
                // so an error never leaves the indicator up.
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                hideLoading();
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), url.indexOf(":")) + 1));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }
                // Loading here and returning true means no link leaves this view for another
                // browser.
                view.loadUrl(url);
                return true;
            }
        });
        // Every load fetches from the network rather than the cache, so the index is always
        // requested afresh.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        loadNoticeIndex();
    }

    private void loadNoticeIndex() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // Sends no parameters; the response carries the page URL that onRequestSuccess loads.
        presenter.requestData("api/app/noticenew/notice/index", params, "HOME_NOTICE", "正在加载");
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        // The base class handles the reply first; no tag check is needed since HOME_NOTICE is the
        // only request made here.
        super.onRequestSuccess(data, msg, code, tag);
        Gson gson = new Gson();
        MicroWebBean microWebBean = gson.fromJson(data, MicroWebBean.class);
        // The JSON reply is read as a MicroWebBean whose url is the page to display.
        mWebView.loadUrl(microWebBean.getUrl());//设置内容
        // Script on the page reaches BackToHome as back and can call back.backToHome().
        mWebView.addJavascriptInterface(new BackToHome(), "back");
    }

    public class BackToHome {
        @JavascriptInterface
        public void backToHome() {
            finish();
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void handleBack() {
        // Back goes to the previous page in the view while there is one, and only then closes the
        // activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The X5 view is destroyed before the activity's teardown so it is released together with
        // the screen.
        mWebView.destroy();
        super.onDestroy();
    }

}
