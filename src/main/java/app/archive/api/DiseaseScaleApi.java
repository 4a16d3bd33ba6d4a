package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswer;

import v.s.f_2;
import v.s.t_2;
import w.g_2;

/**
 * Unlike RecordApi, these paths have no leading slash.
 */
public interface DiseaseScaleApi {

    @f_2("promotion/askCoupon/doctorCoupon")
    g_2<BaseResponse<Boolean>> getDoctorCoupon(@t_2("doctorId") String doctorId);

    /**
     * The lookup key is an answer id, not a scale id.
     */
    @f_2("scale/patient/getAnswer")
    g_2<BaseResponse<DiseaseScaleAnswer>> getScaleAnswer(
        @t_2("scaleAnswerId") String scaleAnswerId);

}
