/*
 * Declares Retrofit calls for a doctor and patient pair: checking which archives already exist,
 * fetching the patient's archive groups, and posting one archive to a doctor. Each call yields a
 * BaseResponse wrapped in an rx Observable.
 */
package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.DoctorPatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientGroupRecord;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ImPatientApi {
    /**
     * PatientRecordLoader treats a null or empty list from this call as no archive yet for the
     * pair, and any entry at all as success.
     */
    @GET("im/doctorPatient/archiveExist")
    Observable<BaseResponse<List<DoctorPatientRecord>>> getArchiveExist(@Query("doctorId") String doctorId,
                                                                 @Query("patientId") String patientId);

    @GET("im/api/patient/archiveGroups")
    Observable<BaseResponse<PatientGroupRecord>> getArchiveGroups(@Query("doctorId") String doctorId,
                                                           @Query("patientId") String patientId);

    /**
     * Sent as a form body; Void means only the BaseResponse wrapper comes back, with no payload to
     * read.
     */
    @FormUrlEncoded()
    @POST("im/api/patient/reports2Doctor")
    Observable<BaseResponse<Void>> reportsToDoctor(@Field("archiveId") String archiveId, @Field("archiveName") String archiveName,
                                            @Field("doctorId") String doctorId);
}
