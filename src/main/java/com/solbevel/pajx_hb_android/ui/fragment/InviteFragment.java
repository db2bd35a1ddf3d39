/*
 * Runs a dialog with a phone field and an invite button that passes the trimmed input to a
 * caller-supplied listener. The fragment does no checking or sending of its own.
 */
package com.solbevel.pajx_hb_android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.solbevel.pajx_hb_android.R;

/**
 * 邀请输入框：输入手机号，点击“邀请”交给 OnViewClickListener
 */
public class InviteFragment extends DialogFragment {

    /**
     * Must be set before the button is tapped; the click handler calls it without a null check.
     */
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onViewClick(String strPhone);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        EditText etPhone = view.findViewById(R.id.et_invite_phone);
        // Surrounding spaces are trimmed, and an empty field reaches the listener as an empty
        // string.
        view.findViewById(R.id.btn_invite).setOnClickListener(v ->
                onViewClickListener.onViewClick(etPhone.getText().toString().trim()));
        return view;
    }
}
