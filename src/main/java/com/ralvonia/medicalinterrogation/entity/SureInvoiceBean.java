/*
 * Wraps one invoice entry in an outer object whose single field holds a nested static class of
 * seven invoice strings. The outer field is public and null until set, so a caller must assign it
 * before reading the inner values through it. The inner fields are also public, with plain
 * accessors beside them, and no method checks any value.
 */
package com.ralvonia.medicalinterrogation.entity;

public class SureInvoiceBean {

    public OrdersInvoiceEntityBean ordersInvoiceEntity;

    public OrdersInvoiceEntityBean getOrdersInvoiceEntity() {
        return ordersInvoiceEntity;
    }

    public void setOrdersInvoiceEntity(OrdersInvoiceEntityBean ordersInvoiceEntity) {
        this.ordersInvoiceEntity = ordersInvoiceEntity;
    }

    /**
     * Static nested class, so an entity can be created and filled on its own without an outer
     * SureInvoiceBean instance.
     */
    public static class OrdersInvoiceEntityBean {

        public String consigneeEmail;
        public String consigneeName;
        public String consigneeType;
        /**
         * content starts as the string "0" rather than null, so a fresh entity reports "0" until
         * setContent changes it; the other six fields start null.
         */
        public String content="0";
        public String invoiceTip;
        public String invoiceType;
        public String taxPayerNumber;

        public String getConsigneeEmail() {
            return consigneeEmail;
        }

        public void setConsigneeEmail(String consigneeEmail) {
            this.consigneeEmail = consigneeEmail;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public String getConsigneeType() {
            return consigneeType;
        }

        public void setConsigneeType(String consigneeType) {
            this.consigneeType = consigneeType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInvoiceTip() {
            return invoiceTip;
        }

        public void setInvoiceTip(String invoiceTip) {
            this.invoiceTip = invoiceTip;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getTaxPayerNumber() {
            return taxPayerNumber;
        }

        public void setTaxPayerNumber(String taxPayerNumber) {
            this.taxPayerNumber = taxPayerNumber;
        }
    }
}
