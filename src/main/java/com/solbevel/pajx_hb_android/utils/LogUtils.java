package com.solbevel.pajx_hb_android.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String msg) {
        Log.d("pajx_hb", msg);
    }
}
