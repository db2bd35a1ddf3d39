// Stand-in for the Umeng share library (not served by any registry): only the members the app calls.
package com.umeng.socialize.bean;

/** Share targets. The stand-in shares through the system share sheet only: {@link #MORE}. */
public enum SHARE_MEDIA {
    MORE
}
