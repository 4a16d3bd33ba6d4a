/*
 * Declares the Retrofit contract that the medical interrogation screens use to reach their
 * backend: doctor search and profiles, asks and their appraisals, prescriptions and renewal
 * applications, coupons, orders and payment, and health archive records. Retrofit generates the
 * implementation, and each method becomes exactly one HTTP request whose verb, relative path and
 * parameter encoding come only from its annotations. Every method except initOrder returns an rx
 * Observable of BaseResponse, so no request is sent until something subscribes, and each new
 * subscription sends a new request. initOrder returns a Call instead, which the caller must
 * execute or enqueue itself. The interface holds no state and enforces no call order between
 * endpoints.
 */
package com.ralvonia.medicalinterrogation.net.api;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.AskCouponReq;
import com.ralvonia.medicalinterrogation.entity.AskPayDetail;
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
import com.ralvonia.medicalinterrogation.entity.MiLimitBuyBean;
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
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.DoctorReceptionInfo;
import com.ralvonia.medicalinterrogation.net.model.GetProductCode;
import com.ralvonia.medicalinterrogation.net.model.GivingTip;
import com.ralvonia.medicalinterrogation.net.model.HealthProductListBean;
import com.ralvonia.medicalinterrogation.net.model.HelpXinJiangJourneyList;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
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

import retrofit2.Call;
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

public interface MedicalInterrogationApi {

    /**
     * 微信扫码，校验绑定 关系
     *
     * @param params
     */
    @POST("im/api/doctor/scanAppQrcodeBindingRelation")
    Observable<BaseResponse<ScanAppQrcodeBindingRelationInfo>> scanAppQrcodeBindingRelation(@Body
                                                                                                    Map<String, Object> params);

    /**
     * 首页科室列表
     */
    @POST("im/api/departmentConfig/list")
    Observable<BaseResponse<List<DepartmentInfo>>> departmentHome();

    /**
     * The option map is serialized by the configured converter as the request body, so its keys
     * must match the names the coupon service reads. The server returns the computed result as a
     * CalculateCouponBean rather than echoing the request.
     */
    @POST("promotion/couponUser/calculateCoupon")
    Observable<BaseResponse<CalculateCouponBean>> calculateCoupon(@Body Map<String, Object> option);

    /**
     * 热门科室
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @GET("search/api/doctor/hotDepartment")
    Observable<BaseResponse<List<String>>> doctorHotDepartment(@Query("limit") String limit);

    /**
     * Form-encoded doctor search. The departmentId argument goes on the wire as
     * parentDepartmentId, freeAskFlg as the text true or false, and page and limit as decimal
     * strings. For example, (dept, false, 1, 20) sends
     * parentDepartmentId=dept&freeAskFlag=false&page=1&limit=20. If departmentId is null, that
     * field is dropped instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("search/api/doctor/list")
    Observable<BaseResponse<DoctorList>> doctorListData(@Field("parentDepartmentId") String departmentId,
                                                        @Field("freeAskFlag") boolean freeAskFlg,
                                                        @Field("page") int page,
                                                        @Field("limit") int limit);

    /**
     * Shares its name and return type with the form overload above but posts to listAll, with
     * SearchDoctorParams serialized as the body. Java picks the overload by argument type, so a
     * call with one SearchDoctorParams argument always reaches this path and never
     * search/api/doctor/list.
     */
    @POST("search/api/doctor/listAll")
    Observable<BaseResponse<DoctorList>> doctorListData(@Body SearchDoctorParams searchDoctorParams);

    /**
     * All eight arguments are Strings sent under the field names in their annotations. Because
     * they share one type, swapping two arguments still compiles and silently sends, for example,
     * a hospital name as the skill. Null arguments are omitted from the form.
     */
    @FormUrlEncoded
    @POST("core/api/doctor/doctorShare")
    Observable<BaseResponse<ShareInfo>> getDoctorShareInfo(@Field("doctorId") String doctorId,
                                                           @Field("department") String department,
                                                           @Field("doctorName") String doctorName,
                                                           @Field("headImg") String headImg,
                                                           @Field("hospitalName") String hospitalName,
                                                           @Field("skill") String skill,
                                                           @Field("shareType") String shareType,
                                                           @Field("titleName") String titleName);

