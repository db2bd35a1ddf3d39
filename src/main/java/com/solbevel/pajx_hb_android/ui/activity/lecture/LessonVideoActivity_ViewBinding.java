/*
 * Connects LessonVideoActivity's view fields to the views with matching ids under a source view,
 * and routes clicks on the back and start buttons to onViewClicked. unbind reverses this: it nulls
 * the fields and detaches both click listeners, and it throws IllegalStateException if called a
 * second time.
 */
package com.solbevel.pajx_hb_android.ui.activity.lecture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class LessonVideoActivity_ViewBinding implements Unbinder {
  private LessonVideoActivity target;

  /**
   * Kept so that unbind can detach this listener after the activity's own field has been nulled.
   */
  private View viewVideoBack;

  private View viewPreviewStart;

  @UiThread
  public LessonVideoActivity_ViewBinding(LessonVideoActivity target) {
    // Without a source view, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonVideoActivity_ViewBinding(final LessonVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time.
    target.plVideoView = Utils.findRequiredViewAsType(source, R.id.pl_video_view, "field 'plVideoView'", PLVideoView.class);
    target.viewTopGradient = Utils.findRequiredView(source, R.id.view_top_gradient, "field 'viewTopGradient'");
    view = Utils.findRequiredView(source, R.id.iv_video_back, "field 'ivVideoBack' and method 'onViewClicked'");
    target.ivVideoBack = Utils.castView(view, R.id.iv_video_back, "field 'ivVideoBack'", ImageView.class);
    viewVideoBack = view;
    // Both buttons share onViewClicked, which tells them apart by id; the debouncing listener
    // filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPreviewBg = Utils.findRequiredViewAsType(source, R.id.iv_preview_bg, "field 'ivPreviewBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_preview_start, "field 'ivPreviewStart' and method 'onViewClicked'");
    target.ivPreviewStart = Utils.castView(view, R.id.iv_preview_start, "field 'ivPreviewStart'", ImageView.class);
    viewPreviewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flPreviewStart = Utils.findRequiredViewAsType(source, R.id.fl_preview_start, "field 'flPreviewStart'", FrameLayout.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonVideoActivity target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plVideoView = null;
    target.viewTopGradient = null;
    target.ivVideoBack = null;
    target.ivPreviewBg = null;
    target.ivPreviewStart = null;
    target.flPreviewStart = null;
    target.flVideo = null;
    target.flContent = null;

    viewVideoBack.setOnClickListener(null);
    viewVideoBack = null;
    viewPreviewStart.setOnClickListener(null);
    viewPreviewStart = null;
  }
}
