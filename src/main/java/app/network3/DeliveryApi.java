package app.network3;

import com.jk.mall.model.MallAddressCanModify;

import v.s.GET;
import v.s.Path;
import w.Observable;

public interface DeliveryApi {

    /**
     * orderCode goes into the path. The reply is a MallAddressCanModify.
     */
    @GET("delivery/apply/{orderCode}")
    Observable<MallAddressCanModify> applyForDelivery(@Path("orderCode") String orderCode);
}
