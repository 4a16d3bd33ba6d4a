/*
 * Mutable holder for seven independent string values, each read and written through one getter and
 * one setter with no checks or defaults, so any field not set reads as null.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class GetProductCode {

    private String ask;
    private String mind;
    private String order;
    /**
     * orderZhenao is its own field, independent of order.
     */
    private String orderZhenao;
    private String suggest;
    /**
     * suggestDiabetes and orderDiabetes are separate from suggest and order; setting one never
     * changes the other.
     */
    private String suggestDiabetes;
    private String orderDiabetes;


    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getMind() {
        return mind;
    }

    public void setMind(String mind) {
        this.mind = mind;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrderZhenao() {
        return orderZhenao;
    }

    public void setOrderZhenao(String orderZhenao) {
        this.orderZhenao = orderZhenao;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getSuggestDiabetes() {
        return suggestDiabetes;
    }

    public void setSuggestDiabetes(String suggestDiabetes) {
        this.suggestDiabetes = suggestDiabetes;
    }

    public String getOrderDiabetes() {
        return orderDiabetes;
    }

    public void setOrderDiabetes(String orderDiabetes) {
        this.orderDiabetes = orderDiabetes;
    }
}
