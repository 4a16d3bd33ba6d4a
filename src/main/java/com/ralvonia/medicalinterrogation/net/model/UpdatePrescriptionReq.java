/*
 * Builds the body for updating a prescription: patient details, diagnosis and a drug list. Drugs
 * are accepted as PrescriptionBean.DrugListBean items and converted on the way in to
 * DrugListParamBean items, both by the seven-argument constructor and by setDrugList. As a result,
 * the getter and setter for drugList use different element types.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.ArrayList;
import java.util.List;

public class UpdatePrescriptionReq {

    private String id;
    private String diagnosis;
    private String archiveId;
    private String ageStr;
    private String customerName;
    private String sex;
    private List<DrugListParamBean> drugList;

    public UpdatePrescriptionReq() {
    }

    /**
     * Leaves drugList null; set it later through setDrugList if drugs are to be sent.
     */
    public UpdatePrescriptionReq(String id, String diagnosis, String archiveId, String ageStr, String customerName, String sex) {
        this.id = id;
        this.diagnosis = diagnosis;
        this.archiveId = archiveId;
        this.ageStr = ageStr;
        this.customerName = customerName;
        this.sex = sex;
    }

    public UpdatePrescriptionReq(String id, String diagnosis, String archiveId, String ageStr, String customerName, String sex, List<PrescriptionBean.DrugListBean> drugList) {
        this.id = id;
        this.diagnosis = diagnosis;
        this.archiveId = archiveId;
        this.ageStr = ageStr;
        this.customerName = customerName;
        this.sex = sex;
        parseDrugList(drugList);
    }

    /**
     * A null input sets drugList to null, while an empty input gives a new empty list, so the two
     * cases stay distinguishable. Otherwise a fresh ArrayList replaces any earlier one, and each
     * item is wrapped in order; three input drugs give three DrugListParamBean in the same order.
     * The caller's list itself is not kept.
     */
    private void parseDrugList(List<PrescriptionBean.DrugListBean> drugList) {
        if (drugList == null) {
            this.drugList = null;
            return;
        }

        this.drugList = new ArrayList<>();

        for (PrescriptionBean.DrugListBean drugListBean : drugList) {
            this.drugList.add(new DrugListParamBean(drugListBean));
        }
    }

    public String getAgeStr() {
        return ageStr;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public List<DrugListParamBean> getDrugList() {
        return drugList;
    }

    public String getId() {
        return id;
    }

    public String getSex() {
        return sex;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDrugList(List<PrescriptionBean.DrugListBean> drugList) {
        parseDrugList(drugList);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

}
