package com.solbevel.pajx_hb_android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solbevel.pajx_hb_android.base.BaseApplication;

public class UIUtil {

    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isConnected();
    }
}
