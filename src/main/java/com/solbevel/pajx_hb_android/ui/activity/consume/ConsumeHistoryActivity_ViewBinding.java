/*
 * Butter Knife binding for ConsumeHistoryActivity: the constructor looks up each annotated view by
 * id in the given root and assigns it to the activity's field, and unbind sets those fields back
 * to null.
 */
package com.solbevel.pajx_hb_android.ui.activity.consume;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

public class ConsumeHistoryActivity_ViewBinding implements Unbinder {
    private ConsumeHistoryActivity target;

    @UiThread
    public ConsumeHistoryActivity_ViewBinding(ConsumeHistoryActivity target) {
        // With no explicit root, views are searched in the activity window's decor view, so the
        // content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsumeHistoryActivity_ViewBinding(ConsumeHistoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so a layout mismatch shows up at bind time.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.gvMonth = Utils.findRequiredViewAsType(source, R.id.gv_month, "field 'gvMonth'", GridView.class);
        target.srvHistory = Utils.findRequiredViewAsType(source, R.id.srv_history, "field 'srvHistory'", SwipeRefreshRecyclerView.class);
        target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.iv_status_img, "field 'ivStatusImg'", ImageView.class);
        target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeHistoryActivity target = this.target;
        // A second unbind throws, and target is cleared before the fields so this binding no
        // longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.gvMonth = null;
        target.srvHistory = null;
        target.ivStatusImg = null;
        target.tvStatusTitle = null;
        target.rlEmpty = null;
    }
}
