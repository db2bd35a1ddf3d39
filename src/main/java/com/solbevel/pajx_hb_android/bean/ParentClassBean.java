/*
 * Holds one article's title and the address of its page, both read-only.
 */
package com.solbevel.pajx_hb_android.bean;

/**
 * 家长课堂文章：title 标题，htmlpage 文章页地址
 */
public class ParentClassBean {

    private String title;
    private String htmlpage;

    public String getTitle() {
        return title;
    }

    public String getHtmlpage() {
        return htmlpage;
    }
}
