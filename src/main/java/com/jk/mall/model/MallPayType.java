package com.jk.mall.model;

import java.io.Serializable;

/**
 * A pay type the server offers for an order: its code (PayUtils.PAY_TYPE_*) and the product code
 * sent with the payment.
 */
public class MallPayType implements Serializable {
    private String payType;
    private String productCode;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
