/*
 * Binds NoticeWebViewActivity's mWebView to the LollipopFixedWebView with id web, and unbind
 * clears that field again.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.ui.view.LollipopFixedWebView;

public class NoticeWebViewActivity_ViewBinding implements Unbinder {
    private NoticeWebViewActivity target;

    @UiThread
    public NoticeWebViewActivity_ViewBinding(NoticeWebViewActivity target) {
        // Without a given root, the lookup starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeWebViewActivity_ViewBinding(NoticeWebViewActivity target, View source) {
        this.target = target;

        // The lookup fails if the id is missing from the layout or the view is not a
        // LollipopFixedWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", LollipopFixedWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeWebViewActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
