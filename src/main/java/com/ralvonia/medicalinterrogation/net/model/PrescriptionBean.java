/*
 * Holds one prescription record and carries it between Android components as a Parcelable. The
 * record covers patient, doctor, diagnosis, status, snapshot and drug-line data. Drug lines are
 * DrugListBean objects, and each can hold TieredPriceListBean price tiers. All three types are
 * Parcelable, so writeToParcel writes the whole tree and the Parcel constructor rebuilds it in the
 * same order. setDrugList keeps three lists in step: the full drugList, plus isDrugList and
 * notDrugList, split by each line's isNonMedicine flag. A few boolean helpers turn int flags and
 * text fields into checks for editing, multi-diagnosis and patient completeness.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Parcel constructor and writeToParcel read and write most fields, but not diagnosisHasChange,
 * doctorBName, doctorBId, applyStatus or rxDrug. Those five come back as false or null on any copy
 * rebuilt from a Parcel.
 */
public class PrescriptionBean implements Parcelable {
    private String id;
    private String prescriptionCode;
    private String customerId;
    private String customerName;
    /**
     * Stored as an int code; isPatientInfoValid treats 0 as unknown, so any nonzero value counts
     * as a filled-in sex.
     */
    private int sex;
    /**
     * Text age that isPatientInfoValid only checks for emptiness; no number is ever parsed from it
     * in this class.
     */
    private String ageStr;
    private String doctorId;
    private String doctorName;
    private String headImg;
    private String auditedDoctorName;
    private String dispensingDoctorName;

    private String archiveId;
    private String askId;
    private String askInfo;
    private String diagnosis;
    private String doctorBName;
    private String doctorBId;

    //诊断是否更改
    private boolean diagnosisHasChange = false;
    //多诊断
    private List<String> diagnosisList;
    private String sendTime;
    private String price;

    private int prescriptionStatus;
    private String prescriptionSource;

    private String clientVersion;
    /**
     * createTime, updateTime and outTime are plain longs parceled with writeLong; nothing in this
     * class compares or formats them.
     */
    private long createTime;
    private long updateTime;
    private long outTime;

    private String doctorAdvice;

    /**
     * Only the value 2 has a meaning inside this class, where isMultiplyDiagnosis requires it;
     * every other value is just stored and parceled.
     */
    private int prescriptionType;
    private int scanDoctorConfirmed;

    /**
     * 能否编辑药品数量
     */
    private int drugAmountEditable;

    /**
     * Starts as an empty string, but the Parcel constructor overwrites it with whatever was
     * written, which is null if the source object's title was null.
     */
    private String title = "";
    private String showTitle;
    private String deptName;
    private String stampUrl;

    /**
     * The three lists start as empty ArrayLists because field initializers run before the
     * constructor body, so the Parcel constructor's readList calls have a list to append into.
     */
    private List<DrugListBean> drugList = new ArrayList<>();
    //条目为药品
    private List<DrugListBean> isDrugList = new ArrayList<>();
    //条目为非药品
    private List<DrugListBean> notDrugList = new ArrayList<>();


    private String applyStatus;
    private String rxDrug;
    private String commission;

    /**
     * The "0" default holds only for objects built with the no-arg constructor; a parceled copy
     * takes the written value instead.
     */
    private String orderFlag = "0";

    //快照相关
    private String snapshotId;
    private int snapshotStatus;
    private String snapshotTip;

    private String postagePriceLimit;
    private int lastSecond;
    /**
     * patientAge, patientName and patientSex are a second, snapshot copy of patient data.
     * isSnapShotPatientInfoValid checks them apart from ageStr, customerName and sex, and the two
     * sets are never synced here.
     */
    private String patientAge;
    private String patientName;
    private int patientSex;
    /**
     * Exposed only through isDoctorRxStatus, which is true for exactly 1.
     */
    private int doctorRxStatus;
    private int rxStatus;
    private int smiFlag;
    private String bizSubCode;

