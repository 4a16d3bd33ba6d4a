package app.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.coupon.model.CouponNumBean;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 优惠券NET api
 */

public interface EffectiveCouponService {

    //获取优惠券总数
    @GET("promotion/couponBase/v2/getCouponNum")
    Observable<BaseResponse<CouponNumBean>> getCouponNum();

    //获取优惠券列表数据
    @GET("promotion/couponBase/v2/listEffectiveCouponBase")
    Observable<BaseResponse<List<CouponInfoBean>>> listEffectiveCoupons(@Query("limit") int limit, @Query("bizLine") int bizLine,
                                                                      @Query("page") int page, @Query("couponStatus") String couponStatus);

}
