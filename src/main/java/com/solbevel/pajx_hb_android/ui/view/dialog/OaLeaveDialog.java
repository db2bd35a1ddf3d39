package com.solbevel.pajx_hb_android.ui.view.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * 单选列表对话框：选中一项即回调并关闭
 */
public class OaLeaveDialog {

    private Context context;
    private List<String> items;
    private int selectedIndex;
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirmClick(int position, String text);
    }

    public OaLeaveDialog(Context context) {
        this.context = context;
    }

    public void setLeaveBeans(List<String> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, (dialog, which) -> {
                    confirmListener.onConfirmClick(which, items.get(which));
                    dialog.dismiss();
                })
                .show();
    }
}
