package com.solbevel.pajx_hb_android.utils;

import com.solbevel.pajx_hb_android.base.BaseApplication;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
