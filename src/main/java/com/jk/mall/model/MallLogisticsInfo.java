/*
 * Mutable holder of order-related values: a code and message, company name, order code, int order
 * status and shipping number, plus two lists, one of MalllogisticsBean entries and one of nested
 * StagesBean stages. Each field is filled through its own setter with no validation, so the lists
 * stay null and orderStatus reads 0 until set.
 */
package com.jk.mall.model;

import java.util.List;

public class MallLogisticsInfo {

    private String code;
    private String companeName;
    private String msg;
    private String orderCode;
    private int orderStatus;
    private String shippingNo;
    /**
     * Both lists are stored and returned by reference, so a caller that edits a returned list
     * changes this object's contents.
     */
    private List<MalllogisticsBean> logisticsList;
    private List<StagesBean> stages;

    public String getCode() {
        return code;
    }

    public String getCompaneName() {
        return companeName;
    }


    public Object getMsg() {
        return msg;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getShippingNo() {
        return shippingNo;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setCompaneName(String companeName) {
        this.companeName = companeName;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setShippingNo(String shippingNo) {
        this.shippingNo = shippingNo;
    }

    public List<MalllogisticsBean> getLogisticsList() {
        return logisticsList;
    }

    public void setLogisticsList(List<MalllogisticsBean> logisticsList) {
        this.logisticsList = logisticsList;
    }

    public List<StagesBean> getStages() {
        return stages;
    }

    public void setStages(List<StagesBean> stages) {
        this.stages = stages;
    }

    /**
     * One stage entry with an int code, a name, a reach flag and a long time. Because it is
     * static, it can be constructed without an enclosing MallLogisticsInfo, for example when a
     * list of stages is filled by reflection.
     */
    public static class StagesBean {

        private int code;
        private String name;
        private boolean reach;
        /**
         * time is passed through unchanged; nothing here converts or checks it.
         */
        private long time;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public long getTime() {
            return time;
        }

        public boolean isReach() {
            return reach;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReach(boolean reach) {
            this.reach = reach;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
