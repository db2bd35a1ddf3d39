/*
 * Shows a student's score report for one exam as a web page in an Android WebView. Exam and
 * student ids come from the intent. The loading indicator follows each page load, and the back key
 * steps through the page history before it closes the screen.
 */
package com.solbevel.pajx_hb_android.ui.activity.score;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseActivity;
import com.solbevel.pajx_hb_android.ui.view.LollipopFixedWebView;

/**
 * 学生某次考试的成绩报告网页
 */
public class ScoreWebViewActivity extends BaseActivity {
    private LollipopFixedWebView webView;
    private String examId;
    private String stuId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void readIntentExtras() {
        // Missing extras are null, and string concatenation then puts the text "null" into the
        // URL.
        examId = getIntent().getStringExtra("exam_id");
        stuId = getIntent().getStringExtra("stu_id");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        setToolbarTitle("成绩单");
        webView = findViewById(R.id.web);
        // JavaScript is switched on for the report page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The indicator is shown for every page load, including links followed inside the
                // page, and hidden when that load finishes.
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                super.onPageFinished(view, url);
            }
        });
        // The page path and query are appended to the server base URL string resource.
        webView.loadUrl(getString(R.string.server_url) + "pages/score?exam_id=" + examId + "&stu_id=" + stuId);
    }

    @Override
    protected void handleBack() {
        // Back first goes back through pages opened inside the view and closes the activity only
        // at the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
