package com.solbevel.pajx_hb_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.base.BaseApplication;

/**
 * SharedPreferences 读写；saveObject 以类名为键保存对象的 JSON
 */
public class SharePreferencesUtil {

    private static final SharePreferencesUtil instance = new SharePreferencesUtil();

    public static SharePreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("pajx_hb", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void saveObject(Object object) {
        putString(object.getClass().getSimpleName(), new Gson().toJson(object));
    }

    public <T> T getObject(Class<T> clazz) {
        return new Gson().fromJson(getString(clazz.getSimpleName()), clazz);
    }
}
