/*
 * Gets a MallAddressCanModify result for one order code from the relative path
 * delivery/apply/{orderCode}.
 */
package app.network3;

import com.jk.mall.model.MallAddressCanModify;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

public interface DeliveryApi {

    @GET("delivery/apply/{orderCode}")
    Observable<MallAddressCanModify> checkAddressCanModify(@Path("orderCode") String orderCode);
}