    /**
     * Leaves the three drug lists as empty lists, diagnosisList as null, title as an empty string
     * and orderFlag as "0".
     */
    public PrescriptionBean() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, dropping or moving a field in one method without the same change in the
     * other shifts every later read onto the wrong value.
     */
    public PrescriptionBean(Parcel in) {
        this.id = in.readString();
        this.prescriptionCode = in.readString();
        this.customerId = in.readString();
        this.customerName = in.readString();
        this.sex = in.readInt();
        this.ageStr = in.readString();
        this.doctorId = in.readString();
        this.doctorName = in.readString();
        this.headImg = in.readString();
        this.auditedDoctorName = in.readString();
        this.dispensingDoctorName = in.readString();
        this.archiveId = in.readString();
        this.askId = in.readString();
        this.askInfo = in.readString();
        this.diagnosis = in.readString();
        // createStringArrayList gives null when a null list was written, so diagnosisList can be
        // null after unparceling; isMultiplyDiagnosis guards against that.
        this.diagnosisList = in.createStringArrayList();
        this.sendTime = in.readString();
        this.price = in.readString();
        this.prescriptionStatus = in.readInt();
        this.prescriptionSource = in.readString();
        this.clientVersion = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.outTime = in.readLong();
        this.doctorAdvice = in.readString();
        this.prescriptionType = in.readInt();
        this.scanDoctorConfirmed = in.readInt();
        this.drugAmountEditable = in.readInt();
        this.showTitle = in.readString();
        this.deptName = in.readString();
        this.stampUrl = in.readString();
        // Each list is read on its own, so a drug that sat in both drugList and isDrugList comes
        // back as two distinct DrugListBean objects. After unparceling, changing one copy no
        // longer changes the other.
        in.readList(drugList, DrugListBean.class.getClassLoader());
        in.readList(isDrugList, DrugListBean.class.getClassLoader());
        in.readList(notDrugList, DrugListBean.class.getClassLoader());
        // Overwrites the "0" default for orderFlag; the next read likewise overwrites the
        // empty-string default of title.
        this.orderFlag = in.readString();
        this.title = in.readString();
        this.snapshotId = in.readString();
        this.snapshotStatus = in.readInt();
        this.snapshotTip = in.readString();
        this.postagePriceLimit = in.readString();
        // The rest must follow the tail of writeToParcel, from lastSecond through commission, one
        // read per write.
        lastSecond = in.readInt();
        patientAge = in.readString();
        patientName = in.readString();
        patientSex = in.readInt();
        doctorRxStatus = in.readInt();
        rxStatus = in.readInt();
        smiFlag = in.readInt();
        bizSubCode = in.readString();
        commission = in.readString();
    }

    /**
     * Returns the live list rather than a copy, so callers that modify it change this object's
     * state directly.
     */
    public List<DrugListBean> getIsDrugList() {
        return isDrugList;
    }

    /**
     * Replaces only this split list and leaves drugList and notDrugList untouched, so the three
     * can stop matching unless setDrugList is used instead.
     */
    public void setIsDrugList(List<DrugListBean> isDrugList) {
        this.isDrugList = isDrugList;
    }

    public List<DrugListBean> getNotDrugList() {
        return notDrugList;
    }

    public void setNotDrugList(List<DrugListBean> notDrugList) {
        this.notDrugList = notDrugList;
    }

    /**
     * 能否编辑药品数量.
     *
     * @return true 可以，false 不可以
     */
    public boolean drugAmountEditable() {
        // Only exactly 1 gives true; 0, 2 or any negative value all mean the amount is not
        // editable.
        return drugAmountEditable == 1;
    }

