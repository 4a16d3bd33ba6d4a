/*
 * Declares Retrofit calls, returned as RxJava Observables, for delivery addresses, patients,
 * region lists, settings and prescription image checks. Authentication is passed on each call,
 * either as a single Authorization header or as a whole header map from the caller.
 */
package app.network3;

import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallCityData;
import com.jk.mall.model.MallPicCheckResult;
import com.jk.mall.model.MallReceiveAddress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Paths without a leading slash resolve under the base URL's path, while paths that start with "/"
 * resolve from the host root.
 */
public interface AddressApi {

    /**
     * 获取默认收货地址
     */
    @GET("deliveryAddresses/default")
    Observable<MallReceiveAddress> getDefaultAddress(@Header("Authorization") String Authorization);

    /**
     * 获取收货地址列表
     */
    @GET("deliveryAddresses")
    Observable<List<MallReceiveAddress>> listAddresses(@Header("Authorization") String Authorization, @Query("isDefault") boolean isDefault);

    /**
     * 获取设置
     */
    @GET("/v2/sys/api/settings")
    Observable<String> getSettings(@Query("module") String isDefault);


    /**
     * 删除收货地址
     */
    @DELETE("deliveryAddresses/{id}")
    Observable<Object> deleteAddress(@Header("Authorization") String Authorization, @Path("id") String id);

    /**
     * 获取行政区域
     */
    @GET("/area/areaRegions")
    Observable<List<MallCityData>> listAreaRegions();

    /**
     * 新增地址
     */
    @POST("deliveryAddresses")
    Observable<MallReceiveAddress> addReceiverAddress(@Header("Authorization") String Authorization, @Body HashMap<String, Object> requestBody);


    /**
     * Posts the caller's string map as the request body, with every header taken from the given
     * map, and reads the reply as a MallPicCheckResult.
     */
    @POST("/patients/prescriptions")
    Observable<MallPicCheckResult> checkPrescriptionPic(@HeaderMap Map<String, String> header,
                                                          @Body Map<String, String> requestBody);

    /**
     * 更新收货地址
     */
    @PUT("deliveryAddresses/{id}")
    Observable<MallReceiveAddress> updateReceiverAddress(@Header("Authorization") String Authorization,
                                                  @Path("id") String id,
                                                  @Body HashMap<String, Object> requestBody);

    /**
     * 获取患者列表
     */
    @GET("/patients")
    Observable<List<JKMedicineUser>> listPatients(@Header("Authorization") String authorization,
                                                 @Query("isDefault") String isDefault);

    /**
     * 新增患者
     */
    @POST("/patients")
    Observable<JKMedicineUser> addPatient(@HeaderMap Map<String, String> header,
                                              @Body JKMedicineUser body);

    /**
     * 更新患者
     */
    @PUT("/patients/{id}")
    Observable<JKMedicineUser> editPatient(@HeaderMap Map<String, String> header,
                                              @Path("id") String id,
                                              @Body JKMedicineUser body);

    /**
     * Sets the patient with the given id as the default; the reply is read as a plain String, not
     * a model.
     */
    @PUT("/patients/{id}/default")
    Observable<String> setDefaultPatient(@HeaderMap Map<String, String> header,
                                                   @Path("id") String id,
                                                   @Body Map<String, String> body);

}
