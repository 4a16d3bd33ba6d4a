/*
 * Serializable promotion with a discount string, a name and a list of Service entries, each
 * Service holding a course code, an int price, a name and an int show type. All accessors store
 * and return values unchanged.
 */
package com.jk.mall.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MallDiseaseCourse implements Serializable {

    /**
     * Fixed UID keeps serialized forms of the outer object readable across compatible changes.
     */
    private static final long serialVersionUID = -2592802057381616471L;
    private String discounts;
    private String promotionName;
    /**
     * The list and its Service elements must all be serializable for the whole object to
     * serialize; ArrayList and Service both are.
     */
    private ArrayList<Service> services;

    public String getDiscounts() {
        return discounts;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public ArrayList<Service> getServices() {
        return services;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    /**
     * Declares no serialVersionUID, so the JVM computes one from the class shape and changing
     * Service's fields alters it.
     */
    public static class Service implements Serializable {

        private String courseCode;
        private int price;
        private String serviceName;
        private int showType;

        public String getCourseCode() {
            return courseCode;
        }

        public int getPrice() {
            return price;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getShowType() {
            return showType;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
    }
}
