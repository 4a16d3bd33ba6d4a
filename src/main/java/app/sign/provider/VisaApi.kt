package app.sign.provider

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.security.bean.PatientRecord
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

/**
 * Card signing ("visa") of the archives host.
 */
interface VisaApi {
    /**
     * The patient record whose card signing is open for the given type.
     */
    @GET("/visa/isOpenVisaForXJ")
    fun queryVisaOpen(@Query("type") type: String): Observable<BaseResponse<PatientRecord>>

    /**
     * The signed address of the card page for a person (aac002 id card, aac003 name, and for
     * payments openId and signNo).
     */
    @GET("/visa/getSignUrl")
    fun getSignUrl(@QueryMap params: Map<String, String>): Observable<BaseResponse<String>>
}
