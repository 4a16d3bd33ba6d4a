/*
 * Plain mutable holder of ten String fields, each exposed through a matching getter and setter
 * that store and return the value unchanged, with no checks or conversion; every field reads null
 * until its setter runs.
 */
package com.jk.mall.model;

public class MallGift {

    private String addressId;
    private String codeTotal;
    private String mark;
    /**
     * Number and ShopCartType start with a capital letter. Mappers that work by field name match
     * them exactly as written, while JavaBeans introspection of getNumber and getShopCartType
     * reports the properties as number and shopCartType, so the two kinds of tools expect
     * different keys.
     */
    private String Number;
    private String productCode;
    private String productName;
    private String ShopCartType;
    /**
     * The accessors for eMark, iShopCart and pCode keep the lowercase first letter (geteMark,
     * getiShopCart, getpCode), so JavaBeans introspection gives back the same names as the fields;
     * renaming one to the getEMark style would change its property name to EMark.
     */
    private String eMark;
    private String iShopCart;
    private String pCode;

    public String getAddressId() {
        return addressId;
    }

    public String getCodeTotal() {
        return codeTotal;
    }

    public String getMark() {
        return mark;
    }

    public String getNumber() {
        return Number;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getShopCartType() {
        return ShopCartType;
    }

    public String geteMark() {
        return eMark;
    }

    public String getiShopCart() {
        return iShopCart;
    }

    public String getpCode() {
        return pCode;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCodeTotal(String codeTotal) {
        this.codeTotal = codeTotal;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShopCartType(String ShopCartType) {
        this.ShopCartType = ShopCartType;
    }

    public void seteMark(String eMark) {
        this.eMark = eMark;
    }

    public void setiShopCart(String iShopCart) {
        this.iShopCart = iShopCart;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }
}
