/*
 * Wraps an order's invoice details in a nested holder, OrdersInvoiceEntityBean, reached through
 * ordersInvoiceEntity. The outer field is public and null until set, so a caller must create and
 * attach an inner instance before filling or reading it.
 */
package com.jk.mall.model;

/**
 * 发票信息
 */
public class MallSureInvoiceBean {

    public OrdersInvoiceEntityBean ordersInvoiceEntity;

    public OrdersInvoiceEntityBean getOrdersInvoiceEntity() {
        return ordersInvoiceEntity;
    }

    public void setOrdersInvoiceEntity(OrdersInvoiceEntityBean ordersInvoiceEntity) {
        this.ordersInvoiceEntity = ordersInvoiceEntity;
    }

    /**
     * Static, so it can be created without an outer MallSureInvoiceBean. Its fields are public and
     * also exposed by accessors, and both routes read and write the same values.
     */
    public static class OrdersInvoiceEntityBean {
        public String consigneeName;
        public String consigneeType;
        public String taxPayerNumber;
        public String consigneeEmail;
        public String invoiceType;
        public String invoiceTip;
        /**
         * The only field with an initial value, the string "0". Every other field stays null until
         * set, so a new instance returns "0" from getContent and null from the other getters.
         */
        public String content = "0";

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
