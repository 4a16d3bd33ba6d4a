/*
 * Holds seven independent string codes, each stored and returned unchanged by its own getter and
 * setter pair. Nothing here validates, trims or links the fields, so each getter returns null
 * until its setter runs, and setting one code never affects another.
 */
package com.jk.mall.model;

/**
 * 获取商品code
 */
public class GetProductCode {

    private String order;
    private String orderDiabetes;
    private String mind;
    private String orderZhenao;
    private String ask;
    private String suggestDiabetes;
    private String suggest;

    public String getAsk() {
        return ask;
    }

    public String getMind() {
        return mind;
    }

    public String getOrder() {
        return order;
    }


    public String getOrderDiabetes() {
        return orderDiabetes;
    }

    public String getOrderZhenao() {
        return orderZhenao;
    }

    public String getSuggest() {
        return suggest;
    }


    public String getSuggestDiabetes() {
        return suggestDiabetes;
    }


    /**
     * Setters accept any value, including null or empty strings, and overwrite the previous code
     * without checks.
     */
    public void setAsk(String ask) {
        this.ask = ask;
    }

    public void setMind(String mind) {
        this.mind = mind;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderDiabetes(String orderDiabetes) {
        this.orderDiabetes = orderDiabetes;
    }

    public void setOrderZhenao(String orderZhenao) {
        this.orderZhenao = orderZhenao;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setSuggestDiabetes(String suggestDiabetes) {
        this.suggestDiabetes = suggestDiabetes;
    }

}
