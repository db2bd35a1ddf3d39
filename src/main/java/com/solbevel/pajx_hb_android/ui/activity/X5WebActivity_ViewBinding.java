/*
 * Assigns X5WebActivity's webView field from the inflated layout and clears it again on unbind;
 * the one-argument constructor searches the window's decor view.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;
import com.tencent.smtt.sdk.WebView;

public class X5WebActivity_ViewBinding implements Unbinder {

  private X5WebActivity target;

  @UiThread
  public X5WebActivity_ViewBinding(X5WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public X5WebActivity_ViewBinding(final X5WebActivity target, View source) {

    this.target = target;

    // Throws IllegalStateException naming the field if R.id.web is missing or is not an X5
    // WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    X5WebActivity target = this.target;

    // A second unbind fails here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    this.target = null;

    target.webView = null;


  }
}
