package app.disease.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.ScaleRecordInfo;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswer;

import java.util.List;

public interface ScaleApi {

    @v.s.f_2("scale/patient/getAnswer")
    w.g_2<BaseResponse<DiseaseScaleAnswer>> getScaleAnswer(@v.s.t_2("scaleAnswerId") String scaleAnswerId);


    /**
     * Paged listing: limit and page are passed through unchanged, together with the scaleState and
     * doctorId filters.
     */
    @v.s.f_2("scale/patient/getUserAllRecord")
    w.g_2<BaseResponse<List<ScaleRecordInfo>>> getUserAllRecords(
            @v.s.t_2("limit") int limit,
            @v.s.t_2("page") int page,
            @v.s.t_2("scaleState") int scaleState,
            @v.s.t_2("doctorId") String doctorId);

}
