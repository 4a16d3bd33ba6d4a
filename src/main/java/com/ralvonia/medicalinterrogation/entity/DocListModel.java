package com.ralvonia.medicalinterrogation.entity;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import java.io.Serializable;
import java.util.List;

/**
 * One page of doctors (list) from the doctor search and hospital doctor calls.
 */
public class DocListModel implements Serializable {
    private List<DoctorInfo> list;

    public List<DoctorInfo> getList() {
        return list;
    }

    public void setList(List<DoctorInfo> list) {
        this.list = list;
    }
}
