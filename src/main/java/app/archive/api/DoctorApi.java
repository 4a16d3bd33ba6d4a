/*
 * Declares two Retrofit GET calls that take the same doctorId query and decode into
 * BaseResponse<DoctorInfo>, one from the doctor detail path and one from the hospital detail path.
 */
package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DoctorApi {

    @GET("user/doctor/jkDoctor/detail")
    Observable<BaseResponse<DoctorInfo>> getDoctorInfo(@Query("doctorId") String doctorId);

    @GET("user/doctor/jkHospital/detail")
    Observable<BaseResponse<DoctorInfo>> getHospitalInfo(@Query("doctorId") String doctorId);
}
