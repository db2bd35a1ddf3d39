/*
 * Wires the rl_search and rl_filter views of MineApprovalActivity to its onViewClicked through
 * debouncing listeners that ignore rapid repeat clicks. The single-argument constructor binds
 * against the window's decor view. unbind detaches both listeners, drops the references and then
 * lets the base binding clear its own.
 */
package com.solbevel.pajx_hb_android.ui.activity.oa.approval;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.base.BaseRecyclerViewActivity_ViewBinding;

public class MineApprovalActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private MineApprovalActivity target;

    private View searchView;

    private View filterView;

    @UiThread
    public MineApprovalActivity_ViewBinding(MineApprovalActivity target) {
        // Uses the whole decor view as the search root, so both ids must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops clicks from reaching a finished activity.
        searchView.setOnClickListener(null);
        searchView = null;
        filterView.setOnClickListener(null);
        filterView = null;

        super.unbind();
    }

    @UiThread
    public MineApprovalActivity_ViewBinding(final MineApprovalActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails with an exception naming onViewClicked if the layout lacks rl_search.
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_filter, "method 'onViewClicked'");
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
}
