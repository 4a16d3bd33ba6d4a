package app.network.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.coupon.model.PrescriptionSetting;

import v.s.f_2;
import v.s.t_2;
import w.g_2;

/**
 * 获取处方签设置
 */
public interface PrescriptionSettingApi {
    /**
     * The module and key together select one setting. The result is wrapped in BaseResponse.
     */
    @f_2("v2/sys/api/settings")
    g_2<BaseResponse<PrescriptionSetting>> getPrescriptionSetting(@t_2("module") String module,
                                                                  @t_2("key") String key);
}
