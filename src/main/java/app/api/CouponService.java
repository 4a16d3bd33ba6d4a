package app.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;

import v.s.c_2;
import v.s.e_2;
import v.s.f_2;
import v.s.o_2;
import v.s.t_2;

import w.g_2;

public interface CouponService
{
	/**
	 * The couponSn argument comes from a coupon's getCouponSn(); the returned bean's query JSON is
	 * later sent to queryDoctors.
	 */
	@f_2("/promotion/askCoupon/getUseJson")
	g_2<BaseResponse<GetUseJsonBean>> getUseJson(@t_2("couponSn") String sn);

	@e_2
	@o_2("/promotion/askCoupon/queryDoctor")
	g_2<BaseResponse<DoctorList>> queryDoctors(@c_2("queryJson") String pQueryJson, @c_2("limit") int pLimit, @c_2("page") int pPage);

}
