/*
 * Connects BoardPublishActivity's annotated fields and its click handler to views in the layout,
 * and unbind undoes that link. The one-argument constructor searches from the window's decor view,
 * so it must run after the layout has been set. unbind may run only once for each binding.
 */
package com.solbevel.pajx_hb_android.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

public class BoardPublishActivity_ViewBinding implements Unbinder {
  private BoardPublishActivity target;

  private View selectTimeView;

  @UiThread
  public BoardPublishActivity_ViewBinding(BoardPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoardPublishActivity_ViewBinding(final BoardPublishActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type.
    target.etBoardTitle = Utils.findRequiredViewAsType(source, R.id.et_board_title, "field 'etBoardTitle'", EditText.class);
    target.etBoardContent = Utils.findRequiredViewAsType(source, R.id.et_board_content, "field 'etBoardContent'", EditText.class);
    target.tvBoardEndTime = Utils.findRequiredViewAsType(source, R.id.tv_board_end_time, "field 'tvBoardEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_board_select_time, "method 'onViewClicked'");
    selectTimeView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first is handled, so one
    // quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardPublishActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBoardTitle = null;
    target.etBoardContent = null;
    target.tvBoardEndTime = null;

    // The listener is removed so this view no longer refers to the activity through it.
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
  }
}
