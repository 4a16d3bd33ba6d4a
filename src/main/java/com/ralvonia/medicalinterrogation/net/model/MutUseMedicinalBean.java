/*
 * Describes a pack by id, name, rank, batch code and several flags, and holds two separate lists
 * of PrescriptionListBean, one for a snapshot and one for prescriptions. Every field is a plain
 * property with a matching getter and setter, and none is derived from another.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class MutUseMedicinalBean {

    private String packId;
    private String packName;
    private String singlePack;
    /**
     * unfold and singlePack are strings, not booleans; nothing in this class parses them into true
     * or false.
     */
    private String unfold;
    private String rank;
    private String id;
    private String batchCode;
    /**
     * Both list setters store the given reference directly, so the two lists can even be the same
     * object if a caller passes one list to both.
     */
    private List<PrescriptionListBean> snapshotList;
    private List<PrescriptionListBean> prescriptionList;
    /**
     * Defaults to false and is independent of singlePack; setting one does not update the other.
     */
    private boolean isSingle;

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getSinglePack() {
        return singlePack;
    }

    public void setSinglePack(String singlePack) {
        this.singlePack = singlePack;
    }

    public String getUnfold() {
        return unfold;
    }

    public void setUnfold(String unfold) {
        this.unfold = unfold;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public List<PrescriptionListBean> getSnapshotList() {
        return snapshotList;
    }

    public void setSnapshotList(List<PrescriptionListBean> snapshotList) {
        this.snapshotList = snapshotList;
    }

    public List<PrescriptionListBean> getPrescriptionList() {
        return prescriptionList;
    }

    public void setPrescriptionList(List<PrescriptionListBean> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }
}
