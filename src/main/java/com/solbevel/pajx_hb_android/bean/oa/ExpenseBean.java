/*
 * Mutable expense line with amount, type and description, each a plain string with a getter and
 * setter. The amount is neither parsed nor checked here, so callers must validate it as a number.
 */
package com.solbevel.pajx_hb_android.bean.oa;

/**
 * 报销明细
 */
public class ExpenseBean {

    private String amount;
    private String type;
    private String desc;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