    /**
     * Has no leading slash, so the request stays under the base URL path. doctorDetailsData also
     * yields a DoctorInfo, but it adds patientId and uses an absolute /im/api path.
     */
    @FormUrlEncoded
    @POST("search/doctor/doctorBaseDetail")
    Observable<BaseResponse<DoctorInfo>> getDoctorBaseDetail(@Field("doctorId") String doctorId);

    /**
     * 查询处方信息
     */
    @POST("prescription/rx/appScanWeixinQrcode")
    Observable<BaseResponse<PrescriptionPack>> appScanWeixinQrcode(@Body Map<String, Object> option);

    /**
     * Takes the same kind of option map as appScanWeixinQrcode and sits beside it under
     * prescription/rx. It answers with a ScanAppQrcodeInfo instead of a PrescriptionPack, so
     * callers must not treat the two responses as interchangeable.
     */
    @POST("prescription/rx/appScanAppQrcode")
    Observable<BaseResponse<ScanAppQrcodeInfo>> appScanAppQrcode(@Body Map<String, Object> option);

    /**
     * 判断处方是否达到申请续方条件
     */
    @FormUrlEncoded
    @POST("prescription/api/prescription/apply/checkApplyCondition")
    Observable<BaseResponse<Void>> checkApplyCondition(@Field("doctorId") String doctorId, @Field("sourceCode") String sourceCode);

    /**
     * Sends the same doctorId and sourceCode fields as checkApplyCondition to a different check.
     * The payload type is Void, so the only result a caller can read is the BaseResponse envelope,
     * for example whether the condition passed.
     */
    @FormUrlEncoded
    @POST("prescription/api/prescription/apply/checkApplyStandardCondition")
    Observable<BaseResponse<Void>> checkApplyStandardCondition(@Field("doctorId") String doctorId, @Field("sourceCode") String sourceCode);

    /**
     * 新增了续方，自动填写默认身份证
     *
     * @param idCard
     * @param prescriptionCode
     * @param realName
     * @return
     */
    @FormUrlEncoded
    @POST("prescription/api/idCard/addCrestorIdCard")
    Observable<BaseResponse<Void>> addCrestorIdCard(@Field("idCard") String idCard,
                                                    @Field("prescriptionCode") String prescriptionCode,
                                                    @Field("realName") String realName);

    /**
     * 全部处方
     *
     * @return
     */
    @GET("patient/api/medical/allPresc")
    Observable<BaseResponse<MiResumeAllPre>> getAllPrescription(@Query("doctorId") String doctorId,
                                                                @Query("askId") String askId,
                                                                @Query("page") String page,
                                                                @Query("limit") String limit);

    /**
     * 首页生成处方列表汇总
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("patient/api/medical/list")
    Observable<BaseResponse<List<MiResumeRenewal>>> getResumeRenewal(@Query("page") String page, @Query("limit") String limit);

    /**
     * 互联网诊疗医生列表
     *
     * @return
     */
    @GET("search/doctor/healthCareDoctorList")
    Observable<BaseResponse<DocListModel>> getTmskDoctorList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 请求问诊
     *
     * @param param
     * @return
     */
    @POST("im/api/ask/v1/saveAsk")
    Observable<BaseResponse<InterrogationInfo>> submitQuestion(@Body MiSubmitQuestion param);

    /**
     * 所有评价标签
     */
    @Cache(type = CachePolicy.CACHE_NET)
    @GET("im/api/tagBase/getAllStarNumTag")
    Observable<BaseResponse<List<TagsByStarNumInfo>>> getAllStarNumTag();

    /**
     * 根据医生ID获取医生得评价内容
     *
     * @param doctorId
     * @return
     */
    @GET("im/api/tagBase/tagNumByDoctorId")
    Observable<BaseResponse<List<TagNumByDoctorIdInfo>>> getTagNumByDoctorId(@Query("doctorId") String doctorId);

    /**
     * 根据评论等级获取标签数据
     *
     * @param starNum
     * @return
     */
    @GET("im/api/tagBase/getTagsByStarNum")
    Observable<BaseResponse<List<TagsByStarNumInfo>>> getTagsByStarNum(@Query("starNum") String starNum);

    /**
     * 问诊订单详情
     */
    @GET("im/api/ask/{id}/order")
    Observable<BaseResponse<AskPayDetail>> getAskPayDetail(@Path("id") String id);

