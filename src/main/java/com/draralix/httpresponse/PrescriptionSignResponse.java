/*
 * Signed electronic prescription: info holds the header and drugList the prescribed products with
 * dose and schedule. Every value, including prices, counts and ids, is a string, so callers
 * convert numbers themselves.
 */
package com.draralix.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class PrescriptionSignResponse extends BaseResponse implements Serializable {// 处方药信息

    private static final long serialVersionUID = -5466260127801211626L;

    /**
     * One prescribed product; dosage and packing are free text as sent, such as a dosage of 1 or a
     * count per box, so the field type implies no unit.
     */
    public static class DrugList implements Serializable {

        private static final long serialVersionUID = 6728531018123796922L;
        /**
         * 单药数量
         */
        public String amount;
        /**
         * 服用剂量 如 1
         */
        public String dosage;

        /**
         * 药厂
         */
        public String manufacturer;

        /**
         * 本店售价
         */
        public String ourPrice;

        /**
         * 规格 如60粒或60粒/盒
         */
        public String packing;

        /**
         * 产品编码
         */
        public String productId;

        /**
         * 通用名称
         */
        public String productName;
        /**
         * 进价
         */
        public String purchasePrice;
        /**
         * 服用时间间隔
         */
        public String takeTime;
        /**
         * 服用次数
         */
        public String timesADay;
        /**
         * 服用方式
         */
        public String usage;

    }

    /**
     * Prescription header; ids and times arrive as strings and are not parsed into numbers or
     * dates here.
     */
    public static class Info implements Serializable {
        private static final long serialVersionUID = -7390843166376172791L;
        /**
         * 检测记录子表ID
         */
        public String archiveId;
        /**
         * 处方编号
         */
        public String code;
        /**
         * 创建时间
         */
        public String createTime;
        /**
         * 疾病诊断
         */
        public String diagnosis;
        /**
         * 医生id
         */
        public String doctorId;
        /**
         * 真实姓名
         */
        public String doctorName;
        /**
         * 电子处方id
         */
        public String id;
        /**
         * 更新时间
         */
        public String updateTime;
    }

    /**
     * Both stay null when the payload lacks them, since neither has a default.
     */
    public ArrayList<DrugList> drugList;

    public Info info;

}
