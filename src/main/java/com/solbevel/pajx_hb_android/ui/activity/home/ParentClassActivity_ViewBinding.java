/*
 * Butter Knife binding for ParentClassActivity. The constructor finds the tab layout, view pager,
 * tab container and empty view in a source view and stores them in the activity's fields, and
 * unbind sets all four back to null.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_hb_android.R;

public class ParentClassActivity_ViewBinding implements Unbinder {
  private ParentClassActivity target;

  @UiThread
  public ParentClassActivity_ViewBinding(ParentClassActivity target) {
    // With no source given, the lookups run over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentClassActivity_ViewBinding(ParentClassActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is absent from the source view or the
    // view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentClassActivity target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.rlTab = null;
    target.rlEmpty = null;
  }
}
