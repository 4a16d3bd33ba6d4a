package app.version;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.Version;

import v.s.f_2;

import w.g_2;

public interface VersionApi {

    /**
     * Returns the version record whose two upgrade flags decide whether an update is offered.
     */
    @f_2("core/api/version/info")
    g_2<BaseResponse<Version>> fetchVersionInfo();
}
