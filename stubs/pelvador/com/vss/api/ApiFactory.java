// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The Retrofit instance behind VssApiRx (RxJava 2 calls, Gson bodies) on the VSS service host.
package pelvador.com.vss.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    /** The VSS service; like every host the app names, it is answered by the backend stand-in. */
    public static final String BASE_URL = "https://vss.example/sdk/v1/";
    private static volatile VssApiRx api;

    public static VssApiRx getApiSingleton() {
        if (api == null) {
            synchronized (ApiFactory.class) {
                if (api == null) {
                    api = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(HttpManager.getClient())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(VssApiRx.class);
                }
            }
        }
        return api;
    }
}
