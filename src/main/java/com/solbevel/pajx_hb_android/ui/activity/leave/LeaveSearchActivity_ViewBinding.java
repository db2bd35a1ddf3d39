/*
 * Binds LeaveSearchActivity's search field and button to views in its layout and routes button
 * clicks to onViewClicked, after the base binding has set up the inherited views. unbind undoes
 * this in reverse order, ending with the base binding, and may run only once.
 */
package com.solbevel.pajx_hb_android.ui.activity.leave;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity_ViewBinding;

public class LeaveSearchActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private LeaveSearchActivity target;

  private View viewSearch;

  @UiThread
  public LeaveSearchActivity_ViewBinding(LeaveSearchActivity target) {
    // The search for views starts from the window's decor view, so this constructor needs the
    // activity's content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveSearchActivity_ViewBinding(final LeaveSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etSearchLeave = Utils.findRequiredViewAsType(source, R.id.et_search_leave, "field 'etSearchLeave'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // The button view is kept so that unbind can detach its click listener.
    viewSearch = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap cannot start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LeaveSearchActivity target = this.target;
    // target is nulled by the first unbind, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchLeave = null;
    target.tvSearch = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;

    super.unbind();
  }
}
