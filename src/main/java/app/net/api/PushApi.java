/*
 * Retrofit interface that registers or unregisters a device for push by posting a
 * JKIMDeviceInfoReqBean body. Both replies wrap a string in JKIMLibBaseResponse.
 */
package app.net.api;

import com.ralvonia.imlib.model.JKIMDeviceInfoReqBean;
import com.ralvonia.imlib.model.JKIMLibBaseResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface PushApi {

    /**
     * 反注册推送
     */
    @POST("api/push/unregisterDevice")
    Observable<JKIMLibBaseResponse<String>> unregisterDevice(@retrofit2.http.Body JKIMDeviceInfoReqBean reqBean);

    /**
     * 注册推送
     */
    @POST("api/push/registerDevice2")
    Observable<JKIMLibBaseResponse<String>> registerDevice(@retrofit2.http.Body JKIMDeviceInfoReqBean reqBean);
}
