/*
 * One day's campus spending: the total as a string and a list of payments, each with time, place
 * and amount as strings.
 */
package com.solbevel.pajx_hb_android.bean.consume;

import java.util.List;

/**
 * 一天的校园消费：合计与各笔记录
 */
public class SchoolConsumeBean {
    private String payment_sum;
    /**
     * Null when the data has no list, since no default is assigned.
     */
    private List<ConsumeBean> payment_books;

    public String getPayment_sum() {
        return payment_sum;
    }

    public List<ConsumeBean> getPayment_books() {
        return payment_books;
    }

    public static class ConsumeBean {
        private String deal_time;
        private String deal_place;
        private String deal_money;

        public String getDeal_time() {
            return deal_time;
        }

        public String getDeal_place() {
            return deal_place;
        }

        public String getDeal_money() {
            return deal_money;
        }
    }
}
