/*
 * Butter Knife binding for SchoolConsumeActivity: each annotated view is looked up by id in the
 * given root and assigned to the activity's field, and unbind sets those fields back to null.
 */
package com.solbevel.pajx_hb_android.ui.activity.consume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

public class SchoolConsumeActivity_ViewBinding implements Unbinder {
    private SchoolConsumeActivity target;

    @UiThread
    public SchoolConsumeActivity_ViewBinding(SchoolConsumeActivity target) {
        // With no explicit root, the window's decor view is searched, which requires the content
        // view to have been set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolConsumeActivity_ViewBinding(SchoolConsumeActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view is of
        // another type; llCenter is bound and cleared the same way as the others.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
        target.rvConsume = Utils.findRequiredViewAsType(source, R.id.rv_consume, "field 'rvConsume'", RecyclerView.class);
        target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
        target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolConsumeActivity target = this.target;
        // Unbinding twice throws, and the target reference is dropped before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvCount = null;
        target.llCenter = null;
        target.rvConsume = null;
        target.ivStatusImg = null;
        target.tvStatusTitle = null;
        target.rlEmpty = null;
    }
}
