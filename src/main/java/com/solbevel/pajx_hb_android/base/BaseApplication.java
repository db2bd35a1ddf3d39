/*
 * Stores the application Context in a static field at start-up, so helpers without parameters can
 * reach it through getContext.
 */
package com.solbevel.pajx_hb_android.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局 Context，供 SharePreferencesUtil、UIUtil 等无参工具类使用
 */
public class BaseApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Returns null until Application.onCreate has run.
     */
    public static Context getContext() {
        return appContext;
    }
}
