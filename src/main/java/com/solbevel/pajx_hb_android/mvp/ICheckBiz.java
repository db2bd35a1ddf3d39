/*
 * Callback that receives whether a feature check passed, together with an accompanying message.
 */
package com.solbevel.pajx_hb_android.mvp;

/**
 * 功能权限校验结果回调
 */
public interface ICheckBiz {
    void onCheckResult(boolean allowed, String msg);
}
