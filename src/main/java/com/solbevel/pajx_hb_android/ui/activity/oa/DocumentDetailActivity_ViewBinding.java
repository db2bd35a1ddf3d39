/*
 * Connects the six view fields of DocumentDetailActivity to their layout ids and clears them again
 * on unbind. The two-argument constructor looks up each id under the given root view and assigns
 * it to the activity's field. unbind nulls the same fields and may run once per binding.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.ui.view.ninegridimageview.NineGridImageView;

public class DocumentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which uses it and then clears it.
   */
  private DocumentDetailActivity target;

  @UiThread
  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type; the quoted field name is used in
    // the error when it does not.
    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'tvDocTitle'", TextView.class);
    target.tvDocContent = Utils.findRequiredViewAsType(source, R.id.tv_doc_content, "field 'tvDocContent'", TextView.class);
    target.givPic = Utils.findRequiredViewAsType(source, R.id.giv_pic, "field 'givPic'", NineGridImageView.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
    target.rlAttachment = Utils.findRequiredViewAsType(source, R.id.rl_attachment, "field 'rlAttachment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentDetailActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocTitle = null;
    target.tvDocContent = null;
    target.givPic = null;
    target.rlPic = null;
    target.rvAttachment = null;
    target.rlAttachment = null;
  }
}
