/*
 * Start-up advertisement settings: an int switch enable_ad, an int ad_time and a list of ads. Each
 * ad has a start and end time, a picture, a redirect address and a title, all stored as strings.
 */
package com.solbevel.pajx_hb_android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页广告
 */
public class SplashBean {

    private int enable_ad;
    private int ad_time;
    /**
     * Starts as an empty list, so getAd_list returns an empty list rather than null unless the
     * field is replaced.
     */
    private List<AdListBean> ad_list = new ArrayList<>();

    public int getEnable_ad() {
        return enable_ad;
    }

    public int getAd_time() {
        return ad_time;
    }

    public List<AdListBean> getAd_list() {
        return ad_list;
    }

    public static class AdListBean {
        private String start_time;
        private String end_time;
        private String pic_url;
        private String redirect_url;
        private String title;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getTitle() {
            return title;
        }
    }
}
