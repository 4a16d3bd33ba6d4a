package app.network.api;

import java.util.Map;

import v.s.f_2;
import v.s.u_2;
import w.g_2;

public interface ShoppingCartApi {

    /**
     * Returns the raw body as a String, not a BaseResponse.
     */
    @f_2("/ShoppingCar/getShoppingCarCount")
    g_2<String> getShoppingCartCount(@u_2 Map<String, String> params);
}
