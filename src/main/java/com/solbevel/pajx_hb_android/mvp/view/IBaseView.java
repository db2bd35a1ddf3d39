/*
 * Callbacks a page implements to receive request results. Only showLoading, hideLoading and
 * onRequestError must be written; success, finish and download do nothing by default, and a
 * connection failure shows a toast.
 */
package com.solbevel.pajx_hb_android.mvp.view;

import com.solbevel.pajx_hb_android.utils.UIUtil;

import okhttp3.ResponseBody;

/**
 * 页面回调：请求结果由 GetDataPresenterImpl 在主线程回调；默认处理由页面基类共用
 */
public interface IBaseView {

    void showLoading(String msg);

    void hideLoading();

    default void onRequestSuccess(String data, String msg, int code, String tag) {
    }

    void onRequestError(String msg, int code, String tag);

    default void onLoadError(Throwable throwable) {
        UIUtil.showToast("连接失败");
    }

    default void onRequestFinished() {
    }

    default void onDownloadSuccess(ResponseBody body) {
    }
}
