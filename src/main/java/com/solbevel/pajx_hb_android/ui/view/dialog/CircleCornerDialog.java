package com.solbevel.pajx_hb_android.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbevel.pajx_hb_android.R;

/**
 * 圆角确认框：标题、内容、取消与确认按钮
 */
public class CircleCornerDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    private final EditText etVerifyCode;
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirmClick(EditText etVerifyCode);
    }

    public CircleCornerDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_circle_corner);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMessage = findViewById(R.id.tv_dialog_message);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);
        etVerifyCode = findViewById(R.id.et_dialog_code);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirmClick(etVerifyCode);
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }
}
