/*
 * Holds version details from a response (the version string, the package download address and the
 * update notes), exposed through getters only.
 */
package com.solbevel.pajx_hb_android.bean;

/**
 * 线上版本信息：version 版本号，download_url 安装包地址，update_content 更新说明
 */
public class AppBean {

    private String version;
    private String download_url;
    private String update_content;

    public String getVersion() {
        return version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getUpdate_content() {
        return update_content;
    }
}
