/*
 * Wraps one list of HelpXinJiangJourney entries; the list is stored and returned as the same
 * instance and stays null until set.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class HelpXinJiangJourneyList {

    private List<HelpXinJiangJourney> doctorExperienceDetailVos;

    public List<HelpXinJiangJourney> getDoctorExperienceDetailVos() {
        return doctorExperienceDetailVos;
    }

    public void setDoctorExperienceDetailVos(List<HelpXinJiangJourney> doctorExperienceDetailVos) {
        this.doctorExperienceDetailVos = doctorExperienceDetailVos;
    }

}
