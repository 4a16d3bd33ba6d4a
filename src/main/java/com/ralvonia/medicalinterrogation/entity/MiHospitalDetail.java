/*
 * Holds six text values describing one hospital, each behind a getter and setter that store and
 * return it unchanged, with null for anything never set.
 */
package com.ralvonia.medicalinterrogation.entity;

public class MiHospitalDetail {

    /**
     * All fields are Strings, including telNumber, so no format is checked or enforced here;
     * whatever text is stored is returned as is.
     */
    private String netHospitalName;
    private String address;
    private String telNumber;
    private String bizSubCode;
    private String hospitalSummarize;
    private String headPic;

    public String getAddress() {
        return address;
    }

    public String getBizSubCode() {
        return bizSubCode;
    }

    /**
     * headPic is returned exactly as stored; nothing here loads or validates it.
     */
    public String getHeadPic() {
        return headPic;
    }

    public String getHospitalSummarize() {
        return hospitalSummarize;
    }

    public String getNetHospitalName() {
        return netHospitalName;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBizSubCode(String bizSubCode) {
        this.bizSubCode = bizSubCode;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHospitalSummarize(String hospitalSummarize) {
        this.hospitalSummarize = hospitalSummarize;
    }

    public void setNetHospitalName(String netHospitalName) {
        this.netHospitalName = netHospitalName;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }
}
