/*
 * Plain data holder for one drug entry, with 31 String fields, each exposed through a matching
 * getter and setter. No value is parsed, checked or defaulted: every field starts as null and
 * keeps whatever a setter last stored, so amounts, prices, flags, ids and times all reach callers
 * as text. It is a top-level class and a different type from the PrescriptionBean.DrugListBean
 * that DrugInfoDeliver copies from, so edits here do not change that type.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class DrugListBean {

    /**
     * amount, maxAmount and minAmount are text, so comparing them needs parsing by the caller; a
     * plain string compare puts "10" before "9".
     */
    private String amount;
    private String companyCode;
    /**
     * connectDrugId and connectedDrugIds are separate fields with no link kept between them;
     * setting one leaves the other as it was.
     */
    private String connectDrugId;
    private String connectedDrugIds;
    /**
     * createTime and updateTime are held as text, unlike the long fields of the same names in
     * ElectronicMedicalRecord, so they cannot be compared numerically without parsing.
     */
    private String createTime;
    private String dayTime;
    private String desInfo;
    private String dese;
    private String extId;
    private String id;
    /**
     * isRxDrug is a string, not a boolean like isRX in DrugDetail.ProductBean, and its value is
     * never interpreted in this class.
     */
    private String isRxDrug;
    private String manufacturer;
    /**
     * marketPrice, originalPrice, ourPrice and priceCommission are kept as strings, so no rounding
     * or numeric handling happens here.
     */
    private String marketPrice;
    private String maxAmount;
    private String merchantCode;
    private String minAmount;
    private String originalPrice;
    private String ourPrice;
    private String packing;
    /**
     * prescriptionId is a String here while DrugInfoDeliver keeps an int of the same name, so
     * moving a value between them needs conversion.
     */
    private String prescriptionId;
    private String priceCommission;
    private String productId;
    private String productName;
    private String remark;
    private String takeTime;
    /**
     * tieredPriceFlag and vipPriceFlag are raw strings; this class gives them no meaning or
     * allowed values.
     */
    private String tieredPriceFlag;
    private String timeUnit;
    private String unit;
    private String updateTime;
    private String usage;
    private String vipPriceFlag;

    public String getAmount() {
        return amount;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getConnectDrugId() {
        return connectDrugId;
    }

    public String getConnectedDrugIds() {
        return connectedDrugIds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getDesInfo() {
        return desInfo;
    }

    public String getDese() {
        return dese;
    }

    public String getExtId() {
        return extId;
    }

    public String getId() {
        return id;
    }

    public String getIsRxDrug() {
        return isRxDrug;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public String getPacking() {
        return packing;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public String getPriceCommission() {
        return priceCommission;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemark() {
        return remark;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public String getTieredPriceFlag() {
        return tieredPriceFlag;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public String getUnit() {
        return unit;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUsage() {
        return usage;
    }

    public String getVipPriceFlag() {
        return vipPriceFlag;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setConnectDrugId(String connectDrugId) {
        this.connectDrugId = connectDrugId;
    }

    public void setConnectedDrugIds(String connectedDrugIds) {
        this.connectedDrugIds = connectedDrugIds;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setDesInfo(String desInfo) {
        this.desInfo = desInfo;
    }

    public void setDese(String dese) {
        this.dese = dese;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRxDrug(String isRxDrug) {
        this.isRxDrug = isRxDrug;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setPriceCommission(String priceCommission) {
        this.priceCommission = priceCommission;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public void setTieredPriceFlag(String tieredPriceFlag) {
        this.tieredPriceFlag = tieredPriceFlag;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setVipPriceFlag(String vipPriceFlag) {
        this.vipPriceFlag = vipPriceFlag;
    }
}
