/*
 * Binds the xRecyclerView field of a BaseRecyclerViewActivity to the view with id XRecyclerView
 * and clears it again on unbind. The one-argument constructor searches the window's decor view;
 * findRequiredViewAsType throws if the view is missing or of the wrong type.
 */
package com.solbevel.pajx_hb_android.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_hb_android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseRecyclerViewActivity_ViewBinding implements Unbinder {
  private BaseRecyclerViewActivity target;

  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRecyclerViewActivity_ViewBinding(BaseRecyclerViewActivity target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.XRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewActivity target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
