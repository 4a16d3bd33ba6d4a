/*
 * Holds the doctor bindings of one patient as a list of inner SVPatientBindBean entries, each
 * pairing a doctor id string with an int focus value; the list and its fields are stored and
 * returned as given, with no checks.
 */
package com.ralvonia.shortvideo.bean;

import java.util.List;

public class SVPatientListBindBean {
    private List<SVPatientBindBean> patientBindDoctorList;

    public List<SVPatientBindBean> getPatientBindDoctorList() {
        return patientBindDoctorList;
    }

    public void setPatientBindDoctorList(List<SVPatientBindBean> patientBindDoctorList) {
        this.patientBindDoctorList = patientBindDoctorList;
    }

    public class SVPatientBindBean {
        private String doctorId;
        private int focus;

        public String getDoctorId() {
            return doctorId;
        }

        public int isFocus() {
            return focus;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setFocus(int focus) {
            this.focus = focus;
        }
    }
}
