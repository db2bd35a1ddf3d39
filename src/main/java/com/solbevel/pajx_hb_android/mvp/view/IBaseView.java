package com.solbevel.pajx_hb_android.mvp.view;

import okhttp3.ResponseBody;

/**
 * 页面回调：请求结果由 GetDataPresenterImpl 在主线程回调
 */
public interface IBaseView {

    void showLoading(String msg);

    void hideLoading();

    void onRequestSuccess(String data, String msg, int code, String tag);

    void onRequestError(String msg, int code, String tag);

    void onLoadError(Throwable throwable);

    void onRequestFinished();

    void onDownloadSuccess(ResponseBody body);
}
