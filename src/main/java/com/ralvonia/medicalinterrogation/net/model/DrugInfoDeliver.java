/*
 * Serializable drug line carrying prices, amounts, packing and prescription references, mostly as
 * strings. It is filled by setters, by the two-value constructor with just product id and amount,
 * or by copying every field from a PrescriptionBean.DrugListBean. getAmountInt is the one derived
 * value: it parses the amount text into an int, with 0 as the fallback.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;

public class DrugInfoDeliver implements Serializable {
    private String amount;
    private String desInfo;
    private String dosage;
    private String manufacturer;
    private String marketPrice;
    private String maxAmount;
    private String minAmount;
    private String ourPrice;
    private String packing;
    private String prescriptionCode;
    /**
     * prescriptionId is the only int field; every other value except the boolean below is text, so
     * numeric checks belong to callers.
     */
    private int prescriptionId;
    private String productId;
    private String productName;
    private String remark;
    private String tieredPriceFlag;
    private String unit;

    /**
     * Copied from the source bean's isRxDrugNeedPaper and false by default.
     */
    private boolean isRxDrugNeedPaper;

    /**
     * Leaves every field null, 0 or false until setters run.
     */
    public DrugInfoDeliver(){}

    /**
     * Sets only productId and amount; the rest stay null, 0 or false.
     */
    public DrugInfoDeliver(String productId, String amount) {
        this.productId = productId;
        this.amount = amount;
    }

    public DrugInfoDeliver(PrescriptionBean.DrugListBean data) {
        // A null source yields an object like the empty constructor's, with nothing copied.
        if (data == null) {
            return;
        }
        this.productId = data.getProductId();
        // Concatenation with "" turns whatever getAmount returns into text, so a value 3 becomes
        // "3"; getAmountInt later parses it back.
        this.amount = data.getAmount() + "";
        // Every remaining field is copied one to one from the matching getter of the source bean.
        this.prescriptionId = data.getPrescriptionId();
        this.prescriptionCode = data.getPrescriptionCode();
        this.productName = data.getProductName();
        this.maxAmount = data.getMaxAmount();
        this.minAmount = data.getMinAmount();
        this.tieredPriceFlag = data.getTieredPriceFlag();
        this.remark = data.getRemark();
        this.packing = data.getPacking();
        this.manufacturer = data.getManufacturer();
        this.dosage = data.getDosage();
        this.desInfo = data.getDesInfo();
        this.marketPrice = data.getMarketPrice();
        this.ourPrice = data.getOurPrice();
        this.unit = data.getUnit();
        this.isRxDrugNeedPaper = data.isRxDrugNeedPaper();
    }


    public String getAmount() {
        return amount;
    }

    public int getAmountInt() {
        // Parses amount as a base-10 int: "12" gives 12, while null, "", "2.5", "abc" or a value
        // past int range throw and give 0, so a 0 result also stands for unparsable input.
        try {
            return Integer.parseInt(amount);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getDesInfo() {
        return desInfo;
    }

    public String getDosage() {
        return dosage;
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

    public String getMinAmount() {
        return minAmount;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public String getPacking() {
        return packing;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public int getPrescriptionId() {
        return prescriptionId;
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

    public String getTieredPriceFlag() {
        return tieredPriceFlag;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isRxDrugNeedPaper() {
        return isRxDrugNeedPaper;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDesInfo(String desInfo) {
        this.desInfo = desInfo;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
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

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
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

    public void setRxDrugNeedPaper(boolean rxDrugNeedPaper) {
        isRxDrugNeedPaper = rxDrugNeedPaper;
    }

    public void setTieredPriceFlag(String tieredPriceFlag) {
        this.tieredPriceFlag = tieredPriceFlag;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
