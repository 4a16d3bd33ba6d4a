package app.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.coupon.model.CouponNumBean;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import java.util.List;

import v.s.f_2;
import v.s.t_2;

import w.g_2;

/**
 * 优惠券NET api
 */

public interface EffectiveCouponService {

    //获取优惠券总数
    @f_2("promotion/couponBase/v2/getCouponNum")
    g_2<BaseResponse<CouponNumBean>> getCouponNum();

    //获取优惠券列表数据
    @f_2("promotion/couponBase/v2/listEffectiveCouponBase")
    g_2<BaseResponse<List<CouponInfoBean>>> listEffectiveCoupons(@t_2("limit") int limit, @t_2("bizLine") int bizLine,
                                                                      @t_2("page") int page, @t_2("couponStatus") String couponStatus);

}
