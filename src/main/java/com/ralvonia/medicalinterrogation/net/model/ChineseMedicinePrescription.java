/*
 * Holds one Chinese-medicine prescription as a mutable bean, with getters, setters and a few
 * derived checks. It can be moved between Android components through Parcelable. writeToParcel and
 * the Parcel constructor share one fixed field order, and CREATOR ties them together. The fastjson
 * annotation keeps editPrescription out of JSON output. applyStatus, archiveId, rxDrug, doctorId
 * and editPrescription are not written to the Parcel, so an instance rebuilt from a Parcel has
 * them null or false.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ChineseMedicinePrescription implements Parcelable {
    private String ageStr;
    private String applyStatus;
    private String archiveId;
    private String customerId;
    private String customerName;
    private String doctorAdvice;
    private String doctorName;
    private String id;
    private int prescriptionStatus;
    private int rxStatus;
    private int prescriptionType;
    private String price;
    private String repetition;
    private String rxDrug;
    private String sendTime;
    private int sex;
    private String usageCode;
    private String usageName;
    private String usageTimeCode;
    private String usageTimeName;
    private String tcmDoseNum;
    private String tcmFrequencyNum;
    private String tcmDesInfo;
    private String showTitle;
    private String deptName;
    private String diagnosis;
    private String auditedDoctorName;
    private String stampUrl;
    private String dispensingDoctorName;
    private List<CNDrug> drugList;
    private String statusName;
    private String tcmSymptom;
    private String doctorId;
    private boolean checked;
    private String remark;
    private String prescriptionName;
    private int lastSecond;
    /**
     * Defaults to "0" for instances made by the no-arg constructor, or when the source has no
     * value for it. The Parcel constructor replaces it with whatever was written, which may be
     * null.
     */
    private String orderFlag = "0";
    private String prescriptionCode;
    /**
     * Starts as an empty string rather than null, so a freshly built instance returns "" from
     * getTitle. A Parcel copy carries over whatever value the sender held.
     */
    private String title = "";
    private String postagePriceLimit;
    private boolean displayAmount;
    /**
     * fastjson skips this field when serializing to JSON. It is also never parceled, so it lives
     * only on the instance where it was set.
     */
    @JSONField(serialize = false)
    private boolean editPrescription;

    /**
     * True only when prescriptionStatus is exactly 1. The default 0 and every other value give
     * false.
     */
    public boolean cancelable() {
        return prescriptionStatus == 1;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getAuditedDoctorName() {
        return auditedDoctorName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDispensingDoctorName() {
        return dispensingDoctorName;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public List<CNDrug> getDrugList() {
        return drugList;
    }

    public String getId() {
        return id;
    }

    public int getLastSecond() {
        return lastSecond;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public String getPostagePriceLimit() {
        return postagePriceLimit;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public int getPrescriptionStatus() {
        return prescriptionStatus;
    }

    public int getPrescriptionType() {
        return prescriptionType;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getRepetition() {
        return repetition;
    }

    public String getRxDrug() {
        return rxDrug;
    }

    public int getRxStatus() {
        return rxStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getSex() {
        return sex;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getStampUrl() {
        return stampUrl;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTcmDesInfo() {
        return tcmDesInfo;
    }

    public String getTcmDoseNum() {
        return tcmDoseNum;
    }

    public String getTcmFrequencyNum() {
        return tcmFrequencyNum;
    }

    public String getTcmSymptom() {
        return tcmSymptom;
    }

    public String getTitle() {
        return title;
    }

    public String getUsageCode() {
        return usageCode;
    }

    public String getUsageName() {
        return usageName;
    }

    public String getUsageTimeCode() {
        return usageTimeCode;
    }

    public String getUsageTimeName() {
        return usageTimeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDisplayAmount() {
        return displayAmount;
    }

    public boolean isEditPrescription() {
        return editPrescription;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so both make this false. After a Parcel round
     * trip it is always false, because archiveId is not parceled.
     */
    public boolean isHasArchiveId() {
        return !TextUtils.isEmpty(archiveId);
    }

    /**
     * All three conditions must hold, and a sex of 0 (the int default) counts as missing. For
     * example, ageStr "30", customerName set and sex 0 gives false; the same values with sex 1
     * give true.
     */
    public boolean isPatientInfoValid() {
        return !TextUtils.isEmpty(ageStr)
                && !TextUtils.isEmpty(customerName)
                && sex != 0;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setAuditedDoctorName(String auditedDoctorName) {
        this.auditedDoctorName = auditedDoctorName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDispensingDoctorName(String dispensingDoctorName) {
        this.dispensingDoctorName = dispensingDoctorName;
    }

    public void setDisplayAmount(boolean displayAmount) {
        this.displayAmount = displayAmount;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDrugList(List<CNDrug> drugList) {
        this.drugList = drugList;
    }

    public void setEditPrescription(boolean editPrescription) {
        this.editPrescription = editPrescription;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastSecond(int lastSecond) {
        this.lastSecond = lastSecond;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setPostagePriceLimit(String postagePriceLimit) {
        this.postagePriceLimit = postagePriceLimit;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public void setPrescriptionStatus(int prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

    public void setPrescriptionType(int prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepetition(String repetition) {
        this.repetition = repetition;
    }

    public void setRxDrug(String rxDrug) {
        this.rxDrug = rxDrug;
    }

    public void setRxStatus(int rxStatus) {
        this.rxStatus = rxStatus;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setStampUrl(String stampUrl) {
        this.stampUrl = stampUrl;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTcmDesInfo(String tcmDesInfo) {
        this.tcmDesInfo = tcmDesInfo;
    }

    public void setTcmDoseNum(String tcmDoseNum) {
        this.tcmDoseNum = tcmDoseNum;
    }

    public void setTcmFrequencyNum(String tcmFrequencyNum) {
        this.tcmFrequencyNum = tcmFrequencyNum;
    }

    public void setTcmSymptom(String tcmSymptom) {
        this.tcmSymptom = tcmSymptom;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsageCode(String usageCode) {
        this.usageCode = usageCode;
    }

    public void setUsageName(String usageName) {
        this.usageName = usageName;
    }

    public void setUsageTimeCode(String usageTimeCode) {
        this.usageTimeCode = usageTimeCode;
    }

    public void setUsageTimeName(String usageTimeName) {
        this.usageTimeName = usageTimeName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional, so every write here must match the read at the same position
        // in the Parcel constructor. Adding, removing or reordering a field on only one side
        // shifts every later read.
        dest.writeString(this.ageStr);
        dest.writeString(this.customerId);
        dest.writeString(this.customerName);
        dest.writeString(this.doctorAdvice);
        dest.writeString(this.doctorName);
        dest.writeString(this.id);
        dest.writeInt(this.prescriptionStatus);
        dest.writeInt(this.rxStatus);
        dest.writeInt(this.prescriptionType);
        dest.writeString(this.price);
        dest.writeString(this.repetition);
        dest.writeString(this.sendTime);
        dest.writeInt(this.sex);
        dest.writeString(this.tcmDoseNum);
        dest.writeString(this.tcmFrequencyNum);
        dest.writeString(this.usageCode);
        dest.writeString(this.usageName);
        dest.writeString(this.usageTimeCode);
        dest.writeString(this.usageTimeName);
        dest.writeString(this.tcmDesInfo);
        dest.writeString(this.showTitle);
        dest.writeString(this.deptName);
        dest.writeString(this.diagnosis);
        dest.writeString(this.auditedDoctorName);
        dest.writeString(this.stampUrl);
        dest.writeString(this.dispensingDoctorName);
        // Each CNDrug is written with its own writeToParcel, so CNDrug must be Parcelable. A null
        // list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.drugList);
        dest.writeString(this.statusName);
        dest.writeString(this.tcmSymptom);
        // Parcel writes the boolean as one byte, 1 or 0. The constructor turns it back with != 0.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.remark);
        dest.writeString(this.prescriptionName);
        dest.writeInt(this.lastSecond);
        dest.writeString(this.orderFlag);
        dest.writeString(this.prescriptionCode);
        dest.writeString(this.title);
        dest.writeString(this.postagePriceLimit);
        dest.writeByte(this.displayAmount ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves the field initializers in effect, so orderFlag is "0" and title is "", with
     * everything else null, 0 or false.
     */
    public ChineseMedicinePrescription() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Fields that are not parceled
     * keep their Java defaults here, and the initializers for orderFlag and title are overwritten.
     */
    public ChineseMedicinePrescription(Parcel in) {
        this.ageStr = in.readString();
        this.customerId = in.readString();
        this.customerName = in.readString();
        this.doctorAdvice = in.readString();
        this.doctorName = in.readString();
        this.id = in.readString();
        this.prescriptionStatus = in.readInt();
        this.rxStatus = in.readInt();
        this.prescriptionType = in.readInt();
        this.price = in.readString();
        this.repetition = in.readString();
        this.sendTime = in.readString();
        this.sex = in.readInt();
        this.tcmDoseNum = in.readString();
        this.tcmFrequencyNum = in.readString();
        this.usageCode = in.readString();
        this.usageName = in.readString();
        this.usageTimeCode = in.readString();
        this.usageTimeName = in.readString();
        this.tcmDesInfo = in.readString();
        this.showTitle = in.readString();
        this.deptName = in.readString();
        this.diagnosis = in.readString();
        this.auditedDoctorName = in.readString();
        this.stampUrl = in.readString();
        this.dispensingDoctorName = in.readString();
        // Rebuilds each drug through CNDrug.CREATOR into a new ArrayList. It gives null if null
        // was written.
        this.drugList = in.createTypedArrayList(CNDrug.CREATOR);
        this.statusName = in.readString();
        this.tcmSymptom = in.readString();
        this.checked = in.readByte() != 0;
        this.remark = in.readString();
        this.prescriptionName = in.readString();
        this.lastSecond = in.readInt();
        this.orderFlag = in.readString();
        this.prescriptionCode = in.readString();
        this.title = in.readString();
        this.postagePriceLimit = in.readString();
        this.displayAmount = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<ChineseMedicinePrescription> CREATOR = new Parcelable.Creator<ChineseMedicinePrescription>() {
        @Override
        public ChineseMedicinePrescription createFromParcel(Parcel source) {
            return new ChineseMedicinePrescription(source);
        }

        @Override
        public ChineseMedicinePrescription[] newArray(int size) {
            // Returns an array of the given size, filled with nulls.
            return new ChineseMedicinePrescription[size];
        }
    };
}
