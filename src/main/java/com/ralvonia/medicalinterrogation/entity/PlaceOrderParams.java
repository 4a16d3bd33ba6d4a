/*
 * Gathers everything needed to place an order into a single parameter object that can only be made
 * through its nested builder. Callers start with builder(), chain setter-style methods that each
 * store one value and return the same builder, then call build(). build() hands the builder to a
 * private constructor, which copies every field across once. The object has getters and no
 * setters, so its fields are fixed after construction. List and invoice references are shared,
 * though, not copied. Any value left unset stays null for references and false for the two
 * booleans, and build() performs no validation.
 */
package com.ralvonia.medicalinterrogation.entity;

import com.jk.mall.model.MallDiseaseCourse;
import com.jk.mall.model.MallProductParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are not declared final, but only the private constructor assigns them. This is why an
 * instance keeps the values it was built with.
 */
public class PlaceOrderParams {
    private boolean isPrescription;
    private String deliveryAddressId;
    private String orderNotes;
    private String prescriptionCode;
    private String paymentType;
    private String prescriptionId;
    private String couponSn;
    /**
     * The invoice type is nested inside SureInvoiceBean, so both types must stay in step with each
     * other.
     */
    private SureInvoiceBean.OrdersInvoiceEntityBean ordersInvoiceEntity;
    private List<String> medicalImageIds;
    private String patientInfoId;
    private String prescriptionAnswer;
    private List<MallProductParam> productNumList;
    private String source;

    /**
     * Typed as ArrayList rather than List, so the builder accepts only an ArrayList. Any other
     * List implementation will not compile here.
     */
    private ArrayList<MallDiseaseCourse.Service> diseaseCourseService;

    private boolean isCnDrugs;

    private String deliveryWayId;
    private String ruleSn;

    /**
     * This is the only way to get a builder, because the builder's constructor is private. Each
     * call returns a fresh builder with all fields at their defaults.
     */
    public static PlaceOrderParamsBuilder builder() {
        return new PlaceOrderParamsBuilder();
    }

