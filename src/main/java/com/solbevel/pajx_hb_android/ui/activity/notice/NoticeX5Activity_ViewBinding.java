/*
 * Binds NoticeX5Activity's mWebView to the X5 WebView with id web, and unbind clears that field.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;
import com.tencent.smtt.sdk.WebView;

public class NoticeX5Activity_ViewBinding implements Unbinder {
    private NoticeX5Activity target;

    @UiThread
    public NoticeX5Activity_ViewBinding(NoticeX5Activity target) {
        // Lookups start from the window's decor view when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeX5Activity_ViewBinding(NoticeX5Activity target, View source) {
        this.target = target;

        // Fails if the layout has no view with id web or that view is not a com.tencent.smtt.sdk
        // WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeX5Activity target = this.target;
        // Calling unbind twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
