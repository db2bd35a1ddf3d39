/*
 * Connects AddStudentActivity's fields to the views of its layout on construction and disconnects
 * them in unbind. The two-argument constructor fills each field from the source view and installs
 * the click handler. The one-argument form uses the activity's decor view as source. unbind may
 * run only once, after which the fields are null.
 */
package com.solbevel.pajx_hb_android.ui.activity.mineclass;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbevel.pajx_hb_android.R;

/**
 * Binds the student form fields of AddStudentActivity and routes tv_add_people clicks to
 * onViewClicked.
 */
public class AddStudentActivity_ViewBinding implements Unbinder {
    private AddStudentActivity target;

    private View tvAddPeopleView;

    @UiThread
    public AddStudentActivity_ViewBinding(AddStudentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws at bind time if the id is missing or the view has another type, and
        // the message names the field.
        target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
        target.etGrade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'etGrade'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.spStuSex = Utils.findRequiredViewAsType(source, R.id.sp_stu_sex, "field 'spStuSex'", Spinner.class);
        target.spStuStatus = Utils.findRequiredViewAsType(source, R.id.sp_stu_status, "field 'spStuStatus'", Spinner.class);
        target.spStuGrade = Utils.findRequiredViewAsType(source, R.id.sp_stu_grade, "field 'spStuGrade'", Spinner.class);
        target.spStuClass = Utils.findRequiredViewAsType(source, R.id.sp_stu_class, "field 'spStuClass'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.tv_add_people, "method 'onViewClicked'");
        tvAddPeopleView = view;
        // The debouncing listener drops repeated clicks until the main thread re-enables clicking,
        // so a quick double tap runs onViewClicked once.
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
        AddStudentActivity target = this.target;
        // A second unbind throws rather than passing silently, because target was nulled the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etClass = null;
        target.etGrade = null;
        target.etName = null;
        target.spStuSex = null;
        target.spStuStatus = null;
        target.spStuGrade = null;
        target.spStuClass = null;

        // The listener is removed as well, since it holds target and would keep the activity
        // reachable through the view.
        tvAddPeopleView.setOnClickListener(null);
        tvAddPeopleView = null;
    }
}
