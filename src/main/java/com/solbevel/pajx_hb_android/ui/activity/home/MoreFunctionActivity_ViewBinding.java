/*
 * Butter Knife binding for MoreFunctionActivity. The constructor looks up R.id.rv_function in a
 * source view and stores it in the activity's rvFunction field, and unbind clears that field
 * again.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
  private MoreFunctionActivity target;

  @UiThread
  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target) {
    // With no source given, the lookup runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target, View source) {
    this.target = target;

    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunctionActivity target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFunction = null;
  }
}
