/*
 * Groups one prescription id with the list of drug lines it covers, each line a PrescriptionCls
 * whose values, prices and quantity included, are all kept as strings. Nothing is parsed or
 * checked here, so callers that add up or compare prices must convert the strings themselves.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 去支付的处方笺
 */
public class GoPayPrescription {

    /**
     * preId	String	处方ID
     * prescription	Array	处方信息
     */

    private String preId;
    /**
     * Stored and returned as the same list instance, so edits made through getPrescription change
     * this object; null until set.
     */
    private ArrayList<PrescriptionCls> Prescription;

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public ArrayList<PrescriptionCls> getPrescription() {
        return Prescription;
    }

    public void setPrescription(ArrayList<PrescriptionCls> prescription) {
        // Assigns without this because the field name differs in case from the parameter.
        Prescription = prescription;
    }

    /**
     * Implements Serializable, so each line can go through standard Java serialization on its own.
     */
    public static class PrescriptionCls implements Serializable {

        /**
         * productId	String	药品ID
         * currentPrice	String	现价
         * originalPrice	String	原价
         * quantity	String	数量
         * medicetionName	String	药品名称
         * specification	String	规格
         * useVoid	String	用法
         * remarks	String	备注
         */

        private String productId;
        /**
         * Current and original prices are both strings, so a discount must be computed by the
         * caller after parsing each one.
         */
        private String currentPrice;
        private String originalPrice;
        /**
         * Quantity is a string as well; an empty or non-numeric value is not rejected here.
         */
        private String quantity;
        private String medicetionName;
        private String specification;
        private String useVoid;
        private String remarks;

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getMedicetionName() {
            return medicetionName;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getProductId() {
            return productId;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSpecification() {
            return specification;
        }

        public String getUseVoid() {
            return useVoid;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setMedicetionName(String medicetionName) {
            this.medicetionName = medicetionName;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public void setUseVoid(String useVoid) {
            this.useVoid = useVoid;
        }
    }
}
