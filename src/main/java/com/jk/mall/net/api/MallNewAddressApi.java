/*
 * Delivery-address and patient calls plus a settings lookup. Address calls and getPatients take
 * the token as one Authorization header, while patient writes take a header map built by the
 * caller. The region-list and settings calls send no auth header.
 */
package com.jk.mall.net.api;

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
 * 地址接口
 */
public interface MallNewAddressApi {
    @GET("/area/areaRegions")
    Observable<List<MallCityData>> getPickerData();

    /**
     * isDefault is a String here but a boolean in getRecieverAddress, so the patient filter is
     * passed as text.
     */
    @GET("/patients")
    Observable<List<JKMedicineUser>> getPatients(@Header("Authorization") String token, @Query("isDefault") String isDefault);

    @GET("deliveryAddresses")
    Observable<List<MallReceiveAddress>> getRecieverAddress(@Header("Authorization") String token, @Query("isDefault") boolean isDefault);

    /**
     * The address is a free-form map sent as the body. Nothing in this interface fixes its keys,
     * so the caller must supply the field names the server reads.
     */
    @POST("deliveryAddresses")
    Observable<MallReceiveAddress> addRecieverAddress(@Header("Authorization") String token, @Body HashMap<String, Object> address);

    /**
     * Returns the settings for a module as raw text, which the caller parses.
     */
    @GET("/v2/sys/api/settings")
    Observable<String> getMallSettings(@Query("module") String module);

    /**
     * 获取默认地址
     */
    @GET("deliveryAddresses/default")
    Observable<MallReceiveAddress> getDefaultRecieverAddress(@Header("Authorization") String token);

    @PUT("deliveryAddresses/{id}")
    Observable<MallReceiveAddress> updateAddresss(@Header("Authorization") String token, @Path("id") String id, @Body HashMap<String, Object> model);

    /**
     * Returns Object, so the response body is not bound to any model type.
     */
    @DELETE("deliveryAddresses/{id}")
    Observable<Object> deleteRecieverAddress(@Header("Authorization") String token, @Path("id") String id);

    @POST("/patients")
    Observable<JKMedicineUser> addPatients(@HeaderMap Map<String, String> headers, @Body JKMedicineUser model);

    @PUT("/patients/{id}")
    Observable<JKMedicineUser> editPatients(@HeaderMap Map<String, String> headers, @Path("id") String id, @Body JKMedicineUser model);

    /**
     * The patient id goes in the path and, inside a map built by the caller, in the body as well.
     */
    @PUT("/patients/{id}/default")
    Observable<String> setPatientsDefault(@HeaderMap Map<String, String> headers, @Path("id") String id, @Body Map<String, String> patientID);

    /**
     * Posts a caller-built map body and returns a MallPicCheckResult.
     */
    @POST("/patients/prescriptions")
    Observable<MallPicCheckResult> checkPrescriptions(@HeaderMap Map<String, String> headers, @Body Map<String, String> patientID);
}
