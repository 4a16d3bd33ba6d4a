package app.net.api;

import com.ralvonia.imlib.model.JKIMLibBaseResponse;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Doctor data goes up as a list of okhttp3.MultipartBody.Part parts, and the reply is a list of maps.
 */
public interface DoctorApi {

    /**
     * 上传医生信息
     */
    @Multipart
    @POST("doctor/base/upload")
    Observable<JKIMLibBaseResponse<List<HashMap<String, Object>>>> uploadDoctorData(
            @Part List<okhttp3.MultipartBody.Part> parts);
}
