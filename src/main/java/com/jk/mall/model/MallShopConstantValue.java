/*
 * Holds shop-wide shipping settings: a free-shipping string, a minimum and a description.
 * freeShippingMin is an Integer, so it is null rather than 0 when unset, and unboxing that null
 * into an int throws NullPointerException.
 */
package com.jk.mall.model;

/**
 * 全局变量配置信息实体类
 */
public class MallShopConstantValue
{
    private String freeShipping;
    private Integer freeShippingMin;
    private String shippingDesc;

    public MallShopConstantValue(){}



    public String getFreeShipping() {
        return freeShipping;
    }

    public Integer getFreeShippingMin() {
        return freeShippingMin;
    }

    public String getShippingDesc() {
        return shippingDesc;
    }

    public void setFreeShipping(String freeShipping) {
        this.freeShipping = freeShipping;
    }

    public void setFreeShippingMin(Integer freeShippingMin) {
        this.freeShippingMin = freeShippingMin;
    }

    public void setShippingDesc(String shippingDesc) {
        this.shippingDesc = shippingDesc;
    }
}
