/*
 * Reads the cart count as a raw string, sending every map entry as a query parameter.
 */
package app.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface ShoppingCartApi {

    @GET("/ShoppingCar/getShoppingCarCount")
    Observable<String> getShoppingCartCount(@QueryMap Map<String, String> params);
}
