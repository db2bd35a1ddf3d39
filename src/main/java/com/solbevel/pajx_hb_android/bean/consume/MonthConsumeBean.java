/*
 * Pairs a day's deal_time with that day's payment total, both stored as strings.
 */
package com.solbevel.pajx_hb_android.bean.consume;

/**
 * 某月中一天的消费合计
 */
public class MonthConsumeBean {
    private String deal_time;
    private String payment_sum;

    public String getDeal_time() {
        return deal_time;
    }

    public String getPayment_sum() {
        return payment_sum;
    }
}
