/*
 * Retrofit declarations for two coupon endpoints: a GET that looks up usage data by coupon serial
 * number, and a form-encoded POST that queries doctors with a JSON filter and paging. Both return
 * RxJava Observables.
 */
package app.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CouponService
{
	@GET("/promotion/askCoupon/getUseJson")
	Observable<BaseResponse<GetUseJsonBean>> getUseJson(@Query("couponSn") String sn);

	@FormUrlEncoded
	@POST("/promotion/askCoupon/queryDoctor")
	Observable<BaseResponse<DoctorList>> queryDoctors(@Field("queryJson") String pQueryJson, @Field("limit") int pLimit, @Field("page") int pPage);

}
