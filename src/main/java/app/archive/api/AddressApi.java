package app.archive.api;

import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import rx.Observable;

public interface AddressApi {
    /**
     * Both methods use the same path with the token passed on each call. This one returns Observable, the
     * other Call.
     */
    @GET("deliveryAddresses/default")
    Observable<MallReceiveAddress> getDefaultAddress(@Header("Authorization") String token);

    @GET("deliveryAddresses/default")
    Call<MallReceiveAddress> getDefaultAddressCall(@Header("Authorization") String token);
}
