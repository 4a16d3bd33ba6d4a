package app.net.api;

import com.ralvonia.imlib.model.JKIMDeviceInfoReqBean;
import com.ralvonia.imlib.model.JKIMLibBaseResponse;

import k.a.b0;

import v.s.o_2;

/**
 * Register and unregister take the same JKIMDeviceInfoReqBean; registration uses the
 * registerDevice2 path.
 */
public interface PushApi {

    /**
     * 反注册推送
     */
    @o_2("api/push/unregisterDevice")
    b0<JKIMLibBaseResponse<String>> unregisterDevice(@v.s.a_2 JKIMDeviceInfoReqBean reqBean);

    /**
     * 注册推送
     */
    @o_2("api/push/registerDevice2")
    b0<JKIMLibBaseResponse<String>> registerDevice(@v.s.a_2 JKIMDeviceInfoReqBean reqBean);
}
