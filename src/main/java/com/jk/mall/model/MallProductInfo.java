/*
 * Carries what a product detail screen shows about one item: identity and sale status, prices and
 * promotion text, sales and rating figures, shipping and guarantee text, drug data such as the OTC
 * flag and level, stock left, and nested packing and certificate-image lists. It is a plain
 * mutable holder with no logic. Each accessor returns its field as stored and each setter
 * overwrites it. Many fields are public, so they can be read or written directly as well as
 * through accessors, and both routes touch the same storage.
 */
package com.jk.mall.model;

import java.util.ArrayList;

/**
 * 商城展示商品详情信息
 *
 */

public class MallProductInfo
{
    private String productCode;
    /**
     * Sale status is a string, not a boolean, and no accepted values are checked here.
     */
    private String isSell;
    private String productName;
    /**
     * Shares its name with the accessor isCollection(). Java keeps fields and methods in separate
     * namespaces, so both resolve, and setCollection writes this same field.
     */
    public boolean isCollection;
    private String collectionId;
    private boolean isThirdProduct;

    private String ourPrice;
    private String marketPrice;
    public String priceType;
    /**
     * Sales, rate, count and price-reduction values are strings. Arithmetic needs parsing first,
     * and null is the default when unset.
     */
    public String monthSales;
    public String goodEvaluateRate;
    public String userEvaluateNum;
    public String productActivityType;
    public String priceReduce;
    public String coursOfTreatment;

    public String freight;
    public String slogan;
    public String refundGuaranteeDesciptions;
    /**
     * Capitalised public field, reached by getMerchantService and setMerchantService as well as
     * directly.
     */
    public String MerchantService;
    /**
     * Read through isContainOTC() and written through setContainOTC, following the bean convention
     * that drops the leading "is" from a boolean property name.
     */
    private boolean isContainOTC;

    /**
     * A lower-case letter before a capital gives the accessor names geteMark and seteMark. The
     * same pattern yields getiShopCart and setiShopCart for iShopCart.
     */
    private String eMark;
    private String productSpecialInfo;
    /**
     * The only int field, so it defaults to 0 rather than null, and an unset value cannot be told
     * apart from a real zero.
     */
    private int productLeft;
    private String packing;
    private String productEffect;
    public String Manual;// 药品说明书
    public String OTCLevel;
    /**
     * Private, unlike the other capitalised fields, so only getManufacturer and setManufacturer
     * reach it.
     */
    private String Manufacturer;
    private String productDescription;
    private String sellerInfo;
    /**
     * The setters for packings and certificate images keep the exact list passed in without
     * copying it, so later changes to that list show through the getters. Both are null until set.
     */
    public ArrayList<MallPackings> packings;
    private String iShopCart;
    public ArrayList<MallCertificateImage> certificateImageLists;

    public boolean isContainOTC() {
        return isContainOTC;
    }
    public String getManual() {
        return Manual;
    }
    public String getIsSell() {
        return isSell;
    }
    public ArrayList<MallCertificateImage> getCertificateImageLists() {
        return certificateImageLists;
    }
    public ArrayList<MallPackings> getPackings() {
        return packings;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getCoursOfTreatment() {
        return coursOfTreatment;
    }

    public boolean isThirdProduct() {
        return isThirdProduct;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public String getGoodEvaluateRate() {
        return goodEvaluateRate;
    }

    public String getUserEvaluateNum() {
        return userEvaluateNum;
    }

    public String getProductActivityType() {
        return productActivityType;
    }

    public String getPriceReduce() {
        return priceReduce;
    }

    public String getFreight() {
        return freight;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getRefundGuaranteeDesciptions() {
        return refundGuaranteeDesciptions;
    }

    public String getMerchantService() {
        return MerchantService;
    }

    public String geteMark() {
        return eMark;
    }

    public String getProductSpecialInfo() {
        return productSpecialInfo;
    }

    public int getProductLeft() {
        return productLeft;
    }

    public String getPacking() {
        return packing;
    }

    public String getProductEffect() {
        return productEffect;
    }

    public String getOTCLevel() {
        return OTCLevel;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getSellerInfo() {
        return sellerInfo;
    }

    public String getiShopCart() {
        return iShopCart;
    }

    public void setCertificateImageLists(ArrayList<MallCertificateImage> certificateImageLists) {
        this.certificateImageLists = certificateImageLists;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setContainOTC(boolean containOTC) {
        isContainOTC = containOTC;
    }

    public void setCoursOfTreatment(String coursOfTreatment) {
        this.coursOfTreatment = coursOfTreatment;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGoodEvaluateRate(String goodEvaluateRate) {
        this.goodEvaluateRate = goodEvaluateRate;
    }

    public void setIsSell(String isSell) {
        this.isSell = isSell;
    }

    public void setManual(String manual) {
        Manual = manual;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMerchantService(String merchantService) {
        MerchantService = merchantService;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public void setOTCLevel(String OTCLevel) {
        this.OTCLevel = OTCLevel;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public void setPackings(ArrayList<MallPackings> packings) {
        this.packings = packings;
    }

    public void setPriceReduce(String priceReduce) {
        this.priceReduce = priceReduce;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setProductActivityType(String productActivityType) {
        this.productActivityType = productActivityType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductEffect(String productEffect) {
        this.productEffect = productEffect;
    }

    public void setProductLeft(int productLeft) {
        this.productLeft = productLeft;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSpecialInfo(String productSpecialInfo) {
        this.productSpecialInfo = productSpecialInfo;
    }

    public void setRefundGuaranteeDesciptions(String refundGuaranteeDesciptions) {
        this.refundGuaranteeDesciptions = refundGuaranteeDesciptions;
    }

    public void setSellerInfo(String sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setThirdProduct(boolean thirdProduct) {
        isThirdProduct = thirdProduct;
    }

    public void setUserEvaluateNum(String userEvaluateNum) {
        this.userEvaluateNum = userEvaluateNum;
    }

    public void seteMark(String eMark) {
        this.eMark = eMark;
    }

    public void setiShopCart(String iShopCart) {
        this.iShopCart = iShopCart;
    }
}
