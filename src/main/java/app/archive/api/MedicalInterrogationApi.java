/*
 * Declares a Retrofit service for a medical consultation client. Each method maps one HTTP
 * endpoint to an RxJava 1 Observable of a BaseResponse that wraps the parsed result. Retrofit
 * builds the implementation from these annotations. Depending on its annotation, an argument
 * becomes a form field, a query parameter, a path segment or a request body built by the
 * converter. Paths that start with a slash resolve against the host of the base URL, and the
 * others resolve under the base URL's own path. Three methods also carry the app's @Cache
 * annotation with a CachePolicy value.
 */
package app.archive.api;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.AskCouponReq;
import com.ralvonia.medicalinterrogation.entity.AskPayDetail;
import com.ralvonia.medicalinterrogation.entity.AskPeriod;
import com.ralvonia.medicalinterrogation.entity.ConsultHistoryDetail;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;
import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;
import com.ralvonia.medicalinterrogation.entity.Hospital;
import com.ralvonia.medicalinterrogation.entity.HospitalListInfo;
import com.ralvonia.medicalinterrogation.entity.MiApplyInfo;
import com.ralvonia.medicalinterrogation.entity.MiAskDetail;
import com.ralvonia.medicalinterrogation.entity.MiCategroyInfo;
import com.ralvonia.medicalinterrogation.entity.MiCheckTime;
import com.ralvonia.medicalinterrogation.entity.MiDepartmentInfo;
import com.ralvonia.medicalinterrogation.entity.MiHandBook;
import com.ralvonia.medicalinterrogation.entity.MiHistoryConditionDescript;
import com.ralvonia.medicalinterrogation.entity.MiHospitalDetail;
import com.ralvonia.medicalinterrogation.entity.MiMedicalHistoryReq;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientDetail;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogation.entity.MiResumeAllPre;
import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.medicalinterrogation.entity.MiSubmitQuestion;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.medicalinterrogation.entity.OutPatientDetail;
import com.ralvonia.medicalinterrogation.entity.PayAskCoupon;
import com.ralvonia.medicalinterrogation.entity.PhotoToken;
import com.ralvonia.medicalinterrogation.entity.ShareInfo;
import com.ralvonia.medicalinterrogation.net.model.ApplyContinueDeliver;
import com.ralvonia.medicalinterrogation.net.model.ApplyForPrescription;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.CheckListDetail;
import com.ralvonia.medicalinterrogation.net.model.ContinueAskCheckResponse;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.DoctorReceptionInfo;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.HelpXinJiangJourneyList;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.InitOrderCheckList;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MiDepartmentData;
import com.ralvonia.medicalinterrogation.net.model.MiHospitalList;
import com.ralvonia.medicalinterrogation.net.model.MiMediaInsuranceInitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.medicalinterrogation.net.model.MiSimpleAskInfo;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionPack;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;
import com.ralvonia.medicalinterrogation.net.model.RelationInfo;
import com.ralvonia.medicalinterrogation.net.model.ScanAppQrcodeBindingRelationInfo;
import com.ralvonia.medicalinterrogation.net.model.ScanAppQrcodeInfo;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every method is abstract and its behaviour comes only from the annotations. Renaming a Java
 * parameter changes nothing on the wire, but editing an annotation string changes the request.
 */
public interface MedicalInterrogationApi {

    /**
     * All five values go out as form-encoded fields, and the Java name patientId is sent as
     * userId. The ints are written as decimal text. A null patientId or tagCode drops that field
     * from the form instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("im/api/appraise/getAppraisesInfo")
    Observable<BaseResponse<AppraisesInfoList>> fetchAppraises(
            @Field("userId") String patientId,
            @Field("appraiseType") int appraiseType,
            @Field("page") int page,
            @Field("tagCode") String tagCode,
            @Field("limit") int limit
    );

    /**
     * askId is appended as a query parameter. If it is null, Retrofit leaves it out and the
     * request carries no askId at all.
     */
    @GET("im/api/appraise/detail")
    Observable<BaseResponse<AppraisesInfoList.AppraisesInfo>> fetchAppraisesDetail(
            @Query("askId") String askId);

