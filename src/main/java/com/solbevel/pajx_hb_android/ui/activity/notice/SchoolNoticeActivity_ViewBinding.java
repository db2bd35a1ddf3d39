/*
 * Binds fabEdit to the button with id fab_edit and routes its clicks to onViewClicked; unbind
 * clears the field and detaches the listener again.
 */
package com.solbevel.pajx_hb_android.ui.activity.notice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solbevel.pajx_hb_android.R;

public class SchoolNoticeActivity_ViewBinding implements Unbinder {
    private SchoolNoticeActivity target;

    /**
     * Kept so unbind can still reach the button to remove its listener after the target's field is
     * cleared.
     */
    private View fabEditView;

    @UiThread
    public SchoolNoticeActivity_ViewBinding(SchoolNoticeActivity target) {
        // With no root given, the button is looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolNoticeActivity_ViewBinding(final SchoolNoticeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fab_edit, "field 'fabEdit' and method 'onViewClicked'");
        target.fabEdit = Utils.castView(view, R.id.fab_edit, "field 'fabEdit'", FloatingActionButton.class);
        fabEditView = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs the reset it
        // posts after one, so a quick double tap opens only one publish screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolNoticeActivity target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fabEdit = null;

        fabEditView.setOnClickListener(null);
        fabEditView = null;
    }
}
