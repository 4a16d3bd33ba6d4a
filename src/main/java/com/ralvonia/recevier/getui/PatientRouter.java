/*
 * Turns deep-link URLs that start with a fixed custom-scheme prefix into in-app navigation by
 * choosing a private handler method from the URL's "page" query value. The handlers are found by
 * reflection: each one is tagged with a MethodDesc key, and the key-to-method table is cached
 * behind a weak reference and rebuilt whenever it has been collected. jump checks the URL with
 * detectSupportUrl, parses the query again, fills each handler argument from its parameter
 * annotation and invokes the handler. Most handlers start an activity or an ARouter route from the
 * application context or the tracked current activity, and a few wait on the login helper.
 * Failures are logged and reported to the caller as false rather than thrown.
 */
package com.ralvonia.recevier.getui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.app.util.ContractServiceDialogUtils;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.coupon.activity.CouponListActivity;
import com.ralvonia.doctor.FeedbackActivity;
import com.ralvonia.doctor.PatientArticleActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.NotificationCenterNewActivity;
import com.ralvonia.doctor.activity.RecommendDoctorActivity;
import com.ralvonia.doctor.ui.activity.HealthNewsActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.doctor.ui.activity.UploadLogActivity;
import com.ralvonia.domain.HomeTabUtils;
import com.ralvonia.bralenia.ui.activity.BraleNiaAskQuestionActivity;
import com.ralvonia.bralenia.ui.activity.BraleNiaMyAskActivity;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.medicalinterrogation.net.model.DrugDetailDeliver;
import com.ralvonia.medicalinterrogation.ui.activity.CheckInPatientRecordSelectorActivity;
import com.ralvonia.medicalinterrogation.ui.activity.CreateOrEditPatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPrefectHealthInfoActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPrefectPatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiProblemDetailsActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDepartmentSortActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorListActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.DrugDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MedicalInterrogationActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiHospitalListActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiMedicalInsuranceReviewActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiResumeRenewalActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiScanPrescriptionActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiVisitingPersonActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.OrderSubmitActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionApplyActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.PrescriptionDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.ThirdDoctorDetailActivity;
import com.ralvonia.shortvideo.ui.activity.SVVideoListActivity;
import com.jk.mall.ui.activity.MallCheckOrderDetailActivity;
import com.jk.mall.ui.activity.MallDrugDetailActivity;
import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.jk.mall.ui.activity.MallSearchHomeActivity;

import androidx.annotation.NonNull;

import app.util.MoneyUtils;
import app.util.ToastUtils;
import app.util.PermissionUtils;

import app.context.ContextManager;
import app.notify.MethodDesc;
import app.notify.ParamDesc;
import app.notify.ParamMarker;
import app.live.LiveLauncher;
import app.analytics.AnalyticsEvents;
import app.activity.ActivityTracker;
import app.loginflow.LoginHelper;
import app.interrogation.nav.ChatNavigator;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Singleton dispatcher with no per-call state except the lazily built handler table.
 */
public class PatientRouter {
    /**
     * Holds the page-key table weakly, so the garbage collector may drop it between calls; every
     * lookup goes through createReference, which rebuilds it on demand.
     */
    private WeakReference<HashMap<String, Method>> weakReference;
    /**
     * Created eagerly when the class loads; the private constructor keeps getInstance the only way
     * to obtain it.
     */
    private static final PatientRouter instance = new PatientRouter();

    private PatientRouter() {

    }

    /**
     * Returns the cached table, or rebuilds it by scanning all methods declared on this class,
     * private ones included, and keying each by its MethodDesc value. Methods with no annotation
     * or an empty key are skipped. If two methods shared a key, the one met later would overwrite
     * the earlier, and reflection does not fix that order, so keys must stay unique. Overloads
     * such as the startDoctorList variants are told apart only by their keys.
     */
    private HashMap<String, Method> createReference() {
        HashMap<String, Method> map = weakReference == null ? null : weakReference.get();
        if (map == null) {
            map = new HashMap<String, Method>();
            // The weak reference is stored before the map is filled; the local variable holds a
            // strong reference, so the map cannot be collected while it is being built or used by
            // the caller.
            weakReference = new WeakReference<>(map);
            Method[] methods = PatientRouter.class.getDeclaredMethods();
            if (methods.length == 0) {
                return map;
            }
            for (Method method : methods) {
                MethodDesc methodDesc = method.getAnnotation(MethodDesc.class);
                if (methodDesc != null && !TextUtils.isEmpty(methodDesc.value())) {
                    map.put(methodDesc.value(), method);
                }
            }
        }
        return map;
    }

