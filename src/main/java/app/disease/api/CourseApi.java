/*
 * Retrofit GET endpoints for disease courses, each returning an RxJava Observable wrapped in the
 * shared response type. Courses can be listed, or the current one fetched. A course's detail and
 * messages are keyed by archive id and course code. Drug tips are keyed by course code and drug
 * ids.
 */
package app.disease.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.DiseaseCourseDetailModel;
import com.ralvonia.domain.DiseaseCourseFirstModel;
import com.ralvonia.domain.DiseaseCourseListModel;
import com.ralvonia.domain.DiseaseCourseRecommendModel;
import com.ralvonia.domain.DiseaseCourseTips;

import java.util.List;

public interface CourseApi {

    @retrofit2.http.GET("course/api/course/courseInfoList")
    rx.Observable<BaseResponse<List<DiseaseCourseListModel>>> getCourseList();

    @retrofit2.http.GET("course/api/course/courseInfo")
    rx.Observable<BaseResponse<DiseaseCourseDetailModel>> getCourseDetail(@retrofit2.http.Query("archiveId") String archiveId, @retrofit2.http.Query("courseCode") String courseCode);


    @retrofit2.http.GET("course/api/course/courseIndex")
    rx.Observable<BaseResponse<DiseaseCourseFirstModel>> getCurrentCourse();

    /**
     * The last request time is sent as a string query value, so the caller chooses its format.
     */
    @retrofit2.http.GET("course/api/course/courseMsg")
    rx.Observable<BaseResponse<DiseaseCourseRecommendModel>> getCourseMessages(@retrofit2.http.Query("archiveId") String archiveId,
                                                                  @retrofit2.http.Query("courseCode") String courseCode,
                                                                  @retrofit2.http.Query("lastRequestTime") String time);
    /**
     * drugIds is sent as a single string query value.
     */
    @retrofit2.http.GET("course/api/course/drugTips")
    rx.Observable<BaseResponse<List<DiseaseCourseTips>>> getDiseaseCourseTips(@retrofit2.http.Query("courseCode") String code,@retrofit2.http.Query("drugIds") String drugIds);
}
