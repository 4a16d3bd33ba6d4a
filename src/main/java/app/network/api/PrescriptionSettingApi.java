/*
 * Reads one server setting chosen by module and key, parsed as PrescriptionSetting inside
 * BaseResponse.
 */
package app.network.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.coupon.model.PrescriptionSetting;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 获取处方签设置
 */
public interface PrescriptionSettingApi {
    /**
     * No leading slash, so the path resolves under the base URL's own path.
     */
    @GET("v2/sys/api/settings")
    Observable<BaseResponse<PrescriptionSetting>> getPrescriptionSetting(@Query("module") String module,
                                                                  @Query("key") String key);
}
