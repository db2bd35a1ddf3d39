/*
 * Binds OAHomeActivity's annotated views from a source view. It looks up the pending row, the copy
 * row and the grid and stores them in the activity's fields, and routes clicks on all four rows to
 * onViewClicked through debouncing listeners. The four clickable views are kept here so that
 * unbind can detach their listeners and clear the activity's fields. unbind can succeed only once;
 * a second call throws.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

public class OAHomeActivity_ViewBinding implements Unbinder {
    private OAHomeActivity target;

    private View waitApprovalView;
    private View copyMineView;
    private View mineApprovalView;
    private View mineApplyView;

    @UiThread
    public OAHomeActivity_ViewBinding(OAHomeActivity target) {
        // Uses the window's decor view as the source, so ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OAHomeActivity_ViewBinding(final OAHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_wait_approval, "field 'rlWaitApproval' and method 'onViewClicked'");
        target.rlWaitApproval = Utils.castView(view, R.id.rl_wait_approval, "field 'rlWaitApproval'", RelativeLayout.class);
        waitApprovalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_copy_mine, "field 'rlCopyMine' and method 'onViewClicked'");
        target.rlCopyMine = Utils.castView(view, R.id.rl_copy_mine, "field 'rlCopyMine'", RelativeLayout.class);
        copyMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rvOa = Utils.findRequiredViewAsType(source, R.id.rv_oa, "field 'rvOa'", RecyclerView.class);
        // These two rows only get a click listener; the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.rl_mine_approval, "method 'onViewClicked'");
        mineApprovalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_apply, "method 'onViewClicked'");
        mineApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OAHomeActivity target = this.target;
        // target is nulled right after this check, which is what makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlWaitApproval = null;
        target.rlCopyMine = null;
        target.rvOa = null;

        // Removing the listeners drops the references to the activity that the anonymous listeners
        // hold.
        waitApprovalView.setOnClickListener(null);
        waitApprovalView = null;
        copyMineView.setOnClickListener(null);
        copyMineView = null;
        mineApprovalView.setOnClickListener(null);
        mineApprovalView = null;
        mineApplyView.setOnClickListener(null);
        mineApplyView = null;
    }
}
