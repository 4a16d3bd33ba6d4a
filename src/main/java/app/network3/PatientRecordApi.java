/*
 * Lists a patient's records one page at a time from /archives/listRecord; limit sets the page size
 * and page chooses which page is returned.
 */
package app.network3;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallPatientRecord;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PatientRecordApi {

    @GET("/archives/listRecord")
    Observable<BaseResponse<List<MallPatientRecord>>> listPatientRecords(
            @Query("patientId") String patientId,
            @Query("limit") int limit,
            @Query("page") int page);
}
