package app.disease.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.DiseaseCourseDetailModel;
import com.ralvonia.domain.DiseaseCourseFirstModel;
import com.ralvonia.domain.DiseaseCourseListModel;
import com.ralvonia.domain.DiseaseCourseRecommendModel;
import com.ralvonia.domain.DiseaseCourseTips;

import java.util.List;

/**
 * Endpoints under course/api/course; each call returns its model inside a BaseResponse wrapper.
 */
public interface CourseApi {

    @v.s.f_2("course/api/course/courseInfoList")
    w.g_2<BaseResponse<List<DiseaseCourseListModel>>> getCourseList();

    @v.s.f_2("course/api/course/courseInfo")
    w.g_2<BaseResponse<DiseaseCourseDetailModel>> getCourseDetail(@v.s.t_2("archiveId") String archiveId, @v.s.t_2("courseCode") String courseCode);


    @v.s.f_2("course/api/course/courseIndex")
    w.g_2<BaseResponse<DiseaseCourseFirstModel>> getCourseIndex();

    /**
     * lastRequestTime is sent as a String, exactly as the caller passes it.
     */
    @v.s.f_2("course/api/course/courseMsg")
    w.g_2<BaseResponse<DiseaseCourseRecommendModel>> getCourseMsg(@v.s.t_2("archiveId") String archiveId,
                                                                  @v.s.t_2("courseCode") String courseCode,
                                                                  @v.s.t_2("lastRequestTime") String time);
    /**
     * drugIds travels as one String, so any joining of several ids happens before this call.
     */
    @v.s.f_2("course/api/course/drugTips")
    w.g_2<BaseResponse<List<DiseaseCourseTips>>> getDrugTips(@v.s.t_2("courseCode") String code,@v.s.t_2("drugIds") String drugIds);
}
