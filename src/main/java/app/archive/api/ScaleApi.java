package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleNewAnswer;

import v.s.f_2;
import v.s.t_2;

import w.g_2;

public interface ScaleApi
{   // 测评结果
    /**
     * Needs both scaleId and userScaleId. This is the only API created on bjGatewayUrl.
     */
    @f_2("scale/patient/scaleResult")
    g_2<BaseResponse<DiseaseScaleNewAnswer>> getScaleResult(@t_2("scaleId") String scaleId,@t_2("userScaleId") String userScaleId);
}
