/*
 * Wires SplashActivity's annotated fields and its click handler to the inflated layout. The
 * one-argument constructor searches the window's decor view. Each view is looked up by id and cast
 * to its field's type, and the skip bar and ad image get debounced listeners that forward to
 * onViewClicked. unbind may run only once: it nulls the fields, detaches both listeners and
 * forgets the target.
 */
package com.solbevel.pajx_hb_android.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

public class SplashActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private SplashActivity target;
    /**
     * Kept, along with adClickView, so that unbind can remove the listeners set in the
     * constructor.
     */
    private View skipClickView;
    private View adClickView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing from the layout or the view has another type.
        target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_skip, "field 'llSkip' and method 'onViewClicked'");
        target.llSkip = Utils.castView(view, R.id.ll_skip, "field 'llSkip'", LinearLayout.class);
        skipClickView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click's posted
        // reset, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_advertising, "field 'ivAdvertising' and method 'onViewClicked'");
        target.ivAdvertising = Utils.castView(view, R.id.iv_advertising, "field 'ivAdvertising'", ImageView.class);
        adClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        SplashActivity target = this.target;

        // A second unbind fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.flAd = null;
        target.ivLogo = null;
        target.tvSecond = null;
        target.llSkip = null;
        target.ivAdvertising = null;

        // Removing the listeners drops the anonymous classes' reference to target, so the views no
        // longer hold the activity after unbind.
        skipClickView.setOnClickListener(null);
        skipClickView = null;
        adClickView.setOnClickListener(null);
        adClickView = null;


    }
}
