/*
 * Wraps WebView so that on API 21 and 22 it is built with a context from a fresh Configuration
 * instead of the caller's context.
 */
package com.solbevel.pajx_hb_android.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Android 5.0/5.1 的 WebView 在 AppCompat 的 Context 下加载资源会崩溃，改用一个全新配置的 Context
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    private static Context getFixedContext(Context context) {
        // Covers API 21 and 22 only; every other version uses the given context unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
