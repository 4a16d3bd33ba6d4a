/*
 * Retrofit service for coupon lists and coupon counts, returning RxJava Observables of
 * BaseResponse. listCouponBase pages with limit and page and filters by bizLine and a couponStatus
 * string, and getCouponNum takes no arguments.
 */
package com.ralvonia.coupon.net;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.coupon.model.CouponNumBean;
import com.ralvonia.coupon.model.ShopCouponListBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * These paths have no leading slash, so Retrofit adds them to the base URL's own path.
 */
public interface CouponApi {
    /**
     * 优惠券列表
     *
     * @param pageSize   每页大小
     * @param bizLine    业务线
     * @param page       页码
     * @param couponTab  优惠券状态
     */
    @GET("promotion/couponBase/listEffectiveCouponBase")
    Observable<BaseResponse<List<ShopCouponListBean>>> listCouponBase(@Query("limit") int pageSize,
                                                                      @Query("bizLine") int bizLine,
                                                                      @Query("page") int page,
                                                                      @Query("couponStatus") String couponTab);

    /**
     * 获取优惠券数量
     */
    @GET("promotion/couponBase/getCouponNum")
    Observable<BaseResponse<CouponNumBean>> getCouponNum();
}
