/*
 * Holds one mall product as a plain mutable bean: product code, platform id, name, size,
 * manufacturer, two prices, a picture string and two int values, amount and emark. Nothing is
 * checked, converted or derived. Each setter overwrites one field and each getter returns it as
 * stored, so values read as null or 0 until they are set.
 */
package com.jk.mall.model;

/**
 * 商城商品信息对象
 *
 */

public class MallProduct {
    private String productCode;
    private int platformId;
    private String productName;
    private String productSize;
    private String manufacturer;
    /**
     * Both prices are strings. A caller that compares or sums them must parse them and handle null
     * or non-numeric text itself.
     */
    private String ourPrice;
    private String marketPrice;
    private String productPic;

    /**
     * amount and emark are ints that default to 0, so a value never set reads the same as an
     * explicit zero.
     */
    private int amount;
    private int emark;

    public MallProduct()
    {}


    public int getAmount() {
        return amount;
    }

    public int getEmark() {
        return emark;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setEmark(int emark) {
        this.emark = emark;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    /**
     * Joins every field in declaration order. String concatenation prints an unset string as null,
     * so a new instance yields productCode='null', ..., amount=0, emark=0.
     */
    @Override
    public String toString() {
        return "MallProduct{" +
                "productCode='" + productCode + '\'' +
                ", platformId=" + platformId +
                ", productName='" + productName + '\'' +
                ", productSize='" + productSize + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", ourPrice='" + ourPrice + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                ", productPic='" + productPic + '\'' +
                ", amount=" + amount +
                ", emark=" + emark +
                '}';
    }
}
