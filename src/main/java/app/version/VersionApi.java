/*
 * Retrofit service with one GET, relative to its base URL, that emits version info as an RxJava
 * Observable.
 */
package app.version;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.Version;

import retrofit2.http.GET;

import rx.Observable;

public interface VersionApi {

    @GET("core/api/version/info")
    Observable<BaseResponse<Version>> fetchVersionInfo();
}
