/*
 * Holds a page of prescription records as public fields with no accessors, so callers read and
 * write the fields directly. The outer class, ListInfo and Drug all implement Serializable, so the
 * whole tree can be serialized together.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MiRecommendedMedicineUsedList implements Serializable {
    /**
     * total is set independently of list, so it need not equal list.size().
     */
    public int total;
    public List<ListInfo> list;

    public static class ListInfo implements Serializable{
        public String id;
        public String askId;
        public String archiveId;
        public String sourceCode;
        public String newPrescriptionCode;
        public String customerId;
        public String customerName;
        public String sex;
        public String age;
        public String ageStr;
        public String doctorId;
        public String doctorName;
        public String applyCode;
        public String applyTime;
        public String status;
        public String reason;
        public String diagnosis;
        public String headImg;
        public String clientVersion;
        public String sourceType;
        public String prescriptionStatus;

        public long createTime;
        public long updateTime;
        public String memo;
        public String prescriptionCode;
        public int smiFlag;
        public String price;
        public String askTime;
        public String overTime;
        public String prescriptionClass;
        public String repetition;
        public String prescriptionSource;
        public String rxDrug;
        public long sendTime;
        public String askInfo;
        public List<Drug> drugList;
        /**
         * Starts false for every new ListInfo and is never changed by this class.
         */
        public boolean disabled = false;

        //年龄、姓名、性别都不为空时患者信息才有效
        public boolean isPatientInfoValid(){
            // TextUtils.isEmpty is true for null or a zero-length string, so a single space still
            // counts as present. The check uses ageStr, not age: with ageStr null the result is
            // false even when age is set.
            return !TextUtils.isEmpty(ageStr)
                    && !TextUtils.isEmpty(customerName)
                    && !TextUtils.isEmpty(sex);
        }
    }

    public static class Drug implements Serializable {
        public String amount;
        public String productName;
        public String desInfo;
        public String dosage;
        public String unit;
        public String packing;
        public String ourPrice;
        public String manufacturer;
        public int marketPrice;
        public String remark;
        public int prescriptionId;
        public int productId;

        /**
         * Only Drug pins its serialVersionUID; the outer class and ListInfo let Java compute
         * theirs from their structure.
         */
        private static final long serialVersionUID = 4344955160085697404L;
    }
}
