/*
 * Binds TeacherPublishFragment's four views and sends clicks on tv_other to onViewClicked. The
 * constructor finds each view in the inflated layout and fails if an id is missing or the view has
 * the wrong type. It keeps tv_other's view so that unbind can remove the click listener. unbind
 * may run only once; it clears the fragment's fields and this object's own references.
 */
package com.solbevel.pajx_hb_android.ui.fragment.notice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

public class TeacherPublishFragment_ViewBinding implements Unbinder {
  private TeacherPublishFragment target;

  private View tvOtherView;

  @UiThread
  public TeacherPublishFragment_ViewBinding(final TeacherPublishFragment target, View source) {
    this.target = target;

    target.etPublishContent = Utils.findRequiredViewAsType(source, R.id.et_publish_content, "field 'etPublishContent'", EditText.class);
    target.cbSms = Utils.findRequiredViewAsType(source, R.id.cb_sms, "field 'cbSms'", CheckBox.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    tvOtherView = view;
    // DebouncingOnClickListener ignores clicks that follow closely on one already handled, so
    // quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherPublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPublishContent = null;
    target.cbSms = null;
    target.cbAll = null;
    target.tvOther = null;

    // Removing the listener drops the anonymous class's reference to the fragment along with the
    // view.
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;
  }
}
