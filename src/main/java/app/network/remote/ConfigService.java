package app.network.remote;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import v.s.f_2;

import w.g_2;

/**
 * Its payload is a JSON string that RemoteConstantFactory parses into its key map.
 */
public interface ConfigService {
    
    @f_2("/config/tips/app")
    g_2<BaseResponse<String>> fetchAppTips();
}
