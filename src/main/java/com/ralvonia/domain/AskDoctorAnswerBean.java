/*
 * Groups one doctor's id, name and picture with the questions that doctor answered; setters fill
 * the doctor fields, and callers add questions to the list returned by the getter.
 */
package com.ralvonia.domain;

import java.util.ArrayList;
import java.util.List;

/** A doctor's latest answers: the doctor (id, name, picture) and the answered questions. */
public class AskDoctorAnswerBean {

    private String doctorId;
    private String doctorName;
    private String handerPic;
    /**
     * Final and created empty, so it is never null; with no setter, adding to the getter's list is
     * the only way to fill it.
     */
    private final List<AskDoctorAnswerBeanChind> answerBeanChindList = new ArrayList<AskDoctorAnswerBeanChind>();

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHanderPic() {
        return handerPic;
    }

    public void setHanderPic(String handerPic) {
        this.handerPic = handerPic;
    }

    public List<AskDoctorAnswerBeanChind> getAnswerBeanChindList() {
        return answerBeanChindList;
    }
}
