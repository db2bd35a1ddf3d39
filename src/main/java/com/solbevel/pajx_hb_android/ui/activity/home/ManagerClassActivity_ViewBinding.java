/*
 * Looks up ManagerClassActivity's two lists and its grade-class container by id and stores them in
 * its fields, and unbind clears them again. The one-argument constructor searches from the
 * window's decor view.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

public class ManagerClassActivity_ViewBinding implements Unbinder {
  private ManagerClassActivity target;

  @UiThread
  public ManagerClassActivity_ViewBinding(ManagerClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerClassActivity_ViewBinding(ManagerClassActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not of the
    // given type.
    target.rvGrade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rvGrade'", RecyclerView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    target.llGradeClass = Utils.findRequiredViewAsType(source, R.id.ll_grade_class, "field 'llGradeClass'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerClassActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGrade = null;
    target.rvClass = null;
    target.llGradeClass = null;
  }
}
