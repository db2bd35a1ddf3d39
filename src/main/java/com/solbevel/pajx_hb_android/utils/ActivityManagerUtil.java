package com.solbevel.pajx_hb_android.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的页面，用于关闭其它页面或退出应用
 */
public class ActivityManagerUtil {

    private static final ActivityManagerUtil instance = new ActivityManagerUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagerUtil getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //关闭除 keep 之外的所有页面
    public void finishOtherActivities(Context keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity(Context context) {
        finishOtherActivities(null);
    }

    public void exitApp(Context context) {
        finishAllActivity(context);
    }
}
