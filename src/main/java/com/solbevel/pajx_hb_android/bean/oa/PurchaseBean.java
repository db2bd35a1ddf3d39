/*
 * Mutable purchase line with name, quantity, unit, specification and price, each a string with a
 * getter and setter. Quantity and price stay as text here, so any total must be computed by
 * callers after parsing them. That parsing must also handle blank or non-numeric values.
 */
package com.solbevel.pajx_hb_android.bean.oa;

/**
 * 采购明细
 */
public class PurchaseBean {

    private String name;
    private String num;
    private String unit;
    private String spec;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
