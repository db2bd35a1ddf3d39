/*
 * Looks up each of the activity's eight view fields by id in the given view and assigns it,
 * failing with the quoted field name when a view is missing or has another type. unbind sets all
 * eight fields back to null. The one-argument constructor searches the activity's window decor
 * view.
 */
package com.solbevel.pajx_hb_android.ui.activity.score;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

public class ScoreReportActivity_ViewBinding implements Unbinder {
  private ScoreReportActivity target;

  @UiThread
  public ScoreReportActivity_ViewBinding(ScoreReportActivity target) {
    // Binding against the decor view covers the whole content of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreReportActivity_ViewBinding(ScoreReportActivity target, View source) {
    this.target = target;

    // Each lookup requires its view, so a layout without one of these ids stops binding with an
    // exception.
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvScoreName = Utils.findRequiredViewAsType(source, R.id.tv_score_name, "field 'tvScoreName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.rvScore = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'rvScore'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.cvStatus = Utils.findRequiredViewAsType(source, R.id.cv_status, "field 'cvStatus'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreReportActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchool = null;
    target.tvScoreName = null;
    target.tvName = null;
    target.tvClass = null;
    target.tvExamTime = null;
    target.rvScore = null;
    target.rlEmpty = null;
    target.cvStatus = null;
  }
}
