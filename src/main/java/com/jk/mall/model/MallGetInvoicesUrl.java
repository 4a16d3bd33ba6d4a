/*
 * Invoice record of URL, order type, invoice code and invoice number strings, stored and returned
 * unchanged.
 */
package com.jk.mall.model;

public class MallGetInvoicesUrl {

    /**
     * Field names start with a capital letter, while the accessors use the usual getUrl/setUrl
     * form.
     */
    private String Url;
    private String OrdersType;
    private String InvoiceCode;
    private String InvoiceNumber;

    public String getInvoiceCode() {
        return InvoiceCode;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public String getOrdersType() {
        return OrdersType;
    }

    public String getUrl() {
        return Url;
    }

    /**
     * No this is needed: the parameter name differs from the field only in case, and Java is
     * case-sensitive.
     */
    public void setInvoiceCode(String invoiceCode) {
        InvoiceCode = invoiceCode;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    public void setOrdersType(String ordersType) {
        OrdersType = ordersType;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