    public String getCouponSn() {
        return couponSn;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public String getDeliveryWayId() {
        return deliveryWayId;
    }

    public ArrayList<MallDiseaseCourse.Service> getDiseaseCourseService() {
        return diseaseCourseService;
    }

    public List<String> getMedicalImageIds() {
        return medicalImageIds;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public SureInvoiceBean.OrdersInvoiceEntityBean getOrdersInvoiceEntity() {
        return ordersInvoiceEntity;
    }

    public String getPatientInfoId() {
        return patientInfoId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPrescriptionAnswer() {
        return prescriptionAnswer;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public List<MallProductParam> getProductNumList() {
        return productNumList;
    }

    public String getRuleSn() {
        return ruleSn;
    }

    public String getSource() {
        return source;
    }

    /**
     * The boolean getters are named isCnDrugs and isPrescription, while the builder methods are
     * cnDrugs and prescription. Name-based mapping sees different names on each side.
     */
    public boolean isCnDrugs() {
        return isCnDrugs;
    }

    public boolean isPrescription() {
        return isPrescription;
    }

    /**
     * Copies all seventeen builder fields one to one. A field added to both classes must also be
     * added here, or it will silently stay at its default.
     */
    private PlaceOrderParams(PlaceOrderParamsBuilder builder) {
        this.isPrescription = builder.isPrescription;
        this.deliveryAddressId = builder.deliveryAddressId;
        this.orderNotes = builder.orderNotes;
        this.prescriptionCode = builder.prescriptionCode;
        this.paymentType = builder.paymentType;
        this.prescriptionId = builder.prescriptionId;
        this.couponSn = builder.couponSn;
        this.ordersInvoiceEntity = builder.ordersInvoiceEntity;
        this.medicalImageIds = builder.medicalImageIds;
        this.patientInfoId = builder.patientInfoId;
        this.prescriptionAnswer = builder.prescriptionAnswer;
        this.productNumList = builder.productNumList;
        this.source = builder.source;
        this.diseaseCourseService = builder.diseaseCourseService;
        this.isCnDrugs = builder.isCnDrugs;
        this.deliveryWayId = builder.deliveryWayId;
        this.ruleSn = builder.ruleSn;
    }

    /**
     * A mutable staging object. It is reusable: calling build() again yields a new
     * PlaceOrderParams with the builder's current values, and any list instances are shared
     * between those results.
     */
    public static class PlaceOrderParamsBuilder {
        /**
         * These mirror the outer fields exactly. An untouched builder produces false, false and
         * nulls.
         */
        private boolean isPrescription;
        private String deliveryAddressId;
        private String orderNotes;
        private String prescriptionCode;
        private String paymentType;
        private String prescriptionId;
        private String couponSn;
        private SureInvoiceBean.OrdersInvoiceEntityBean ordersInvoiceEntity;
        private List<String> medicalImageIds;
        private String patientInfoId;
        private String prescriptionAnswer;
        private List<MallProductParam> productNumList;
        private String source;

        private ArrayList<MallDiseaseCourse.Service> diseaseCourseService;

        private boolean isCnDrugs;

        private String deliveryWayId;
        private String ruleSn;

        /**
         * Performs no checks. For example, prescription(true) with no prescriptionId still builds,
         * leaving prescriptionId null.
         */
        public PlaceOrderParams build() {
            return new PlaceOrderParams(this);
        }

        /**
         * Assigns without "this." because the parameter name cnDrugs differs from the field name
         * isCnDrugs.
         */
        public PlaceOrderParamsBuilder cnDrugs(boolean cnDrugs) {
            isCnDrugs = cnDrugs;
            return this;
        }

        public PlaceOrderParamsBuilder couponSn(String couponSn) {
            this.couponSn = couponSn;
            return this;
        }

        public PlaceOrderParamsBuilder deliveryAddressId(String deliveryAddressId) {
            this.deliveryAddressId = deliveryAddressId;
            return this;
        }

        public PlaceOrderParamsBuilder deliveryWayId(String deliveryWayId) {
            this.deliveryWayId = deliveryWayId;
            return this;
        }

        /**
         * Keeps the caller's ArrayList itself, and the built object will hold that same instance.
         */
        public PlaceOrderParamsBuilder diseaseCourseService(ArrayList<MallDiseaseCourse.Service> diseaseCourseService) {
            this.diseaseCourseService = diseaseCourseService;
            return this;
        }

        public PlaceOrderParamsBuilder medicalImageIds(List<String> medicalImageIds) {
            this.medicalImageIds = medicalImageIds;
            return this;
        }

        public PlaceOrderParamsBuilder orderNotes(String orderNotes) {
            this.orderNotes = orderNotes;
            return this;
        }

        public PlaceOrderParamsBuilder ordersInvoiceEntity(SureInvoiceBean.OrdersInvoiceEntityBean ordersInvoiceEntity) {
            this.ordersInvoiceEntity = ordersInvoiceEntity;
            return this;
        }

        public PlaceOrderParamsBuilder patientInfoId(String patientInfoId) {
            this.patientInfoId = patientInfoId;
            return this;
        }

        public PlaceOrderParamsBuilder paymentType(String paymentType) {
            this.paymentType = paymentType;
            return this;
        }

        public PlaceOrderParamsBuilder prescription(boolean prescription) {
            isPrescription = prescription;
            return this;
        }

        public PlaceOrderParamsBuilder prescriptionAnswer(String prescriptionAnswer) {
            this.prescriptionAnswer = prescriptionAnswer;
            return this;
        }

        public PlaceOrderParamsBuilder prescriptionCode(String prescriptionCode) {
            this.prescriptionCode = prescriptionCode;
            return this;
        }

        public PlaceOrderParamsBuilder prescriptionId(String prescriptionId) {
            this.prescriptionId = prescriptionId;
            return this;
        }

        /**
         * Stores the list by reference, so changes made after build() show up in the built object.
         */
        public PlaceOrderParamsBuilder productNumList(List<MallProductParam> productNumList) {
            this.productNumList = productNumList;
            return this;
        }

        public PlaceOrderParamsBuilder ruleSn(String ruleSn) {
            this.ruleSn = ruleSn;
            return this;
        }

        public PlaceOrderParamsBuilder source(String source) {
            this.source = source;
            return this;
        }

        /**
         * Private so that instances come only from PlaceOrderParams.builder().
         */
        private PlaceOrderParamsBuilder() {

        }
    }
}
