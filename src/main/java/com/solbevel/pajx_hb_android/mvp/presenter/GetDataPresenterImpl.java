/*
 * Sends every request as an asynchronous POST through one shared OkHttp client and reports the
 * outcome to an attached IBaseView on the main thread. requestData and downloadFile build a form
 * body and uploadFile a multipart one; all three funnel into send, which shows loading, adds
 * headers and enqueues. deliver then runs hideLoading, the result callback and onRequestFinished
 * in that order. attachView must run before any relative URL is sent.
 */
package com.solbevel.pajx_hb_android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.mvp.view.IBaseView;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：以表单提交到 server_url + url，请求头带 Tag 与当前角色的 Token；
 * 应答 {"code":..,"msg":..,"data":..}，在主线程回调页面，并由此处关闭加载框
 */
public class GetDataPresenterImpl {

    /**
     * Static, so all presenters share one client. Connecting gives up after 10 seconds and each
     * read after 30, and either failure ends in onLoadError.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read only inside main-thread runnables. detachView sets it to null, so late replies are
     * dropped instead of touching a finished page.
     */
    private IBaseView view;
    private String baseUrl;

    public void attachView(IBaseView view, Context context) {
        this.view = view;
        baseUrl = context.getString(R.string.server_url);
    }

    public void detachView() {
        view = null;
    }

    public void requestData(String url, LinkedHashMap<String, String> params, String tag, String loadingMessage) {
        send(url, formBody(params), tag, loadingMessage, false);
    }

    public void downloadFile(String url, LinkedHashMap<String, String> params, String tag, String loadingMessage) {
        send(url, formBody(params), tag, loadingMessage, true);
    }

    public void uploadFile(String url, File file, LinkedHashMap<String, String> params, String tag, String loadingMessage) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        send(url, builder.build(), tag, loadingMessage, false);
    }

    /**
     * Null values are skipped rather than sent, and a null map yields an empty form. LinkedHashMap
     * keeps the fields in the caller's insertion order.
     */
    private RequestBody formBody(LinkedHashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private void send(String url, RequestBody body, final String tag, final String loadingMessage, final boolean download) {
        if (!TextUtils.isEmpty(loadingMessage)) {
            handler.post(() -> {
                if (view != null) {
                    view.showLoading(loadingMessage);
                }
            });
        }
        // For example, "api/app/login" becomes server_url followed by that path, while a url
        // already starting with http is used as given. The Tag header carries the caller's tag.
        Request.Builder request = new Request.Builder()
                .url(url.startsWith("http") ? url : baseUrl + url).post(body).header("Tag", tag);
        UserRoleBean role = SharePreferencesUtil.getInstance().getObject(UserRoleBean.class);
        if (role != null && role.getToken() != null) {
            request.header("Token", role.getToken());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(v -> v.onLoadError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // The body is copied into memory because the try block closes the original. A
                    // download with a failed HTTP status falls through to JSON parsing like a
                    // normal request.
                    if (download && response.isSuccessful()) {
                        ResponseBody file = ResponseBody.create(responseBody.contentType(), responseBody.bytes());
                        deliver(v -> v.onDownloadSuccess(file));
                        return;
                    }
                    // A body that is not a JSON object with a numeric code, empty bodies included,
                    // throws here and ends in onLoadError through the catch.
                    JsonObject json = JsonParser.parseString(responseBody.string()).getAsJsonObject();
                    int code = json.get("code").getAsInt();
                    String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                    JsonElement element = json.get("data");
                    // For example, data "abc" yields abc, {"id":1} yields the text {"id":1},
                    // missing data yields an empty string, and data null yields the text null.
                    String data = element == null ? "" : element.isJsonPrimitive() ? element.getAsString() : element.toString();
                    deliver(v -> {
                        if (code == 200) {
                            v.onRequestSuccess(data, msg, code, tag);
                        } else {
                            v.onRequestError(msg, code, tag);
                        }
                    });
                } catch (Exception e) {
                    deliver(v -> v.onLoadError(e));
                }
            }
        });
    }

    private interface ViewCall {
        void call(IBaseView view);
    }

    /**
     * Every outcome passes through here, so each result closes the dialog and is followed by
     * exactly one onRequestFinished. With no view attached, the whole runnable is skipped.
     */
    private void deliver(ViewCall call) {
        handler.post(() -> {
            if (view != null) {
                view.hideLoading();
                call.call(view);
                view.onRequestFinished();
            }
        });
    }
}