    /**
     * 处方是否有archiveId.
     *
     * @return true 有，false 无
     */
    public boolean isHasArchiveId() {
        // TextUtils.isEmpty is true for both null and "", so either value makes this return false.
        return !TextUtils.isEmpty(archiveId);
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

    public String getAskId() {
        return askId;
    }

    public String getAskInfo() {
        return askInfo;
    }

    public String getAuditedDoctorName() {
        return auditedDoctorName;
    }

    public String getBizSubCode() {
        return bizSubCode;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCommission() {
        return commission;
    }

    public long getCreateTime() {
        return createTime;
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

    /**
     * May be null, both after the no-arg constructor and after unparceling a null list.
     */
    public List<String> getDiagnosisList() {
        return diagnosisList;
    }

    public String getDispensingDoctorName() {
        return dispensingDoctorName;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public String getDoctorBId() {
        return doctorBId;
    }

    public String getDoctorBName() {
        return doctorBName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * Live list; adding to or removing from it does not update isDrugList or notDrugList, which
     * only setDrugList rebuilds.
     */
    public List<DrugListBean> getDrugList() {
        return drugList;
    }

    public String getHeadImg() {
        return headImg;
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

    public long getOutTime() {
        return outTime;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public String getPostagePriceLimit() {
        return postagePriceLimit;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public String getPrescriptionSource() {
        return prescriptionSource;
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

    public String getRxDrug() {
        return rxDrug;
    }

    public int getRxStatus() {
        return rxStatus;
    }

    public int getScanDoctorConfirmed() {
        return scanDoctorConfirmed;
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

    public int getSmiFlag() {
        return smiFlag;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public int getSnapshotStatus() {
        return snapshotStatus;
    }

    public String getSnapshotTip() {
        return snapshotTip;
    }

    public String getStampUrl() {
        return stampUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Set only through setDiagnosisHasChange and never parceled, so it resets to false on a copy
     * rebuilt from a Parcel.
     */
    public boolean isDiagnosisHasChange() {
        return diagnosisHasChange;
    }

    public boolean isDoctorRxStatus() {
        // True only for the int 1; 0 and every other value give false.
        return doctorRxStatus == 1;
    }

    /**
     * 是否多诊断处方.
     *
     * @return true 是，false 不是
     */
    public boolean isMultiplyDiagnosis() {
        // Needs both type 2 and more than one diagnosis. For example, type 2 with ["A","B"] gives
        // true, type 2 with ["A"] gives false and type 1 with three entries gives false. A null
        // list short-circuits to false before size() is called.
        return prescriptionType == 2 && (diagnosisList != null && diagnosisList.size() > 1);
    }

    /**
     * 患者信息是否完整.判断年龄、姓名、性别.
     *
     * @return true 完整，false 不完整
     */
    public boolean isPatientInfoValid() {
        // All three checks must pass. For example, ageStr "30", a nonempty customerName and sex 0
        // return false because sex is 0; a null age or empty name also gives false.
        return !TextUtils.isEmpty(ageStr) && !TextUtils.isEmpty(customerName) && sex != 0;// 为0时未知
    }

    /**
     * 快照的患者信息是否完整.判断年龄、姓名、性别.
     *
     * @return true 完整，false 不完整
     */
    public boolean isSnapShotPatientInfoValid() {
        // Same rule as isPatientInfoValid but on the snapshot fields, so one check can pass while
        // the other fails for the same object.
        return !TextUtils.isEmpty(patientName) && !TextUtils.isEmpty(patientAge) && patientSex != 0;// 为0时未知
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

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setAskInfo(String askInfo) {
        this.askInfo = askInfo;
    }

    public void setAuditedDoctorName(String auditedDoctorName) {
        this.auditedDoctorName = auditedDoctorName;
    }

    public void setBizSubCode(String bizSubCode) {
        this.bizSubCode = bizSubCode;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setDiagnosisHasChange(boolean diagnosisHasChange) {
        this.diagnosisHasChange = diagnosisHasChange;
    }

    /**
     * Stored as given with no copy; a null list is allowed and handled by isMultiplyDiagnosis.
     */
    public void setDiagnosisList(List<String> diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    public void setDispensingDoctorName(String dispensingDoctorName) {
        this.dispensingDoctorName = dispensingDoctorName;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public void setDoctorBId(String doctorBId) {
        this.doctorBId = doctorBId;
    }

    public void setDoctorBName(String doctorBName) {
        this.doctorBName = doctorBName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorRxStatus(int doctorRxStatus) {
        this.doctorRxStatus = doctorRxStatus;
    }

    public void setDrugAmountEditable(int drugAmountEditable) {
        this.drugAmountEditable = drugAmountEditable;
    }

    /**
     * Each entry is appended to isDrugList or notDrugList according to isNonMedicine. drugList
     * itself is replaced, and the two split lists are started afresh, so they hold only entries
     * from this call. A null argument throws NullPointerException from the loop after
     * drugList has already been set to null.
     */
    public void setDrugList(List<DrugListBean> drugList) {
        this.drugList = drugList;
        // Builds fresh lists rather than clearing the old ones. Any list a caller got earlier from
        // getIsDrugList or getNotDrugList keeps its old entries and is no longer linked to this
        // object.
        this.isDrugList = new ArrayList<>();
        this.notDrugList = new ArrayList<>();
        for (DrugListBean drug : drugList) {
            // For example, entries [tablet, bandage] where only bandage has isNonMedicine true put
            // tablet in isDrugList and bandage in notDrugList. drugList still holds both in their
            // original order. A null element throws NullPointerException here.
            if (drug.isNonMedicine()) {
                notDrugList.add(drug);
            } else {
                isDrugList.add(drug);
            }
        }
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public void setPostagePriceLimit(String postagePriceLimit) {
        this.postagePriceLimit = postagePriceLimit;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public void setPrescriptionSource(String prescriptionSource) {
        this.prescriptionSource = prescriptionSource;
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

    public void setRxDrug(String rxDrug) {
        this.rxDrug = rxDrug;
    }

    public void setRxStatus(int rxStatus) {
        this.rxStatus = rxStatus;
    }

    public void setScanDoctorConfirmed(int scanDoctorConfirmed) {
        this.scanDoctorConfirmed = scanDoctorConfirmed;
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

    public void setSmiFlag(int smiFlag) {
        this.smiFlag = smiFlag;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setSnapshotStatus(int snapshotStatus) {
        this.snapshotStatus = snapshotStatus;
    }

    public void setSnapshotTip(String snapshotTip) {
        this.snapshotTip = snapshotTip;
    }

    public void setStampUrl(String stampUrl) {
        this.stampUrl = stampUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which matches the writes
        // below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract that PrescriptionBean(Parcel) reads back, so both methods
        // must change together.
        dest.writeString(this.id);
        dest.writeString(this.prescriptionCode);
        dest.writeString(this.customerId);
        dest.writeString(this.customerName);
        dest.writeInt(this.sex);
        dest.writeString(this.ageStr);
        dest.writeString(this.doctorId);
        dest.writeString(this.doctorName);
        dest.writeString(this.headImg);
        dest.writeString(this.auditedDoctorName);
        dest.writeString(this.dispensingDoctorName);
        dest.writeString(this.archiveId);
        dest.writeString(this.askId);
        dest.writeString(this.askInfo);
        dest.writeString(this.diagnosis);
        // writeStringList writes a null list as a marker that createStringArrayList turns back
        // into null.
        dest.writeStringList(this.diagnosisList);
        dest.writeString(this.sendTime);
        dest.writeString(this.price);
        dest.writeInt(this.prescriptionStatus);
        dest.writeString(this.prescriptionSource);
        dest.writeString(this.clientVersion);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.outTime);
        dest.writeString(this.doctorAdvice);
        dest.writeInt(this.prescriptionType);
        dest.writeInt(this.scanDoctorConfirmed);
        dest.writeInt(this.drugAmountEditable);
        dest.writeString(this.showTitle);
        dest.writeString(this.deptName);
        dest.writeString(this.stampUrl);
        // Each list is written in full, so an entry present in drugList and in a split list is
        // written twice, and the parcel grows with both counts.
        dest.writeList(drugList);
        dest.writeList(isDrugList);
        dest.writeList(notDrugList);
        dest.writeString(this.orderFlag);
        dest.writeString(this.title);
        dest.writeString(this.snapshotId);
        dest.writeInt(this.snapshotStatus);
        dest.writeString(this.snapshotTip);
        dest.writeString(this.postagePriceLimit);
        dest.writeInt(lastSecond);
        dest.writeString(patientAge);
        dest.writeString(patientName);
        dest.writeInt(patientSex);
        dest.writeInt(doctorRxStatus);
        dest.writeInt(rxStatus);
        dest.writeInt(smiFlag);
        dest.writeString(bizSubCode);
        dest.writeString(commission);
    }

    /**
     * The Android Parcelable machinery looks up this static CREATOR field by name to rebuild
     * objects; createFromParcel just delegates to the Parcel constructor.
     */
    public static final Creator<PrescriptionBean> CREATOR = new Creator<PrescriptionBean>() {
        @Override
        public PrescriptionBean createFromParcel(Parcel in) {
            return new PrescriptionBean(in);
        }

        @Override
        public PrescriptionBean[] newArray(int size) {
            // Only allocates an array of nulls of the requested length for the framework to fill.
            return new PrescriptionBean[size];
        }
    };

    /**
     * 处方中的药品信息.
     */
    public static class DrugListBean implements Parcelable {
        private int prescriptionId;
        private String prescriptionCode;
        private String productId;
        private String productName;
        /**
         * amount is an int while maxAmount and minAmount are strings; no bounds check between them
         * happens in this class.
         */
        private int amount;
        private String packing;
        private String unit;
        private String dosage;
        private String ourPrice;
        private String marketPrice;
        private String desInfo;
        private String manufacturer;
        private String remark;
        private String maxAmount;
        private String minAmount;
        /**
         * Kept as a string beside tieredPriceList; this class never checks the flag against
         * whether the list has entries.
         */
        private String tieredPriceFlag;
        private List<TieredPriceListBean> tieredPriceList;
        private boolean isRxDrugNeedPaper;
        /**
         * True on no-arg construction; a parceled copy takes the written byte instead.
         */
        private boolean showSig = true;
        private boolean isNonMedicine;// 非药品标记

        /**
         * The field order here differs from the declaration order, with amount before maxAmount
         * and unit last of the strings. It must match writeToParcel line for line.
         */
        public DrugListBean(Parcel in) {
            // This empty list is replaced at the end by createTypedArrayList. That call returns
            // null if a null list was written, so a parceled copy can have a null tieredPriceList
            // even though the no-arg constructor never leaves it null.
            tieredPriceList = new ArrayList<>();
            prescriptionId = in.readInt();
            prescriptionCode = in.readString();
            productId = in.readString();
            productName = in.readString();
            amount = in.readInt();
            maxAmount = in.readString();
            minAmount = in.readString();
            tieredPriceFlag = in.readString();
            remark = in.readString();
            packing = in.readString();
            manufacturer = in.readString();
            dosage = in.readString();
            desInfo = in.readString();
            marketPrice = in.readString();
            ourPrice = in.readString();
            unit = in.readString();
            // Each boolean travels as one byte, written as 1 or 0 and read back as true for any
            // nonzero byte.
            isRxDrugNeedPaper = in.readByte() != 0;
            showSig = in.readByte() != 0;
            isNonMedicine = in.readByte() != 0;
            // Passes TieredPriceListBean.CREATOR directly, so no class loader is needed, unlike
            // the readList calls in the outer constructor.
            tieredPriceList = in.createTypedArrayList(TieredPriceListBean.CREATOR);
        }

        public int getAmount() {
            return amount;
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

        /**
         * Live list, which can be null on an object rebuilt from a Parcel.
         */
        public List<TieredPriceListBean> getTieredPriceList() {
            return tieredPriceList;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * setDrugList reads this flag to decide whether the entry goes to notDrugList or
         * isDrugList.
         */
        public boolean isNonMedicine() {
            return isNonMedicine;
        }

        public boolean isRxDrugNeedPaper() {
            return isRxDrugNeedPaper;
        }

        public boolean isShowSig() {
            return showSig;
        }

        public void setAmount(int amount) {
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

        public void setNonMedicine(boolean nonMedicine) {
            isNonMedicine = nonMedicine;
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

        public void setShowSig(boolean showSig) {
            this.showSig = showSig;
        }

        public void setTieredPriceFlag(String tieredPriceFlag) {
            this.tieredPriceFlag = tieredPriceFlag;
        }

        public void setTieredPriceList(List<TieredPriceListBean> tieredPriceList) {
            this.tieredPriceList = tieredPriceList;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Guarantees a non-null, empty tier list for objects built in code rather than from a
         * Parcel.
         */
        public DrugListBean() {
            tieredPriceList = new ArrayList<>();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.prescriptionId);
            dest.writeString(this.prescriptionCode);
            dest.writeString(this.productId);
            dest.writeString(this.productName);
            dest.writeInt(this.amount);
            dest.writeString(this.maxAmount);
            dest.writeString(this.minAmount);
            dest.writeString(this.tieredPriceFlag);
            dest.writeString(this.remark);
            dest.writeString(this.packing);
            dest.writeString(this.manufacturer);
            dest.writeString(this.dosage);
            dest.writeString(this.desInfo);
            dest.writeString(this.marketPrice);
            dest.writeString(this.ourPrice);
            dest.writeString(this.unit);
            // The three byte writes match the three readByte calls in the Parcel constructor, in
            // the same order.
            dest.writeByte((byte) (this.isRxDrugNeedPaper ? 1 : 0));
            dest.writeByte((byte) (this.showSig ? 1 : 0));
            dest.writeByte((byte) (this.isNonMedicine ? 1 : 0));
            // writeTypedList writes a count and then each tier through its own writeToParcel; a
            // null list is written as -1, which the reader turns back into null.
            dest.writeTypedList(tieredPriceList);
        }

        public static final Creator<DrugListBean> CREATOR = new Creator<DrugListBean>() {
            @Override
            public DrugListBean createFromParcel(Parcel in) {
                return new DrugListBean(in);
            }

            @Override
            public DrugListBean[] newArray(int size) {
                return new DrugListBean[size];
            }
        };

        /**
         * 阶梯价格实体.
         */
        public static class TieredPriceListBean implements Parcelable {
            /**
             * Both the tier threshold and the price are kept as strings, and this class never
             * parses or compares them.
             */
            private String minAmount;
            private String salePrice;

            /**
             * Reads minAmount then salePrice, the same order writeToParcel writes them.
             */
            public TieredPriceListBean(Parcel in) {
                minAmount = in.readString();
                salePrice = in.readString();
            }

            public String getMinAmount() {
                return minAmount;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setMinAmount(String minAmount) {
                this.minAmount = minAmount;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(minAmount);
                dest.writeString(salePrice);
            }

            public TieredPriceListBean() {}

            /**
             * DrugListBean's Parcel constructor passes this creator to createTypedArrayList to
             * rebuild each tier.
             */
            public static final Creator<TieredPriceListBean> CREATOR = new Creator<TieredPriceListBean>() {
                @Override
                public TieredPriceListBean createFromParcel(Parcel in) {
                    return new TieredPriceListBean(in);
                }

                @Override
                public TieredPriceListBean[] newArray(int size) {
                    return new TieredPriceListBean[size];
                }
            };
        }
    }
}
