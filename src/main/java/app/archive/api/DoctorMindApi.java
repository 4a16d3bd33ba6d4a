package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.DoctorMindInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorDetailZip;

import v.s.c_2;
import v.s.e_2;
import v.s.o_2;

import w.g_2;

public interface DoctorMindApi
{
    @e_2
    @o_2("bff/doctor/doctorMind")
    g_2<BaseResponse<DoctorMindInfo>> getDoctorMind(@c_2("doctorId") String doctorId);

    /**
     * Adds patientId and a boolean isHealthCare next to doctorId. getDoctorMind takes only
     * doctorId. Both use cgiUrl.
     */
    @e_2()
    @o_2("bff/doctor/doctorDetail")
    g_2<BaseResponse<DoctorDetailZip>> getDoctorDetail(@c_2("doctorId") String doctorId, @c_2
            ("patientId") String patientId, @c_2("isHealthCare") boolean isHealthCare);
}