    /**
     * Returns the same AppraisesInfo type as fetchAppraisesDetail, but is keyed by a bizCode plus
     * an int bizType instead of an ask id.
     */
    @GET("im/api/appraise/detailNew")
    Observable<BaseResponse<AppraisesInfoList.AppraisesInfo>> fetchAppraisesDetailNew(
            @Query("bizCode") String bizCode,
            @Query("bizType") int bizType);

    /**
     * Each map entry becomes one form field. Retrofit throws when the call is built if the map, a
     * key or a value is null, so callers must filter those out first. The result type is Object,
     * so the converter's default mapping decides what data holds.
     */
    @FormUrlEncoded
    @POST("im/api/appraise/saveAppraise")
    Observable<BaseResponse<Object>> saveAppraise(@FieldMap Map<String, String> params);

    /**
     * The Java parameter businessFrom is sent under the field name businessSource, because only
     * the annotation string reaches the server. The Void type means data carries no typed payload.
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/saveDoctor")
    Observable<BaseResponse<Void>> saveMyDoctor(@Field("doctorId") String doctorId,
                                         @Field("patientId") String patientId,
                                         @Field("businessSource") String businessFrom);

    /**
     * Takes the same doctorId and patientId form fields as saveMyDoctor and likewise returns no
     * typed payload.
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/removeDoctor")
    Observable<BaseResponse<Void>> removeMyDoctor(@Field("doctorId") String doctorId,
                                           @Field("patientId") String patientId);

    /**
     * A POST with no parameters, so Retrofit sends an empty request body.
     */
    @POST("layout/home/api/homedata")
    Observable<BaseResponse<Object>> getHomeData();

    /**
     * starNum is sent as text even though it names a number, so the caller controls its
     * formatting.
     */
    @GET("im/api/tagBase/getTagsByStarNum")
    Observable<BaseResponse<List<TagsByStarNumInfo>>> getTagsByStarNum(
            @Query("starNum") String starNum);

    @Cache(type = CachePolicy.CACHE_NET)
    @GET("im/api/tagBase/getAllStarNumTag")
    Observable<BaseResponse<List<TagsByStarNumInfo>>> getAllTagsByStarNum();

    /**
     * Takes no arguments and posts an empty body. It returns one NewCity, while getAllAreaRegion
     * returns a list of the same type.
     */
    @POST("core/api/city/location")
    Observable<BaseResponse<NewCity>> getCityLocation();

    @GET("core/api/baseData/getAllAreaRegion")
    Observable<BaseResponse<List<NewCity>>> getAllAreaRegion();

    /**
     * modelCode is the only form field, and the token data comes back in a PhotoToken.
     */
    @FormUrlEncoded
    @POST("base/api/image/getUptoken")
    Observable<BaseResponse<PhotoToken>> getUploadToken(
            @Field("modelCode") String modelCode);