    /**
     * 根据医生id查询医生基本信息
     */
    @FormUrlEncoded
    @POST("/im/api/myDoctor/myDoctorDetail")
    Observable<BaseResponse<DoctorInfo>> doctorDetailsData(@Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * The argument is named id in Java but is sent as the askId query parameter. The overload
     * taking bizCode and bizType queries detailNew and returns the same AppraisesInfo type, so one
     * screen can render either response.
     */
    @GET("im/api/appraise/detail")
    Observable<BaseResponse<AppraisesInfoList.AppraisesInfo>> appraiseDetail(@Query("askId") String id);

    /**
     * 查询专家训练媒体列表
     *
     * @param doctorId
     * @param experienceCode
     * @return
     */
    @GET("/core/api/doctorExperience/getExperienceList")
    Observable<BaseResponse<HelpXinJiangJourneyList>> getExperienceList(@Query("doctorId") String doctorId, @Query("experienceCode") String experienceCode);

    /**
     * 添加我的医生
     *
     * @param patientId
     * @return
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/saveDoctor")
    Observable<BaseResponse<Void>> addDoctor(@Field("doctorId") String doctorId, @Field("patientId") String patientId, @Field("businessSource") String businessSource);

    /**
     * 删除我的医生
     *
     * @param patientId
     * @return
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/removeDoctor")
    Observable<BaseResponse<Void>> removeDoctor(@Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * 我的医生列表
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/listDoctor")
    Observable<BaseResponse<List<MyDoctorInfo>>> updateDoctorInfo(@Field("patientId") String patientId);

    /**
     * 获取问诊单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("im/api/ask/detail")
    Observable<BaseResponse<MiAskDetail>> getAskDetail(@FieldMap Map<String, String> params);

    /**
     * 问诊单简要信息
     *
     * @param askId
     * @return
     */
    @GET("im/api/ask/getSimpleAskInfo")
    Observable<BaseResponse<MiSimpleAskInfo>> getSimpleAskInfo(@Query("askId") String askId);

    /**
     * The netHospitalCode argument is sent as a query parameter under the v1 path. If it is null,
     * Retrofit omits the parameter and the request goes out without any hospital code.
     */
    @GET("core/api/netDepartment/v1/selectNethospitalDepartment")
    Observable<BaseResponse<List<MiDepartmentInfo>>> getNetHospitalDepartment(@Query("netHospitalCode") String netHospitalCode);

    /**
     * Takes no parameters and returns the whole list of net hospitals. Its items are
     * MiHospitalList entries, which are not the HospitalListInfo page returned by getHospital.
     */
    @GET("core/api/nethospital/getNetHospitalList")
    Observable<BaseResponse<List<MiHospitalList>>> getHospitalList();

    /**
     * Both trailing ints are positional, with limit before page. getDocList(code, dept, 20, 1)
     * therefore asks for page 1 of 20 doctors, and swapping the two still compiles but requests
     * page 20 with 1 per page. The result type is the same DocListModel as getTmskDoctorList and
     * getYjTcDocList.
     */
    @GET("core/api/nethospital/getNetHospitalDoctor")
    Observable<BaseResponse<DocListModel>> getDocList(@Query("netHospitalCode") String netHospitalCode,
                                                      @Query("parentDeptCode") String parentDeptCode,
                                                      @Query("limit") int limit,
                                                      @Query("page") int page);

    /**
     * Queries user/api/netUser instead of the net hospital service, yet returns the same
     * DocListModel, so list code can consume either source. doctorType is a primitive int, so it
     * is always sent. As in getDocList, limit comes before page.
     */
    @GET("user/api/netUser/searchNetUser")
    Observable<BaseResponse<DocListModel>> getYjTcDocList(@Query("departmentId") String departmentId,
                                                          @Query("doctorType") int doctorType,
                                                          @Query("limit") int limit,
                                                          @Query("page") int page);


    /**
     * Despite the method name, the lookup key is the netHospitalCode query parameter, the same
     * code used by getNetHospitalDepartment and getDocList.
     */
    @GET("core/api/nethospital/getNetHospitalDetail")
    Observable<BaseResponse<MiHospitalDetail>> getHospitalById(@Query("netHospitalCode") String netHospitalCode);


    /**
     * 问诊历史
     *
     * @param doctorId
     * @param patientId
     * @param limit
     * @param page
     * @return
     */
    @GET("im/api/ask/doctorPatientShowAsk")
    Observable<BaseResponse<List<ConsultHistoryDetail>>> getDoctorAskHistory(@Query("doctorId") String doctorId, @Query("patientId") String patientId, @Query("limit") int limit, @Query("page") int page);

    /***
     * 删除问诊订单
     */
    @POST("im/api/ask/delDoctorPatientAsk")
    Observable<BaseResponse<Void>> deleteConsultHistory(@Body HashMap<String, Object> object);

    /**
     * 电子处方笺列表
     *
     * @param doctorId
     * @param patientId
     * @param page
     * @param limit
     * @param recommendVisible
     * @return
     */
    @FormUrlEncoded
    @POST("prescription/patientRx/record")
    Observable<BaseResponse<MiRecommendedMedicineUsedList>> getPrescriptionList(@Field("patientId") String patientId,
                                                                                @Field("page") int page,
                                                                                @Field("limit") int limit,
                                                                                @Field("doctorId") String doctorId,
                                                                                @Field("recommendVisible") int recommendVisible,
                                                                                @Field("paymentStatusFlag") int paymentStatusFlag);

    /**
     * Takes the same form fields as getPrescriptionList except paymentStatusFlag, and posts them
     * to recordWithRxDrug under prescription/api. Both return MiRecommendedMedicineUsedList, so a
     * caller can switch endpoints without changing its parsing. The int fields are always present
     * in the form.
     */
    @FormUrlEncoded
    @POST("prescription/api/prescription/recordWithRxDrug")
    Observable<BaseResponse<MiRecommendedMedicineUsedList>> recordWithRxDrug(@Field("patientId") String patientId,
                                                                                @Field("page") int page,
                                                                                @Field("limit") int limit,
                                                                                @Field("doctorId") String doctorId,
                                                                                @Field("recommendVisible") int recommendVisible);

    /**
     * 疗效打赏
     *
     * @return
     */

    @FormUrlEncoded
    @POST("im/api/mind/fill")
    Observable<BaseResponse<GivingTip>> givingTips(@Field("askId") String askId,
                                                   @Field("bizCode") String bizCode,
                                                   @Field("mindType") int mindType,
                                                   @Field("userId") String userId,
                                                   @Field("userName") String userName,
                                                   @Field("doctorId") String doctorId,
                                                   @Field("doctorName") String doctorName,
                                                   @Field("money") int money,
                                                   @Field("userRemarks") String userRemarks);

    /**
     * 产品
     *
     * @param parameter
     * @return
     */
    @POST("product/base/list")
    Observable<BaseResponse<List<HealthProductListBean>>> productList(@Body Map parameter);

    /**
     * The field names are sent exactly as written, with capitals and underscores (Patient_id,
     * Schedule_id, Uuid and so on), so renaming the Java parameters is harmless but editing the
     * annotations changes the wire format. Only the envelope comes back.
     */
    @FormUrlEncoded
    @POST("his/springboot/patientregister")
    Observable<BaseResponse<Void>> patientregister(@Field("Patient_id") String patient_id,
                                                   @Field("Patient_name") String patient_name,
                                                   @Field("Patient_phone") String patient_phone,
                                                   @Field("Patient_sex") String patient_sex,
                                                   @Field("Schedule_id") String schedule_id,
                                                   @Field("Uuid") String uuid);


    /**
     * The leading slash resolves this path against the host root. The payload is typed Object, so
     * the converter produces a generic structure that callers must inspect themselves rather than
     * a typed bean.
     */
    @POST("/prescription/api/template/snapshot/applyForPrescription")
    Observable<BaseResponse<Object>> applyForPrescription(@Body ApplyForPrescription applyForPrescription);

    @Deprecated
    @FormUrlEncoded
    @POST("core/api/receptionManage/getReceptionStatus")
    Observable<BaseResponse<String>> getReceptionStatus(@Field("doctorId") String doctorId);


    /**
     * 健康档案--查看最近体检记录
     *
     * @param archiveId
     * @return
     */
    @GET("patient/healthCheck/getRecentCheckInfo")
    Observable<BaseResponse<MiCheckTime>> getRecentCheckInfo(@Query("archiveId") String archiveId);

    /**
     * 获取所有区域
     *
     * @return
     */
    @GET("core/api/baseData/getAllAreaRegion")
    Observable<BaseResponse<List<NewCity>>> getAllAreaRegion();

    /**
     * dataType is a primitive int, so it is always present in the query. The response wraps all
     * departments in a single MiDepartmentData object rather than a list.
     */
    @GET("core/api/baseData/getDepartment")
    Observable<BaseResponse<MiDepartmentData>> getAllDepartment(@Query("dataType") int dataType);

    /**
     * Posts four string fields to askOp/sms, including paySign, which is passed through as given.
     * Only the envelope comes back, so success is judged from its status alone.
     */
    @FormUrlEncoded
    @POST("im/api/askOp/sms")
    Observable<BaseResponse<Void>> sendMessage(@Field("doctorId") String doctorId,
                                               @Field("id") String id,
                                               @Field("patientId") String patientId,
                                               @Field("paySign") String paySign);

    /**
     * 初始选择优惠劵
     *
     * @param askId
     * @param couponNum
     * @return
     */
    @GET("pay/coupon/initSelect")
    Observable<BaseResponse<CouponSelectUse>> initSelect(@Query("askId") String askId, @Query("couponSn") String couponNum);

    /**
     * 初始选优惠券
     *
     * @param askId             问诊单Id
     * @param doctorId          医生Id
     * @param parentDepartmentId 科室id
     * @return 优惠劵
     */
    @GET("pay/coupon/initCouponInfo")
    Observable<BaseResponse<CouponSelectUse>> initCouponInfo(@Query("askId") String askId, @Query("doctorId") String doctorId, @Query("parentDepartmentId") String parentDepartmentId);


    /**
     * 优惠券选用
     *
     * @param askId
     * @param couponSn
     * @return
     */
    @FormUrlEncoded
    @POST("pay/coupon/selectUse")
    Observable<BaseResponse<CouponSelectUse>> selectUse(@Field("askId") String askId, @Field("couponSn") String couponSn, @Field("doctorId") String doctorId, @Field("parentDepartmentId") String parentDepartmentId);

    /**
     * The body is a raw Map, so any key and value types compile. Their names and shapes are
     * checked only by the converter and the server. The reply is a DoctorReceptionInfo.
     */
    @POST("core/api/receptionManage/getRecent2DayReceptionTime")
    Observable<BaseResponse<DoctorReceptionInfo>> getRecent2DayReceptionTime(@Body Map map);

    /**
     * Unlike getDocList, page comes before limit here. getHospital(name, city, uid, 1, 20) sends
     * page=1&limit=20. Null string filters are dropped from the query, so a null nameCn searches
     * without a name filter.
     */
    @GET("core/api/baseData/getHospital")
    Observable<BaseResponse<HospitalListInfo>> getHospital(@Query("nameCn") String nameCn,
                                                           @Query("cityCode") String cityCode,
                                                           @Query("userId") String userId,
                                                           @Query("page") int page,
                                                           @Query("limit") int limit);

    /**
     * Posts only nameCn to the existHospital path and returns the matching Hospital in the
     * envelope. The Java method name differs from the path.
     */
    @FormUrlEncoded
    @POST("core/api/baseData/existHospital")
    Observable<BaseResponse<Hospital>> exitHospital(@Field("nameCn") String nameCn);

    /**
     * 医生 医院，科室
     *
     * @param doctorId
     * @param patientId
     * @return
     */
    @FormUrlEncoded
    @POST("im/doctorPatient/relationInfo")
    Observable<BaseResponse<RelationInfo>> getRelationInfo(@Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * positionCode is the only query parameter. The method and path spell the category name as
     * written, and the path segment must stay exactly as it is for the request to match.
     */
    @GET("base/category/V1/getCategroyList")
    Observable<BaseResponse<List<MiCategroyInfo>>> getCategroyList(@Query("positionCode") String positionCode);

    /**
     * Form-posts one checkId. The Void payload means success is judged only from the BaseResponse
     * envelope.
     */
    @FormUrlEncoded
    @POST("patient/healthCheck/delete")
    Observable<BaseResponse<Void>> deleteHealthCheck(@Field("checkId") String checkId);

    /**
     * 电子处方专用
     * 电子病历和历史处方明细
     *
     * @return
     */
    @GET("prescription/api/prescription/v1/medicalDrugList")
    Observable<BaseResponse<ElectronicMedicalPrescriptionDrugInfo>> getDrugInfo(@Query("askId") String askId);

    /**
     * Takes a prebuilt okhttp RequestBody, so the converter is bypassed. The caller fully controls
     * the media type and bytes sent to getCategroyDetail.
     */
    @POST("base/category/getCategroyDetail")
    Observable<BaseResponse<MiHandBook>> getHandBookContent(@Body RequestBody body);


    /**
     * 健康档案-门诊记录-详情
     *
     * @param medicalHistoryCode
     * @return
     */
    @GET("patient/hisMedical/detail")
    Observable<BaseResponse<MiOutPatientDetail>> getOutPatientDetail(@Query("medicalHistoryCode") String medicalHistoryCode);

    /**
     * An overload of getOutPatientList. This one is a GET with archiveId, limit and page in that
     * order and returns the paged MiOutPatientList. The other overload posts a MiMedicalHistoryReq
     * body to listByCodes and returns an OutPatientDetail, so the argument types decide both the
     * endpoint and the result type.
     */
    @GET("patient/hisMedical/list")
    Observable<BaseResponse<MiOutPatientList>> getOutPatientList(@Query("archiveId") String archiveId, @Query("limit") int limit, @Query("page") int page);

    /**
     * 获取门诊历史列表
     *
     * @param mri MiMedicalHistoryReq parameters
     * @see MiMedicalHistoryReq
     */
    @POST("patient/hisMedical/listByCodes")
    Observable<BaseResponse<OutPatientDetail>> getOutPatientList(@Body MiMedicalHistoryReq mri);

    /**
     * limit and page are Strings here, unlike most paged calls in this interface. Callers pass
     * text such as "20" and "1", and a null value drops that field from the form.
     */
    @FormUrlEncoded
    @POST("im/api/ask/history/question")
    Observable<BaseResponse<List<MiHistoryConditionDescript>>> getHistoryConditionDes(@Field("archiveId") String archiveId,
                                                                                      @Field("limit") String limit,
                                                                                      @Field("page") String page);

    /**
     * 上传图片凭证
     *
     * @param modelCode
     * @return
     */
    @FormUrlEncoded
    @POST("base/api/image/getUptoken")
    Observable<BaseResponse<PhotoToken>> getUploadToken(@Field("modelCode") String modelCode);


    /**
     * Looks up a MiLimitBuyBean by prescriptionCode via GET. A null code omits the query parameter
     * entirely.
     */
    @GET("prescription/api/prescription/v1/getPreActByCode")
    Observable<BaseResponse<MiLimitBuyBean>> getPreActByCode(@Query("prescriptionCode") String prescriptionCode);

    /**
     * Identifies the ask only by doctorId and patientId, with no ask id field. The server must
     * resolve which ask to cancel from that pair.
     */
    @FormUrlEncoded
    @POST("im/api/askOp/cancelAsk")
    Observable<BaseResponse<Void>> cancelAsk(@Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * 申请续方
     *
     * @return
     */
    @POST("prescription/api/prescription/apply")
    Observable<BaseResponse<Void>> submitApplyPrescription(@Body ApplyContinueDeliver applyContinueDeliver);

    /**
     * 续方申请详情
     *
     * @param applyCode
     * @return
     */
    @GET("prescription/api/prescription/apply/info")
    Observable<BaseResponse<MiApplyInfo>> getApplyInfo(@Query("applyCode") String applyCode);

    /**
     * 续方申请记录列表
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("prescription/api/prescription/apply/list")
    Observable<BaseResponse<MiRecommendedMedicineUsedList>> getApplyRecordList(@Query("page") int page, @Query("limit") int limit);


    /**
     * 下单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/order/info/initOrder")
    Call<BaseResponse<InitOrderBean>> initOrder(@FieldMap Map<String, String> params);

    /**
     * Hits the same /order/info/initOrder path with the same field map as initOrder but returns an
     * Observable. initOrder returns a Call, which the caller can execute synchronously or enqueue.
     * Any null key or value in params makes Retrofit throw when building the request.
     */
    @FormUrlEncoded
    @POST("/order/info/initOrder")
    Observable<BaseResponse<InitOrderBean>> initOrderDirectly(@FieldMap Map<String, String> params);

    /**
     * Has no leading slash, so this path is appended to the base URL. It takes a raw Map body,
     * unlike the form-encoded initOrder and initOrderDirectly, and returns the same InitOrderBean.
     */
    @POST("order/api/order/initOrderForWxPush")
    Observable<BaseResponse<InitOrderBean>> initOrderForWxPush(@Body Map params);

    /**
     * The fast-order counterpart of initOrder. It sends a JSON-style map body to /order/fast at
     * the host root instead of form fields.
     */
    @POST("/order/fast/initOrder")
    Observable<BaseResponse<InitOrderBean>> mallInitOrder(@Body Map<String, Object> params);

    /**
     * The insurance init call returns its own MiMediaInsuranceInitOrderBean type, not the
     * InitOrderBean of the other init endpoints. Its result cannot be fed into code expecting
     * InitOrderBean.
     */
    @POST("/order/medIns/initOrder")
    Observable<BaseResponse<MiMediaInsuranceInitOrderBean>> medialInsuranceInitOrder(@Body Map<String, Object> params);

    /**
     * Absolute path. placeOrderForWxPush targets order/api/order without a leading slash, so the
     * two share a prefix only while the base URL has no path segment.
     */
    @POST("/order/api/order/placeOrder")
    Observable<BaseResponse<PlaceOrderBean>> placeOrder(@Body Map<String, Object> params);

    /**
     * Fast-order counterpart of mallInitOrder. It returns the same PlaceOrderBean as placeOrder.
     */
    @POST("/order/fast/placeOrder")
    Observable<BaseResponse<PlaceOrderBean>> mallPlaceOrder(@Body Map<String, Object> params);

    /**
     * Places an order under /order/tcm with the same map body style and PlaceOrderBean result as
     * the other place calls.
     */
    @POST("/order/tcm/placeOrder")
    Observable<BaseResponse<PlaceOrderBean>> cnDrugPlaceOrder(@Body Map<String, Object> params);

    /**
     * Pairs with medialInsuranceInitOrder and likewise returns a dedicated MiMisPlaceOrder type
     * rather than PlaceOrderBean.
     */
    @POST("/order/medIns/placeOrder")
    Observable<BaseResponse<MiMisPlaceOrder>> medialInsurancePlaceOrder(@Body Map<String, Object> params);

    /**
     * Takes a raw Map body, so any key and value types compile. The relative path is resolved
     * under the base URL, unlike the absolute placeOrder path.
     */
    @POST("order/api/order/placeOrderForWxPush")
    Observable<BaseResponse<PlaceOrderBean>> placeOrderForWxPush(@Body Map params);

    /**
     * 领取优惠券
     *
     * @return
     */
    @GET("promotion/couponUser/receive")
    Observable<BaseResponse<Void>> receiveCoupon(@Query("sendActSn") String sendActSn);


    /**
     * 新优惠劵列表接口
     *
     * @param paramMap
     * @return
     */
    @POST("promotion/couponUser/couponList")
    Observable<BaseResponse<List<CouponInfoBean>>> couponList(@Body Map<String, Object> paramMap);


    /**
     * 提问 优惠劵新
     *
     * @param askCouponReq
     * @return
     */
    @POST("promotion/askCoupon/initSelect")
    Observable<BaseResponse<PayAskCoupon>> getAskCoupon(@Body AskCouponReq askCouponReq);


    /**
     * 健康档案---最近处方查询
     *
     * @param prescriptionCode
     * @return
     */
    @GET("prescription/api/prescription/copyPrescription")
    Observable<BaseResponse<String>> copyPrescription(@Query("prescriptionCode") String prescriptionCode);

    /**
     * The raw Map body is serialized as given, and the token comes back as a plain String payload
     * in the envelope.
     */
    @POST("im/imMessage/getUserTokenWithSign")
    Observable<BaseResponse<String>> getUserToken(@Body Map body);

    /**
     * 问诊模板---最近处方分页查询
     *
     * @param param
     * @return
     */
    @GET("prescription/api/template/snapshot/batchPackRecord")
    Observable<BaseResponse<List<MutUseMedicinalBean>>> snapshotBatchPackRecord(@QueryMap Map<String, Object> param);

    /**
     * 查询最近处方
     *
     * @param param
     * @return
     */
    @GET("prescription/api/template/snapshot/packRecord")
    Observable<BaseResponse<MutUseMedicinalBean>> snapshotPackRecord(@QueryMap Map<String, Object> param);

    /**
     * 批量查询处方用药
     *
     * @param param
     * @return
     */
    @GET("prescription/api/prescription/batchPackRecord")
    Observable<BaseResponse<List<MutUseMedicinalBean>>> batchPackRecord(@QueryMap Map<String, Object> param);

    /**
     * 查询处方快照详情
     *
     * @param snapshotCode
     * @return
     */
    @GET("prescription/api/template/snapshot/patientDetail")
    Observable<BaseResponse<PrescriptionBean>> snapshotPatientDetail(@Query("snapshotCode") String snapshotCode);

    /**
     * 查询处方用药
     *
     * @param param
     * @return
     */
    @GET("prescription/api/prescription/packRecord")
    Observable<BaseResponse<MutUseMedicinalBean>> packRecord(@QueryMap Map<String, Object> param);


    /**
     * 提交评价
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("im/api/appraise/saveAppraise")
    Observable<BaseResponse<Object>> submitAppraise(@FieldMap Map<String, String> params);

    /**
     * Overload of appraiseDetail keyed by bizCode and a primitive int bizType, which is always
     * sent. It queries detailNew, while the single-String overload queries detail with askId.
     */
    @GET("im/api/appraise/detailNew")
    Observable<BaseResponse<AppraisesInfoList.AppraisesInfo>> appraiseDetail(@Query("bizCode") String bizCode,
                                                                             @Query("bizType") int bizType);

    /**
     * 问诊评价
     *
     * @param askId
     * @param page
     * @param pageSize
     * @param tagCode
     * @return
     */
    @FormUrlEncoded
    @POST("im/api/appraise/getAppraisesInfo")
    Observable<BaseResponse<AppraisesInfoList>> getAppraisesInfo(@Field("userId") String askId, @Field("appraiseType") int type, @Field("page") int page, @Field("tagCode") String tagCode, @Field("limit") int pageSize);

    /**
     * Replaces the deprecated String variant. The answer is a boxed Boolean inside the envelope,
     * so unboxing it directly throws if the payload is absent.
     */
    @FormUrlEncoded
    @POST("core/api/receptionManage/v2/getReceptionStatus")
    Observable<BaseResponse<Boolean>> getReceptionStatusV2(@Field("doctorId") String doctorId);

    /*
     * 首页定位
     * */
    @POST("core/api/city/location")
    Observable<BaseResponse<NewCity>> location();

    /**
     * Form-posts departmentId and ignoreDoctorId. A null ignoreDoctorId is dropped from the form
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("search/api/doctor/listRecommendDoctor")
    Observable<BaseResponse<RecommendDoctorList>> listRecommendDoctor(@Field("departmentId") String departmentId, @Field("ignoreDoctorId") String ignoreDoctorId);

    /**
     * A parameterless GET at the host-root /pay path that returns a GetProductCode payload.
     */
    @GET("/pay/create/getProductCode")
    Observable<BaseResponse<GetProductCode>> getProductCode();

    /**
     * Seven String form fields are passed positionally, so swapping any two still compiles and
     * sends wrong values. Nulls are omitted from the form. The server's reply comes back as a
     * String payload.
     */
    @FormUrlEncoded
    @POST("/pay/create/orderPay")
    Observable<BaseResponse<String>> orderPay(@Field("accountId") String accountId, @Field("bizSn") String bizSn, @Field("content") String content, @Field("openId") String openId, @Field("patientId") String patientId, @Field("payType") String payType, @Field("productCode") String productCode);

    /**
     * 求片
     */
    @FormUrlEncoded
    @POST("order/api/supportDrug/insertSupportDrugNew")
    Observable<BaseResponse<Void>> insertSupportDrugNew(@Field("archiveId") String archiveId,
                                                        @Field("manufacturer") String manufacturer,
                                                        @Field("productName") String productName,
                                                        @Field("productNum") String productNum,
                                                        @Field("productPacking") String productPacking,
                                                        @Field("requirement") String requirement,
                                                        @Field("userName") String userName,
                                                        @Field("userPhone") String userPhone,
                                                        @Field("supportDrugPic") String supportDrugPic);

    /**
     * Overloads insertSupportDrugNew with a JSON map body. It posts to the same
     * order/api/supportDrug path under the base URL as the form-encoded overload.
     */
    @POST("order/api/supportDrug/insertSupportDrugNew")
    Observable<BaseResponse<Void>> insertSupportDrugNew(@Body Map<String, Object> params);
}
