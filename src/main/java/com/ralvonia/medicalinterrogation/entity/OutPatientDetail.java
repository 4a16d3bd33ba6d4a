/*
 * Wraps the list of outpatient detail entries in a serializable holder; the list stays null until
 * set.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;
import java.util.List;

public class OutPatientDetail implements Serializable {
    private List<MiOutPatientDetail> list;

    public List<MiOutPatientDetail> getList() {
        return list;
    }

    public void setList(List<MiOutPatientDetail> list) {
        this.list = list;
    }
}