    /**
     * Identifies the ask to cancel by the doctor and patient pair, not by an ask id.
     */
    @FormUrlEncoded
    @POST("im/api/askOp/cancelAsk")
    Observable<BaseResponse<Void>> cancelAsk(
            @Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * askId replaces the {id} segment. Retrofit URL-encodes it, so a value containing a slash is
     * escaped instead of adding path segments, and a null value throws when the call is built.
     */
    @GET("im/api/ask/{id}/order")
    Observable<BaseResponse<AskPayDetail>> getAskOrder(@Path("id") String askId);

    /**
     * Uses the CACHE_NET_NO_ERROR policy, which it shares only with getHotDepartment in this
     * interface.
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @GET("im/api/ask/getAskServicePeriod")
    Observable<BaseResponse<AskPeriod>> getAskServicePeriod();

    /**
     * All three ids go out as query parameters on a GET. A null id is left out of the URL instead
     * of being sent empty.
     */
    @GET("im/api/ask/freeRoundAskContinue")
    Observable<BaseResponse<ContinueAskCheckResponse>> freeRoundAskContinue(
            @Query("sourceAskId") String sourceAskId,
            @Query("doctorId") String doctorId,
            @Query("patientId") String patientId);

    @FormUrlEncoded
    @POST("core/api/receptionManage/getReceptionStatus")
    @Deprecated
    Observable<BaseResponse<String>> getReceptionStatus(@Field("doctorId") String doctorId);

    @FormUrlEncoded
    @POST("core/api/receptionManage/v2/getReceptionStatus")
    Observable<BaseResponse<Boolean>> getReceptionStatusNew(
            @Field("doctorId") String doctorId);

    /**
     * Takes a raw Map, so its keys and values are unchecked at compile time and the converter
     * serializes whatever the caller puts in. A null map throws when the call is built.
     */
    @POST("core/api/receptionManage/getRecent2DayReceptionTime")
    Observable<BaseResponse<DoctorReceptionInfo>> getAllReceptionTime(@Body Map map);

    /**
     * POST call for QR code binding.
     */
    @POST("im/api/doctor/scanAppQrcodeBindingRelation")
    Observable<BaseResponse<ScanAppQrcodeBindingRelationInfo>> scanAppQrcodeBindingRelation(
            @Body Map<String, Object> params);

    /**
     * departId is sent as departmentId. doctorType, limit and page are primitive ints, so they are
     * always present in the query.
     */
    @GET("user/api/netUser/searchNetUser")
    Observable<BaseResponse<DocListModel>> searchNetUsers(
            @Query("departmentId") String departId,
            @Query("doctorType") int doctorType,
            @Query("limit") int limit,
            @Query("page") int page
    );

    @GET("im/api/ask/getSimpleAskInfo")
    Observable<BaseResponse<MiSimpleAskInfo>> getSimpleAskInfo(
            @Query("askId") String askId
    );

    /**
     * limit is a String here, unlike the int limits elsewhere, so the caller supplies its text. A
     * null limit drops the parameter.
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @GET("search/api/doctor/hotDepartment")
    Observable<BaseResponse<List<String>>> getHotDepartment(
            @Query("limit") String limit
    );

    /**
     * archiveId, limit and page are all String form fields, and any that is null is omitted from
     * the form.
     */
    @FormUrlEncoded
    @POST("im/api/ask/history/question")
    Observable<BaseResponse<List<MiHistoryConditionDescript>>> HistoryConditionDescription(
            @Field("archiveId") String archiveId,
            @Field("limit") String limit,
            @Field("page") String page
    );

    /**
     * page comes before limit and both are Strings, so swapping the two arguments still compiles
     * but sends the wrong values.
     */
    @GET("patient/api/medical/list")
    Observable<BaseResponse<List<MiResumeRenewal>>> getRenewalResumeDetail(
            @Query("page") String page,
            @Query("limit") String limit);

    /**
     * The leading slash makes Retrofit resolve this path against the host of the base URL and
     * discard any path segment the base URL carries.
     */
    @POST("/order/api/order/placeOrder")
    Observable<BaseResponse<PlaceOrderBean>> placeOrder(
            @Body Map<String, Object> params
    );

    /**
     * Takes the same Map body and returns the same PlaceOrderBean as placeOrder, but posts to the
     * fast order path, which also starts at the host root.
     */
    @POST("/order/fast/placeOrder")
    Observable<BaseResponse<PlaceOrderBean>> fastPlaceOrder(
            @Body Map<String, Object> params
    );

    /**
     * dataType is a primitive int, so it is always sent and cannot be omitted.
     */
    @GET("core/api/baseData/getDepartment")
    Observable<BaseResponse<MiDepartmentData>> getDepartmentData(
            @Query("dataType") int dataType
    );

    /**
     * The body is a Map of String to String, narrower than the Object maps of placeOrder and
     * initFastOrder, so it cannot hold numbers or nested values as such.
     */
    @POST("/order/v2/info/initOrder")
    Observable<BaseResponse<InitOrderBean>> initOrder(
            @Body Map<String, String> params
    );

    /**
     * Each map entry becomes a form field, and a null key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("im/api/ask/detail")
    Observable<BaseResponse<MiAskDetail>> getAskDetail(@FieldMap Map<String, String> params);

    /*** Order info ***/
    @POST("/order/v2/fast/initOrder")
    Observable<BaseResponse<InitOrderBean>> initFastOrder(
            @Body Map<String, Object> params);

    /**
     * Host-root path. A null doctorId or experienceCode is dropped from the query.
     */
    @GET("/core/api/doctorExperience/getExperienceList")
    Observable<BaseResponse<HelpXinJiangJourneyList>> getHelpJourney(
            @Query("doctorId") String doctorId,
            @Query("experienceCode") String experienceCode);

    /**
     * getHospitalDepartment takes the same netHospitalCode to list the departments instead of the
     * details.
     */
    @GET("core/api/nethospital/getNetHospitalDetail")
    Observable<BaseResponse<MiHospitalDetail>> getHospitalDetail(
            @Query("netHospitalCode") String netHospitalCode);

    @GET("core/api/netDepartment/v1/selectNethospitalDepartment")
    Observable<BaseResponse<List<MiDepartmentInfo>>> getHospitalDepartment(
            @Query("netHospitalCode") String netHospitalCode);

    /**
     * The whole AskCouponReq object is serialized as the body, and a null request throws when the
     * call is built.
     */
    @POST("promotion/askCoupon/v2/initSelect")
    Observable<BaseResponse<PayAskCoupon>> getPayAskCoupon(
            @Body AskCouponReq askCouponReq);

    @GET("im/api/tagBase/tagNumByDoctorId")
    Observable<BaseResponse<List<TagNumByDoctorIdInfo>>> getTagNumByDoctorId(
            @Query("doctorId") String doctorId);

    /**
     * Nothing here types the map keys, so they must match what the server expects.
     * appScanWeixinQrcode sends the same Map shape but returns a PrescriptionPack.
     */
    @POST("prescription/rx/appScanAppQrcode")
    Observable<BaseResponse<ScanAppQrcodeInfo>> scanAppQrcode(
            @Body Map<String, Object> params);

    /**
     * Returns CouponInfoBean elements like getDoctorSpread, but the selection depends on whatever
     * keys the map body holds.
     */
    @POST("promotion/couponUser/couponList")
    Observable<BaseResponse<List<CouponInfoBean>>> fetchCouponInfoList(
            @Body Map<String, Object> params);

    @GET("promotion/askCoupon/doctorAskCouponList")
    Observable<BaseResponse<List<CouponInfoBean>>> getDoctorSpread(
            @Query("doctorId") String doctorId);

    /**
     * Sends a single form field, nameCn, and returns one Hospital.
     */
    @FormUrlEncoded
    @POST("core/api/baseData/existHospital")
    Observable<BaseResponse<Hospital>> checkHospital(
            @Field("nameCn") String nameCn
    );

    @GET("core/api/baseData/getHospital")
    Observable<BaseResponse<HospitalListInfo>> getHospitalList(
            @Query(value = "nameCn") String key,
            @Query(value = "cityCode") String cityCode,
            @Query(value = "userId") String userId,
            @Query(value = "page") int page,
            @Query(value = "limit") int limit);

    /**
     * Form-encoded overload of searchDoctorList. The boolean hasFrees is written as the text true
     * or false under freeAskFlag.
     */
    @FormUrlEncoded
    @POST("search/v1/doctor/list")
    Observable<BaseResponse<DoctorList>> searchDoctorList(@Field("parentDepartmentId") String department,
                                                   @Field("freeAskFlag") boolean hasFrees,
                                                   @Field("page") int page,
                                                   @Field("limit") int limit);

    /**
     * Overload at the same URL that sends a SearchDoctorParams object as the body instead of form
     * fields. The server receives a differently encoded request depending on which overload the
     * caller picks.
     */
    @POST("search/v1/doctor/list")
    Observable<BaseResponse<DoctorList>> searchDoctorList(
            @Body SearchDoctorParams searchDoctorParams);

    /**
     * Takes only paging arguments, with limit before page, the reverse order from getHospitalList.
     */
    @GET("search/doctor/healthCareDoctorList")
    Observable<BaseResponse<DocListModel>> searchDoctorAfterInject(
            @Query("limit") int limit,
            @Query("page") int page);

    /**
     * A null ignoreDoctorId is omitted from the form, so the request then carries only
     * departmentId.
     */
    @FormUrlEncoded
    @POST("search/api/doctor/listRecommendDoctor")
    Observable<BaseResponse<RecommendDoctorList>> getRecommendDoctorList(
            @Field("departmentId") String departmentId,
            @Field("ignoreDoctorId") String ignoreDoctorId);

    /**
     * Sends eight String form fields. A null in any of them drops only that field, so partial
     * doctor data still produces a request.
     */
    @FormUrlEncoded
    @POST("core/api/doctor/doctorShare")
    Observable<BaseResponse<ShareInfo>> getDoctorShareInfo(
            @Field("doctorId") String doctorId,
            @Field("department") String department,
            @Field("doctorName") String doctorName,
            @Field("headImg") String headImg,
            @Field("hospitalName") String hospitalName,
            @Field("skill") String skill,
            @Field("shareType") String shareType,
            @Field("titleName") String titleName);

    /**
     * Host-root path, returning the same PlaceOrderBean type as placeOrder.
     */
    @POST("/order/checklist/placeOrder")
    Observable<BaseResponse<PlaceOrderBean>> checkListPlaceOrder(
            @Body Map<String, Object> params
    );

    /**
     * Sends checkCode as a form field, while getCheckListDetail sends the same key as a query
     * parameter.
     */
    @FormUrlEncoded
    @POST("/order/checklist/initOrder")
    Observable<BaseResponse<InitOrderCheckList>> checkListInitOrder(
            @Field("checkCode") String checkCode
    );

    @GET("checklist/info/patient/detail")
    Observable<BaseResponse<CheckListDetail>> getCheckListDetail(
            @Query("checkCode") String checkCode
    );

    /**
     * The Map has Object values, so numbers and nested structures can go into the body. The result
     * is a CalculateCouponBean.
     */
    @POST("promotion/couponUser/calculateCoupon")
    Observable<BaseResponse<CalculateCouponBean>> calculateCoupon(@Body Map<String, Object> params);

    /**
     * Posts five String form fields to a host-root path, and data comes back as a plain String.
     */
    @FormUrlEncoded
    @POST("/pay/create/orderPay")
    Observable<BaseResponse<String>> createOrderPay(
            @Field("accountId") String accountId,
            @Field("bizSn") String bizSn,
            @Field("content") String content,
            @Field("payType") String payType,
            @Field("productCode") String productCode);

    /**
     * 提交问诊接口
     */
    @POST("im/api/ask/v1/saveAsk")
    Observable<BaseResponse<InterrogationInfo>> saveAsk(@Body MiSubmitQuestion parameter);

    //处方
    //--------------------------------------------------------------------------------------------
    @GET("prescription/api/prescription/apply/info")
    Observable<BaseResponse<MiApplyInfo>> getApplyInfo(@Query("applyCode") String applyCode);

    /**
     * data is returned as a String, and prescriptionCode goes in the query.
     */
    @GET("prescription/api/prescription/copyPrescription")
    Observable<BaseResponse<String>> copyPrescription(@Query("prescriptionCode") String prescriptionCode);

    /**
     * ApplyContinueDeliver is serialized as the body, and Void means data carries no typed
     * payload.
     */
    @POST("prescription/api/prescription/apply")
    Observable<BaseResponse<Void>> applyContinueDeliver(@Body ApplyContinueDeliver request);

    /**
     * page and limit are both ints, so swapping the arguments still compiles. Callers must keep
     * the order patientId, page, limit, doctorId, recommendVisible.
     */
    @FormUrlEncoded
    @POST("prescription/api/prescription/recordWithRxDrug")
    Observable<BaseResponse<MiRecommendedMedicineUsedList>> getRequireDetail(@Field("patientId") String patientId, @Field("page") int page, @Field("limit") int limit, @Field("doctorId") String doctorId, @Field("recommendVisible") int recommendVisible);

    /**
     * Takes the same fields as getRequireDetail plus the int paymentStatusFlag, and posts to a
     * different path.
     */
    @FormUrlEncoded
    @POST("prescription/patientRx/record")
    Observable<BaseResponse<MiRecommendedMedicineUsedList>> getPatientRxRecord(@Field("patientId") String patientId, @Field("page") int page, @Field("limit") int limit, @Field("doctorId") String doctorId, @Field("recommendVisible") int recommendVisible, @Field("paymentStatusFlag") int paymentStatusFlag);

    /**
     * Sends the same two form fields as checkApplyStandardCondition but to a different path. Both
     * return Void.
     */
    @FormUrlEncoded
    @POST("prescription/api/prescription/apply/checkApplyCondition")
    Observable<BaseResponse<Void>> checkApplyCondition(@Field("doctorId") String doctorId, @Field("sourceCode") String sourceCode);

    /**
     * Host-root path with an untyped Object result, so callers must interpret data themselves.
     */
    @POST("/prescription/api/template/snapshot/applyForPrescription")
    Observable<BaseResponse<Object>> applyForPrescription(@Body ApplyForPrescription request);

    @FormUrlEncoded
    @POST("prescription/api/prescription/apply/checkApplyStandardCondition")
    Observable<BaseResponse<Void>> checkApplyStandardCondition(@Field("doctorId") String doctorId, @Field("sourceCode") String sourceCode);

    /**
     * Each map entry becomes a query parameter, with values turned into text by toString. A null
     * value makes Retrofit throw, so optional keys should be left out rather than set to null.
     */
    @GET("prescription/api/template/snapshot/packRecord")
    Observable<BaseResponse<MutUseMedicinalBean>> getPackRecord(@QueryMap Map<String, Object> map);

    /**
     * Batch form of getPackRecord at the same template snapshot path; it returns a list instead of
     * one bean.
     */
    @GET("prescription/api/template/snapshot/batchPackRecord")
    Observable<BaseResponse<List<MutUseMedicinalBean>>> getBatchPackRecord(@QueryMap Map<String, Object> map);

    /**
     * Follows the same query-map rules as getPackRecord, but uses the
     * prescription/api/prescription path instead of the template snapshot path.
     */
    @GET("prescription/api/prescription/packRecord")
    Observable<BaseResponse<MutUseMedicinalBean>> getMoreTimePackRecord(@QueryMap Map<String, Object> map);

    @GET("prescription/api/prescription/batchPackRecord")
    Observable<BaseResponse<List<MutUseMedicinalBean>>> getBatchMoreTimePackRecord(@QueryMap Map<String, Object> map);

    /**
     * All four query values are Strings, including page and limit, and any that is null is dropped
     * from the URL.
     */
    @GET("patient/api/medical/allPresc")
    Observable<BaseResponse<MiResumeAllPre>> getAllPre(@Query("doctorId") String doctorId, @Query("askId") String askId, @Query("page") String page, @Query("limit") String limit);

    @FormUrlEncoded
    @POST("prescription/api/idCard/addCrestorIdCard")
    Observable<BaseResponse<Void>> addCre(@Field("idCard") String idCard, @Field("prescriptionCode") String prescriptionCode, @Field("realName") String realName);

    /**
     * Nine String form fields. supportDrugPic is sent as plain text in a form field, not as a
     * multipart file.
     */
    @FormUrlEncoded
    @POST("order/api/supportDrug/insertSupportDrugNew")
    Observable<BaseResponse<Void>> upDataValidation(
            @Field("archiveId") String archiveId,
            @Field("manufacturer") String manufacturer,
            @Field("productName") String productName,
            @Field("productNum") String productNum,
            @Field("productPacking") String productPacking,
            @Field("requirement") String requirement,
            @Field("userName") String userName,
            @Field("userPhone") String userPhone,
            @Field("supportDrugPic") String supportDrugPic);

    @POST("prescription/rx/appScanWeixinQrcode")
    Observable<BaseResponse<PrescriptionPack>> appScanWeixinQrcode(@Body Map<String, Object> params);

    @GET("prescription/api/prescription/v1/medicalDrugList")
    Observable<BaseResponse<ElectronicMedicalPrescriptionDrugInfo>> getMedicalDrugList(@Query("askId") String askId);

    /**
     * A POST with no arguments, so Retrofit sends an empty body.
     */
    @POST("im/api/departmentConfig/list")
    Observable<BaseResponse<List<DepartmentInfo>>> getDepartmentConfigList();

    @GET("core/api/nethospital/getNetHospitalList")
    Observable<BaseResponse<List<MiHospitalList>>> getNetHospitalList();

    /**
     * limit precedes page in both the signature and the query, and both ints are always sent.
     */
    @GET("core/api/nethospital/getNetHospitalDoctor")
    Observable<BaseResponse<DocListModel>> getNetHospitalDoctor(
            @Query("netHospitalCode") String netHospitalCode,
            @Query("parentDeptCode") String parentDeptCode,
            @Query("limit") int limit,
            @Query("page") int page
    );

    /**
     * Host-root path. It shares the /order/medIns prefix with MIPlaceOrder.
     */
    @POST("/order/medIns/initOrder")
    Observable<BaseResponse<MiMediaInsuranceInitOrderBean>> MIInitOrder(
            @Body Map<String, Object> params
    );

    /**
     * Takes the same Map body type as MIInitOrder and returns a MiMisPlaceOrder.
     */
    @POST("/order/medIns/placeOrder")
    Observable<BaseResponse<MiMisPlaceOrder>> MIPlaceOrder(
            @Body Map<String, Object> params
    );

    @GET("prescription/api/template/snapshot/patientDetail")
    Observable<BaseResponse<PrescriptionBean>> patientDetail(
            @Query("snapshotCode") String snapshotCode
    );

    /**
     * Takes a prebuilt OkHttp RequestBody, which Retrofit sends unchanged with its own content
     * type instead of passing it through the converter.
     */
    @POST("base/category/getCategroyDetail")
    Observable<BaseResponse<MiHandBook>> getCategroyDetail(
            @Body RequestBody body
    );

    @GET("base/category/V1/getCategroyList")
    Observable<BaseResponse<List<MiCategroyInfo>>> getCategroyList(
            @Query("positionCode") String positionCode
    );

    /**
     * A GET returning Void, with sendActSn as its only query parameter.
     */
    @GET("promotion/couponUser/receive")
    Observable<BaseResponse<Void>> getMoney(
            @Query("sendActSn") String sendActSn
    );

    /**
     * limit comes before page, and both ints are always sent.
     */
    @GET("im/api/ask/doctorPatientShowAsk")
    Observable<BaseResponse<List<ConsultHistoryDetail>>> getAskDoctorPatientShowAsk(
            @Query("doctorId") String doctorId,
            @Query("patientId") String patientId,
            @Query("limit") int limit,
            @Query("page") int page
    );

    /**
     * Declared with the concrete HashMap type, so a caller holding any other Map must copy it into
     * a HashMap first.
     */
    @POST(value = "im/api/ask/delDoctorPatientAsk")
    Observable<BaseResponse<Void>> deleteDoctorPatientAsk(@Body HashMap<String, Object> params);

    @GET("patient/hisMedical/list")
    Observable<BaseResponse<MiOutPatientList>> geHisMedicalList(
            @Query("archiveId") String archiveId,
            @Query("limit") int limit,
            @Query("page") int page
    );

    /**
     * Sends a MiMedicalHistoryReq body and returns an OutPatientDetail, a different type from the
     * MiOutPatientDetail returned by getHisMedicalWithPdfDetail.
     */
    @POST("patient/hisMedical/listByCodes")
    Observable<BaseResponse<OutPatientDetail>> getHisMedicalListByCodes(
            @Body MiMedicalHistoryReq req
    );

    @GET("patient/hisMedical/detail")
    Observable<BaseResponse<MiOutPatientDetail>> getHisMedicalWithPdfDetail(
            @Query("medicalHistoryCode") String medicalHistoryCode
    );

    @FormUrlEncoded
    @POST("im/doctorPatient/relationInfo")
    Observable<BaseResponse<RelationInfo>> getMyDoctorRelationInfo(
            @Field("doctorId") String doctorId, @Field("patientId") String patientId);

    @FormUrlEncoded
    @POST("patient/healthCheck/delete")
    Observable<BaseResponse<Void>> deleteMyHealthRecord(@Field("checkId") String checkId);

    /**
     * Host-root path, returning the same PlaceOrderBean type as placeOrder.
     */
    @POST(value = "/order/tcm/placeOrder")
    Observable<BaseResponse<PlaceOrderBean>> tcmPlaceOrder(@Body Map<String, Object> params);

    /**
     * Nine form fields. The ints mindType and money are always sent, while a null String field is
     * dropped.
     */
    @FormUrlEncoded
    @POST("im/api/mind/fill")
    Observable<BaseResponse<GivingTip>> giveMoneyToTip(
            @Field("askId") String askId,
            @Field("bizCode") String bizCode,
            @Field("mindType") int mindType,
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("doctorId") String doctorId,
            @Field("doctorName") String doctorName,
            @Field("money") int money,
            @Field("userRemarks") String userRemarks
    );

    /**
     * The path has no leading slash, so it resolves under the base URL's own path.
     * upDataValidation sends form fields to order/api/supportDrug/insertSupportDrugNew, while this
     * method sends a Map body.
     */
    @POST("api/supportDrug/insertSupportDrugNew")
    Observable<BaseResponse<Void>> submitOrder(@Body Map<String, Object> params2
    );

    /**
     * Four String form fields, and a null couponSn or any other null value is omitted from the
     * form.
     */
    @FormUrlEncoded
    @POST("pay/coupon/selectUse")
    Observable<BaseResponse<CouponSelectUse>> selectUse(
            @Field("askId") String askId,
            @Field("couponSn") String couponSn,
            @Field("doctorId") String doctorId,
            @Field("parentDepartmentId") String parentDepartmentId
    );

    @FormUrlEncoded
    @POST("im/api/myDoctor/listDoctor")
    Observable<BaseResponse<List<MyDoctorInfo>>> getMyDoctorList(@Field("patientId") String patientId);

    /**
     * Host-root path returning DoctorInfo, the same type as fetchJkDoctorDetail, which takes only
     * a doctorId query.
     */
    @FormUrlEncoded
    @POST("/im/api/myDoctor/myDoctorDetail")
    Observable<BaseResponse<DoctorInfo>> fetchMyDoctorDetail(
            @Field("doctorId") String doctorId,
            @Field("patientId") String patientId
    );

    @GET("user/doctor/jkDoctor/detail")
    Observable<BaseResponse<DoctorInfo>> fetchJkDoctorDetail(@Query("doctorId") String doctorId);

    /**
     * page comes before limit here, the reverse of getNetHospitalDoctor.
     */
    @GET("prescription/api/prescription/apply/list")
    Observable<BaseResponse<MiRecommendedMedicineUsedList>> fetchApplyList(@Query("page") int page,
                                                                    @Query("limit") int limit);

    @GET("patient/healthCheck/getRecentCheckInfo")
    Observable<BaseResponse<MiCheckTime>> fetchRecentCheckTime(@Query("archiveId") String archiveId);
}
