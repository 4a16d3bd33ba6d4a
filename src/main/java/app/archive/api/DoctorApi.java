package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

import v.s.f_2;
import v.s.t_2;

import w.g_2;

public interface DoctorApi {

    /**
     * Both look up by doctorId and return DoctorInfo; only the path differs.
     */
    @f_2("user/doctor/jkDoctor/detail")
    g_2<BaseResponse<DoctorInfo>> getDoctorInfo(@t_2("doctorId") String doctorId);

    @f_2("user/doctor/jkHospital/detail")
    g_2<BaseResponse<DoctorInfo>> getHospitalInfo(@t_2("doctorId") String doctorId);
}
