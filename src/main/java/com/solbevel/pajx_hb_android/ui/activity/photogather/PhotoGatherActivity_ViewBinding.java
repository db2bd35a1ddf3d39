/*
 * Finds the activity's seven annotated views by id inside a root view, writes them into its
 * fields, and sends clicks on the two filter rows to onViewClicked; unbind reverses both steps. A
 * required view missing from the layout makes the lookup throw during construction instead of
 * leaving a null field.
 */
package com.solbevel.pajx_hb_android.ui.activity.photogather;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

public class PhotoGatherActivity_ViewBinding implements Unbinder {
  private PhotoGatherActivity target;

  private View stuNumFilterView;

  private View conditionFilterView;

  @UiThread
  public PhotoGatherActivity_ViewBinding(PhotoGatherActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGatherActivity_ViewBinding(final PhotoGatherActivity target, View source) {
    this.target = target;

    target.ivStuNum = Utils.findRequiredViewAsType(source, R.id.iv_stu_num, "field 'ivStuNum'", ImageView.class);
    target.ivCondition = Utils.findRequiredViewAsType(source, R.id.iv_condition, "field 'ivCondition'", ImageView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.srvStudent = Utils.findRequiredViewAsType(source, R.id.srv_student, "field 'srvStudent'", SwipeRefreshRecyclerView.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_stu_num_filter, "method 'onViewClicked'");
    // The filter rows are kept in fields only so that unbind can remove their listeners.
    stuNumFilterView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding, so a double tap
    // does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_condition_filter, "method 'onViewClicked'");
    conditionFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStuNum = null;
    target.ivCondition = null;
    target.llFilter = null;
    target.srvStudent = null;
    target.ivStatusImg = null;
    target.tvStatusTitle = null;
    target.rlEmpty = null;

    stuNumFilterView.setOnClickListener(null);
    stuNumFilterView = null;
    conditionFilterView.setOnClickListener(null);
    conditionFilterView = null;
  }
}
