/*
 * Holds one network hospital entry: picture, name and code, business sub-code, position code,
 * province name, and a list of department strings. Despite the class name, each instance describes
 * a single hospital, and the only list it holds is netDepartment.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class MiHospitalList {

    private String headPic;
    private String nethospitalName;
    private String bizSubCode;
    private String positionCode;
    private String provinceName;
    private String nethospitalCode;
    /**
     * Null until set; the getter returns the stored list itself, so callers who change it change
     * this object.
     */
    private List<String> netDepartment;

    public String getBizSubCode() {
        return bizSubCode;
    }

    public String getHeadPic() {
        return headPic;
    }

    public List<String> getNetDepartment() {
        return netDepartment;
    }

    public String getNethospitalCode() {
        return nethospitalCode;
    }

    public String getNethospitalName() {
        return nethospitalName;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setBizSubCode(String bizSubCode) {
        this.bizSubCode = bizSubCode;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setNetDepartment(List<String> netDepartment) {
        this.netDepartment = netDepartment;
    }

    public void setNethospitalCode(String nethospitalCode) {
        this.nethospitalCode = nethospitalCode;
    }

    public void setNethospitalName(String nethospitalName) {
        this.nethospitalName = nethospitalName;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