    public static PatientRouter getInstance() {
        return instance;
    }

    public boolean detectSupportUrl(@NonNull String url) {
        try {
            if (!url.startsWith("healthapp://clinic.example")) {
                return false;
            }
            Map<String, String> parameterMap = parseParameters(url);
            String page = parameterMap.get("page");
            if (TextUtils.isEmpty(page)) {
                return false;
            }
            HashMap<String, Method> map = createReference();
            Method method = map.get(page);
            return method != null;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * Returns true once the handler has been invoked without throwing. A handler that defers its
     * work through the login helper also counts as true, even if that deferred work never runs. An
     * exception thrown inside a handler reaches this method wrapped by reflection, is logged here,
     * and gives false.
     */
    public boolean jump(@NonNull String url) {
        if (!detectSupportUrl(url)) {
            return false;
        }
        try {
            // The query is parsed a second time because detectSupportUrl keeps only its boolean
            // result.
            Map<String, String> parameterMap = parseParameters(url);
            String page = parameterMap.get("page");
            HashMap<String, Method> map = createReference();
            Method method = map.get(page);
            // Checked again because the weakly held table may have been rebuilt since
            // detectSupportUrl ran.
            if (method == null) {
                return false;
            }
            // Turns off the language access check, because every handler is declared private.
            method.setAccessible(true);
            // Gives one annotation array per declared parameter, so a zero length means the
            // handler takes no arguments.
            Annotation[][] annotations = method.getParameterAnnotations();
            if (annotations.length == 0) {
                method.invoke(this);
            } else {
                Object[] params = parseParameters(url, parameterMap, method.getParameterAnnotations());
                method.invoke(this, params);
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
        return true;
    }

    /**
     * Builds the argument array for a handler, one slot per parameter, using only the first
     * annotation on each. A ParamDesc slot gets the query value of that name, or null when the key
     * is absent; a ParamMarker slot gets the whole URL. For example, page=doctordetail&doctorId=42
     * gives doctorId "42" and openUserType null. Every value is a String, so each handler
     * parameter must be declared as String for invoke to accept it.
     */
    private Object[] parseParameters(String url, Map<String, String> parameterMap, Annotation[][] annotations) {
        if (annotations == null) {
            return null;
        }
        Object[] params = new Object[annotations.length];
        for (int i = 0; i < annotations.length; i++) {
            Annotation[] params_annotations = annotations[i];
            // A parameter with no annotation has an empty array here, so this index throws; jump
            // catches that and returns false.
            Annotation annotation = params_annotations[0];
            if (annotation instanceof ParamDesc) {
                params[i] = parameterMap.get(((ParamDesc) annotation).value());
            } else if (annotation instanceof ParamMarker) {
                params[i] = url;
            } else {
                // Any other annotation type is rejected; jump catches the exception and reports
                // failure.
                throw new IllegalArgumentException("Can not support annotation what type is " + annotation.getClass().getCanonicalName());
            }
        }
        return params;
    }

    /**
     * Flattens the URL's query string into a map. Android's Uri returns decoded values and, for a
     * repeated key, the first occurrence. Entries with an empty key are dropped, while empty
     * values are kept. getQueryParameterNames throws for a non-hierarchical URI; that is logged,
     * and the map built so far, usually empty, is returned.
     */
    private Map<String, String> parseParameters(String url) {
        Uri uri = Uri.parse(url);
        Map<String, String> parameterMap = new HashMap<>();
        try {
            Set<String> parameterSet = uri.getQueryParameterNames();
            parameterMap = new HashMap<>();
            if (parameterSet != null) {
                Iterator iterator = parameterSet.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = uri.getQueryParameter(key);
                    if (!TextUtils.isEmpty(key) && value != null) {
                        parameterMap.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return parameterMap;
    }


    /**
     * Receives the whole deep link and re-dispatches it as an ACTION_VIEW intent, so whichever
     * activity the system resolves for that URL opens it.
     */
    @MethodDesc("usedrugadvice")
    private void startUseDrugaDvice(@ParamMarker String url) {
        //跳用药建议
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.prescription_page_frompage_b, "服务消息");
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the shared context may be the application context rather than
        // an activity.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextManager.getContext().startActivity(in);
    }

    /**
     * snapshotCode is passed on as is, so it is null when the query lacks it.
     */
    @MethodDesc("tbusedrugadvice")
    private void startPrescriptionApply(@ParamDesc("snapshotCode") String code) {  //开药申请
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.prescription_apply_frompage_b, "消息中心");
        PrescriptionApplyActivity.startPrescriptionApply(ContextManager.getContext(), code);
    }

    @MethodDesc("myprescriptionlist")
    private void startPrescriptionList() {        //处方列表
        AnalyticsEvents.trackHomepageView(ContextManager.getContext(), R.string.myprescription_b, "我的处方");
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.my_prescription_frompage_b, "首页");
        // The navigation sits in the callback given to LoginHelper.loginOrRun, so that helper
        // decides when, or whether, it runs.
        LoginHelper.loginOrRun(user -> ChatNavigator.openPrescriptionHistory(null, 0, false, null));
    }

    @MethodDesc("home")
    private void startHome() {        //首页
        Context context = ContextManager.getContext();
        Intent in = new Intent(context, MainActivity.class);
        // MainActivity reads this extra to choose the tab it shows on launch.
        in.putExtra("EXTRA_SELECT_TAB_NAME",
                HomeTabUtils.HomeTab.TB_HOME.getTbName());
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }


    @MethodDesc("tel")
    private void makeTelCall(@ParamDesc("phone") String phone) {

        // A null or empty phone does nothing.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        // The call dialog needs a live activity window, so nothing is shown while no activity is
        // tracked or the current one is finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ContractServiceDialogUtils.callDialog(activity, phone);
    }

    /**
     * 跳转图文问诊页
     */
    @MethodDesc("oldfreeask")
    private void startOldFreeAsk() {
        LoginHelper.loginOrRun(user -> {
            BraleNiaAskQuestionActivity.Companion.start(ContextManager.getContext(), null ,true);
        });
    }


    @MethodDesc("mydoctor")
    private void startMyDoctorList() {   //跳我的医生列表
        Context context = ContextManager.getContext();
        Intent in = new Intent(context, MainActivity.class);
        in.putExtra("EXTRA_SELECT_TAB_NAME",
                HomeTabUtils.HomeTab.TB_MY_DOC.getTbName());
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }

    /**
     * Opens a question only when id parses as an int. A missing or non-numeric id leaves the
     * sentinel -1 and nothing opens, and an id that really is -1 is treated the same way.
     */
    @MethodDesc("freeaskdetail")
    private void startFreeAskDetail(@ParamDesc("id") String id) {
        // 开始自由问诊详情
        int mActionId = -1;
        try {
            mActionId = Integer.valueOf(id);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
        if (mActionId != -1) {
            BraleNiaMyAskActivity.Companion.start(mActionId);
        }
    }

    /**
     * Takes no parameters and opens the doctor list with four empty strings.
     */
    @MethodDesc("expertask")
    private void startDoctorList() {        //跳预约问诊列表
        ChatNavigator.openDoctorList("", "", "", "");
    }


    /**
     * Packs the query fields into a DoctorDelivery sent under the "DOCTOR_DELIVERY" extra; fields
     * missing from the query go into the builder as null.
     */
    @MethodDesc("doctorlist")
    private void startDoctorList(@ParamDesc("searchword") String word, @ParamDesc("departmentid") String departmentid, @ParamDesc("departmentname") String departmentname, @ParamDesc("sondepartmentid") String sondepartmentid, @ParamDesc("expertask") String expertask) {        //跳医生列表
        Context context = ContextManager.getContext();

        Intent intent = new Intent(context, DoctorListActivity.class);
        DoctorDelivery delivery = DoctorDelivery.newBuilder()
                .searchWord(word)
                .departmentId(departmentid)
                .departmentName(departmentname)
                .sonDepartmentId(sondepartmentid)
                .build();
        intent.putExtra("DOCTOR_DELIVERY", delivery);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reflection selects this overload by its key, not by its Java name, which it shares with the
     * doctor-list handlers.
     */
    @MethodDesc("prescriptiondetail")
    private void startDoctorList(@ParamDesc("id") String prescriptionid, @ParamDesc("code") String prescriptioncode, @ParamDesc("coupon") String couponsn) {        //处方详情
        PrescriptionDetailActivity.start(ContextManager.getContext(), prescriptionid, prescriptioncode, couponsn);
    }

    @MethodDesc("medicalinterrogation")
    private void startMedicalInterrogation() {        //跳问问题列表
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, MedicalInterrogationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @MethodDesc("drugdetail")
    private void startDrugDetail(@ParamDesc("productid") String prodid) {        //药品详情
        // Only the product id comes from the URL; the first constructor argument is always null
        // here.
        DrugDetailDeliver delivery = new DrugDetailDeliver(null, prodid);
        DrugDetailActivity.start(ContextManager.getContext(), delivery);
    }

    /**
     * The page-view event is sent on every call, but a screen opens only for userType "1" (shop
     * coupons) or "2" (consultation coupons); any other value, or none, opens nothing.
     */
    @MethodDesc("coupons")
    private void startCouponList(@ParamDesc("userType") String userType) {              //优惠券列表
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.my_coupon_frompage_b, "消息中心");
        Context context = ContextManager.getContext();
        if ("1".equals(userType)) {
            Intent intent = new Intent(context, CouponListActivity.class);
            intent.putExtra(CouponListActivity.EXTRA_FROM_PUSH_KEY, CouponListActivity.EXTRA_FROM_PUSH_SHOP);
            // NEW_TASK is set only when the shared context is not an activity, because starting an
            // activity from a non-activity context requires it.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if ("2".equals(userType)) {
            Intent intent = new Intent(context, CouponListActivity.class);
            intent.putExtra(CouponListActivity.EXTRA_FROM_PUSH_KEY, CouponListActivity.EXTRA_FROM_PUSH_ASK);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @MethodDesc("prefecthealthinfo")
    private void startPrefectHealthInfo(@ParamDesc("archiveid") String archiveId) {       //完善档案
        MiPrefectHealthInfoActivity.launch(ContextManager.getContext(), archiveId);
    }


    @MethodDesc("healthrecord")
    private void startHealthRecord() {       //病历维护
        MiPrefectPatientRecordActivity.launch();
    }


    @MethodDesc("problemdetails")
    private void startProblemDetails(@ParamDesc("askid") String askId) {       //问题详情
        MiProblemDetailsActivity.start(ContextManager.getContext(), askId, null);
    }

    @MethodDesc("scancode")
    private void startScanCode() {       //扫描处方
        // After the login helper's callback runs, the camera permission is requested before the
        // scanner opens.
        LoginHelper.loginOrRun(user -> requestScanPermission(user));
    }

    @MethodDesc("newsNotification")
    private void startNotificationCenter() {
        LoginHelper.loginOrRun(user -> {
            Context context = ContextManager.getContext();
            Intent in = new Intent(context, NotificationCenterNewActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        });
    }

    @MethodDesc("feedback")
    private void startFeedback() {        //意见反馈
        LoginHelper.loginOrRun(user -> {
            Context context = ContextManager.getContext();
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @MethodDesc("bbsfreeask")
    private void startBbsFreeAsk() {
        LoginHelper.loginOrRun(user -> {
             BraleNiaAskQuestionActivity.Companion.start(ContextManager.getContext(), null ,true);
        });
    }

    /**
     * Only doctorId goes into the delivery; the detail screen receives no other query value.
     */
    @MethodDesc("thirddoctordetail")
    private void startThirdDoctorDetail(@ParamDesc("doctorId") String doctorId, @ParamDesc("openUserType") String openUserType) {       //第三方医生详情
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, ThirdDoctorDetailActivity.class);
        DoctorDelivery delivery = DoctorDelivery.newBuilder()
                .doctorId(doctorId)
                .build();
        intent.putExtra("DOCTOR_DELIVERY", delivery);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @MethodDesc("doctordetail")
    private void startDoctorDetail(@ParamDesc("doctorId") String doctorId, @ParamDesc("openUserType") String openUserType) {        //医生详情
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        DoctorDelivery delivery = DoctorDelivery.newBuilder()
                .doctorId(doctorId)
                .build();
        intent.putExtra("DOCTOR_DELIVERY", delivery);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @MethodDesc("departmentlist")
    private void startDepartmentList() {        //跳科室分类
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, DoctorDepartmentSortActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //教学资料  进入详情页
    @MethodDesc("teachingmaterials")
    private void startTeachingMaterials(@ParamDesc("url") String url, @ParamDesc("articleId") String articleId, @ParamDesc("articleCode") String articleCode, @ParamDesc("doctorId") String doctorId, @ParamDesc("id") String id, @ParamDesc("title") String title) {
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, PatientArticleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("articleId", articleId);
        intent.putExtra("articleCode", articleCode);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Starts from the current activity, so no NEW_TASK flag is needed; if no activity is tracked,
     * nothing happens.
     */
    @MethodDesc("recommenddoctor")
    private void startRecommendDoctor() {        //智能推荐患者界面
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RecommendDoctorActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The query key prescriptioncode is bound to drugAdviceUrl, and launch takes its arguments in
     * a different order from this signature (doctorId before patientname, archiveId before
     * agestr), so match launch's own order when editing.
     */
    @MethodDesc("prescriptionlimit")
    private void startPrescriptionLimit(@ParamDesc("prescriptionid") String prescriptionId, @ParamDesc("prescriptioncode") String drugAdviceUrl, @ParamDesc("couponsn") String couponSN,
                                        @ParamDesc("archiveid") String archiveId, @ParamDesc("patientname") String patientname,
                                        @ParamDesc("sex") String sex, @ParamDesc("agestr") String agestr, @ParamDesc("doctorid") String doctorId, @ParamDesc("smiFlag") String smiFlag) {
        //开药限制页面
        MiVisitingPersonActivity.launch(ContextManager.getContext(), prescriptionId, drugAdviceUrl, couponSN, doctorId, patientname, archiveId, agestr, sex, smiFlag);

    }


    @MethodDesc("healthheadline") //健康头条
    private void startHealthNews(@ParamDesc("title") String title) {

        Context context = ContextManager.getContext();
        HealthNewsActivity.Companion.start(context, title);
    }

    @MethodDesc("ordersubmit")
    private void startOrderSubmit(@ParamDesc("prescriptionid") String prescriptionId, @ParamDesc("couponsn") String couponSN,
                                  @ParamDesc("patientname") String patientName, @ParamDesc("doctorid") String doctorId) {
        //提交订单
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        intent.putExtra("prescriptionId", prescriptionId);
        intent.putExtra("EXTRA_COUPONSN", couponSN);
        intent.putExtra("extra_doctor_id", doctorId);
        intent.putExtra("extra_prescription_patient_name", patientName);
        // The activity check works as in the coupon handler, so a launch from an activity stays in
        // that activity's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @MethodDesc("orderdetail")
    private void startOrderSubmit(@ParamDesc("orderid") String orderid, @ParamDesc("ordersType") String orderType) {
        // An order type of exactly "102" opens the check-order detail; any other value, or none,
        // opens the regular mall order detail.
        if ("102".equals(orderType)) {
            MallCheckOrderDetailActivity.startOrderDetailActivity(ContextManager.getContext(), orderid);
        } else {
            MallOrderDetailsActivity.startOrderDetailActivity(ContextManager.getContext(), orderid);
        }
    }


    @MethodDesc("livedetail")
    private void startLiveDetail(@ParamDesc("id")String id) {
        // The current activity is passed through unchecked, so it may be null when no activity is
        // tracked.
        LiveLauncher.startWithDataWarning(ActivityTracker.getCurrentActivity(), id, null, "首页banner-名医讲堂列表-直播间");
    }

    @MethodDesc("livelist")
    private void startLiveList() {
        // The route is built with an explicit group taken from LiveSdk rather than the group
        // ARouter would derive from the path.
        ARouter.getInstance().build("/live/list", LiveSdk.getInstance().getGroup()).navigation();
    }

    @MethodDesc("shortvideo")
    private void startShortVideo(@ParamDesc("index")String index, @ParamDesc("doctorId")String doctorId){
        // A missing or non-numeric index leaves position 0; for example, index=3 starts the player
        // at position 3.
        int position = 0;
        try {
            if (!TextUtils.isEmpty(index)){
                position = Integer.parseInt(index);
            }
        } catch (Exception e) {
            LogUtils.i(e.getLocalizedMessage());
        }
        ARouter.getInstance().build("/shortvideo/SVShortVideoActivity")
                .withInt("sv_extra_position", position)
                .withString("sv_extra_doctor_id", doctorId)
                .navigation();
    }

    @MethodDesc("videoplay")
    private void startShortVideoList(){
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, SVVideoListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @MethodDesc("singlevideoplay")
    private void startShortVideoDetail(@ParamDesc("videoId")String videoId){
        // A missing or non-numeric videoId falls back to 0, and the route is still opened with
        // that id.
        int shortVideoId = 0;
        try {
            shortVideoId = Integer.parseInt(videoId);
        } catch (Exception e) {
            LogUtils.i(e.getLocalizedMessage());
        }

        ARouter.getInstance().build("/shortvideo/SVShortVideoDetailActivity")
                .withInt("sv_extra_video_id", shortVideoId)
                .navigation();
    }

    @MethodDesc("medicineshop")
    private void startToBuyMedicine() {
        Context context = ContextManager.getContext();
        AnalyticsEvents.trackHomepageView(context, R.string.rapid_drug_purchas_b, "购药商城");
        Intent intent = new Intent(context, MallSearchHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @MethodDesc("internethospital")
    private void startToHospital() {
        Context context = ContextManager.getContext();
        AnalyticsEvents.trackHomepageView(context, R.string.internet_hospital, "互联网医院");
        Intent intent = new Intent(context, MiHospitalListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @MethodDesc("healthcare")
    private void startMedicalInsuranceList(@ParamDesc("bizsubcode") String bizSubcode) {
        // The event is sent before the code is checked, so it fires even when nothing opens.
        AnalyticsEvents.trackHomepageFunctionItem("轮播图（下）在线复诊医保购药", null, null);
        if (bizSubcode == null) {
            return;
        }
        // Only the two listed sub-codes open the review screen; any other code does nothing.
        switch (bizSubcode) {
            case "tumushukehospital":
            case "tumushukeSMI":
                Context context = ContextManager.getContext();
                Intent intent = new Intent(context, MiMedicalInsuranceReviewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }

    @MethodDesc("patientreport")
    private void startToPatientreport(@ParamDesc("doctorId")String doctorId) {
        CheckInPatientRecordSelectorActivity.startForDoctor(
                ContextManager.getContext(), doctorId, CreateOrEditPatientRecordActivity.PatientFormMode.MIDDLE.getValue());
    }

    @MethodDesc("drugmall")
    private void mallDrugDetail(@ParamDesc("productcode") String productCode, @ParamDesc("ourprice") String ourPrice) {
        // This formatting runs outside the try block, so an exception from it reaches jump, which
        // returns false.
        String price = MoneyUtils.formatPrice(ourPrice);
        try {
            // productcode must parse as an int; a missing or non-numeric code is logged and
            // nothing opens.
            int code = Integer.parseInt(productCode);
            MallDrugDetailActivity.Companion.start(code, price);
        } catch (Exception e) {
            LogUtils.i("mallDrugDetail跳转失败" + e.getMessage());
        }
    }

    @MethodDesc("renewal")
    private void startToRenewalConsultation(){
        Context context = ContextManager.getContext();
        AnalyticsEvents.trackHomepageView(context, R.string.once_seek_medical_advice_b, "复诊购药");
        MiResumeRenewalActivity.launch(context, true);
    }

    @MethodDesc("uploadlog")
    private void startUploadLog(){
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, UploadLogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 权限申请
     */
    private void requestScanPermission(UserInfo user) {
        Activity activity = ActivityTracker.getCurrentActivity();
        PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionCallback() {
            @Override
            public void onSuccess() {
                AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.scan_page_frompage_b, "首页");
                MiScanPrescriptionActivity.launch();
            }

            @Override
            public void onError(boolean b) {
                ToastUtils.show(activity, "扫码需要权限");
            }
        }, "android.permission.CAMERA");
    }

}
