package app.sign.provider

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.security.bean.PreSettleDZSBKBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * Insurance payment with the e-social-security card (dzsbk), on the pay host.
 */
interface SignApi {
    /**
     * Pre-settles an order with the card insurance (orderCode, prescriptionCode, accountSigns).
     */
    @FormUrlEncoded
    @POST("create/preSettleDzsbk")
    fun preSettleDzsbk(@FieldMap params: Map<String, String>): Observable<BaseResponse<PreSettleDZSBKBean>>

    /**
     * Creates the insurance payment (payType 9); data is the URL-encoded JSON of an
     * InsuranceOrderPayBean (openid for the card cashier).
     */
    @FormUrlEncoded
    @POST("create/insurancePay")
    fun payInsurance(@FieldMap params: Map<String, String>): Observable<BaseResponse<String>>
}
