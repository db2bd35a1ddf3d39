package com.solbevel.pajx_hb_android.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solbevel.pajx_hb_android.R;

/**
 * 加载框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_loading)).setText(message);
    }
}
