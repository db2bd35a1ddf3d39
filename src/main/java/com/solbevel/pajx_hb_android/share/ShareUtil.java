/*
 * Wraps one-call sharing of a web link.
 */
package com.solbevel.pajx_hb_android.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享
 */
public class ShareUtil {

    /**
     * 分享网页链接（标题、描述、地址）；imgUrl 为缩略图地址，当前分享面板不显示缩略图
     */
    public static void shareWeb(Activity activity, String url, String title, String desc, String imgUrl, UMShareListener listener) {
        // Builds the link card from url, title and description, then starts the share action for
        // the activity and reports results to listener.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        new ShareAction(activity).withMedia(web).setCallback(listener).share();
    }
}
