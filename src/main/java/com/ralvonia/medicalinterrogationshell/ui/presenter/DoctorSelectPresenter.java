/*
 * Drives the doctor-selection screen. It pages doctor lists, caches departments for a picker
 * dialog, and submits a new consultation to a chosen doctor. Paging state lives in page, pageSize
 * and the accumulated doctors list, and getDoctorList resets it on refresh before loadDoctors
 * fetches and appends. submit first fetches the patient's latest interrogation with that doctor
 * and, depending on its progress, shows a message, opens a dialog or detail page, or uploads
 * images and creates the question. After that it routes to payment or chat. All subscriptions
 * except startChatWithLatest's go into one composite that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.SignUtils;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.exception.SilenceException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.obnolix.net.JKIMApiClient;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.MiSubmitQuestion;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.dialog.CancelOldAskDialog;
import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;
import app.analytics.VipUtils;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.contract.DoctorSelectContract;
import com.ralvonia.rx.RxProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DoctorSelectPresenter implements DoctorSelectContract.Presenter {

    /**
     * The next page to request. It starts at 1 and advances only after a full page arrives.
     */
    private int page = 1;
    /**
     * loadDoctors overwrites this before each request (6 without a department, 20 with one).
     * onNext compares against it to decide whether more pages exist.
     */
    private int pageSize = 20;
    private List<DoctorInfo> doctors = new ArrayList<>();
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private DoctorSelectContract.IView                     view;
    /**
     * Departments are cached after the first successful load so that later dialog openings skip
     * the network.
     */
    private List<DepartmentInfo> departments;

    public DoctorSelectPresenter(DoctorSelectContract.IView iView) {
        this.view = iView;
    }

    @Override
    public void getDoctorList(String departmentId, boolean isRefresh) {
        // A refresh restarts at page 1 and re-enables load-more only when a department is
        // selected, because the department-less list is a single short page.
        if (isRefresh) {
            view.setLoadMoreFinished(false);
            page = 1;
            view.setLoadMoreEnable( !TextUtils.isEmpty(departmentId));
        }
        loadDoctors(departmentId, isRefresh);
    }

    @Override
    public void loadDepartmentData() {
        // Returning the cached list avoids a second request; an empty cache triggers a reload.
        if (departments != null && !departments.isEmpty()) {
            view.showDepartmentDialog(departments);
            return;
        }
        view.showProgress(true);
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .departmentHome()
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<DepartmentInfo>>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(List<DepartmentInfo> departmentInfoList) {
                        departments = departmentInfoList;
                        view.showDepartmentDialog(departmentInfoList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void submit(String content, PatientRecord patient, List<String> paths,
                       DoctorInfo doctorInfo, List<String> otherInterrogationIds) {

        if (!AccountService.getInstance().isLogin())
            return;

        UserInfo user = AccountService.getInstance().getUserInfo();
        // Submission stops silently when the doctor or user ids or the user's login name are
        // empty.
        if (TextUtils.isEmpty(String.valueOf(doctorInfo.getUserId())) || TextUtils.isEmpty(user.getUserid()) ||
                TextUtils.isEmpty(user.getLoginname()))
            return;

        // The latest interrogation between this patient and doctor decides whether a new question
        // may be created.
        Subscription subscription = getLatestInterrogation(doctorInfo).flatMap(jkimLatestInterrogation -> {
            InterrogationInfo info = AskSubmitQuestionPresenter.buildInterrogationInfo(doctorInfo, jkimLatestInterrogation);
            switch (info.getProgress()) {
                // Ongoing or draft consultations produce a toast naming the doctor.
                // SilenceException then ends the stream without a new question.
                case HAVE_VISIT:
                case HAVE_ASK_QUESTIONS:
                case ALREADY_ACCEPTS:
                case DRAFT:
                    Context context = ContextManager.getContext();
                    ToastUtil.showShort(context, String.format(context.getString(R.string.mi_already_ask),info.getDoctorName()));
                    throw new SilenceException();
                // Paid or free consultations open a dialog offering to cancel the old one, and the
                // cast requires the view to be an Activity.
                case HAVE_PAID:
                case FREE_INTERROGATION:
                    new CancelOldAskDialog((Activity) view, doctorInfo.getRealName(), String.valueOf(doctorInfo.getUserId())) {
                        @Override
                        public void onAskCancelled() {

                        }
                    }.show();
                    throw new SilenceException();
                // Only these finished or empty states go on to upload images and submit the
                // question.
                case NULL:
                case HAS_ENDED:
                case HAS_VISIT_END:
                case HAVE_CANCEL:
                case HAVE_EVALUATION:
                case HAVE_TURNED_OUT:
                    return submitQuestion(content, patient, paths, doctorInfo,otherInterrogationIds);
            }
            // Any progress value not listed above opens the doctor's detail page instead.
            ActivitySvc.startDoctorDetail(DoctorDelivery.newBuilder(doctorInfo).build());
            throw new SilenceException();
        }).compose(RxProgress.bindLegacyToCurrent("正在创建问诊", null)).subscribe(new CallBack<InterrogationInfo>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof ResponseException) {
                    Context context = ContextManager.getContext();
                    ResponseException exception = (ResponseException) e;
                    // Codes 20120001 and 20120010 show the already-asked toast, and 20120012 shows
                    // the wait-for-payment toast. These return early and skip the base error
                    // handling.
                    if (exception.getStatus().getCode() == 20120001 || exception.getStatus().getCode() == 20120010) {
                        ToastUtil.showShort(context, String.format(context.getString(R.string.mi_already_ask), doctorInfo.getRealName()));
                        return;
                    } else if (exception.getStatus().getCode() == 20120012) {
                        ToastUtil.showShort(context, String.format(context.getString(R.string.mi_wait_pay), doctorInfo.getRealName()));
                        return;
                    } else if (exception.getStatus().getCode() == 10010 ) {
                        startChatWithLatest(doctorInfo);
                    } else if (exception.getStatus().getCode()== 20120015) {
                        // Marking the doctor off duty also makes getVipFlag return an empty flag
                        // for this doctor on later calls.
                        if (doctorInfo != null) {
                            doctorInfo.setOnDutyStatus(false);
                        }
                        view.showAskDialog(exception.getStatus().getInfo());
                    }
                }
                super.onError(e);
            }

            @Override
            public void onNext(InterrogationInfo interrogationInfo) {
                // A paid question goes to payment unless the VIP flag applies. For example, a fee
                // of 30 with the flag set opens chat directly, while a fee of 0 always opens chat.
                if (interrogationInfo.getAskFee() > 0&&!TextUtils.equals("vipHuangPu",getVipFlag(doctorInfo))) {
                    view.startPay(interrogationInfo.getId(),doctorInfo,String.valueOf(interrogationInfo.getAskFee()));
                } else {
                    view.startChat(interrogationInfo, doctorInfo);
                }
                // The default record is deleted only after a question is created successfully.
                AskSubmitQuestionPresenter.deleteDefaultRecord();
            }
        });
        subscriptions.add(subscription);
    }

    private Observable<JKIMLatestInterrogation> getLatestInterrogation(DoctorInfo doctorInfo) {
        UserInfo user = AccountService.getInstance().getUserInfo();
        // The signature is computed over a map holding the same doctor id, push flag and patient
        // id that are sent as the request arguments.
        Map params = new HashMap<>();
        params.put("doctorId" , doctorInfo.getUserId());
        params.put("isPushMsg" , "0");
        params.put("patientId" , user.getUserid());
        return JKIMApiClient.getImLibApi()
                .getLatestInterrogationPaient(String.valueOf(doctorInfo.getUserId()),"0",user.getUserid(), SignUtils.signValue(params,"SIGN_KEY_PLACEHOLDER"))
                .map(Pretreat::pretreat);
    }

    private void startChatWithLatest(DoctorInfo doctor) {
        // This subscription is not added to the composite, so onUnSubscribe does not cancel it.
        getLatestInterrogation(doctor)
                .compose(RxProgress.bindLegacyToCurrent("正在获取问诊信息", null))
                .subscribe(new CallBack<JKIMLatestInterrogation>() {
                    @Override
                    public void onNext(JKIMLatestInterrogation interrogation) {
                        InterrogationInfo interrogationInfo = AskSubmitQuestionPresenter.buildInterrogationInfo(doctor, interrogation);
                        view.startChat(interrogationInfo, doctor);
                    }
                });
    }

    private Observable<InterrogationInfo> submitQuestion(String content, PatientRecord patient, List<String> paths, DoctorInfo doctorInfo, List<String> otherInterrogationIds) {
        return QiniuUploadManager.getInstance()
                .uploadImgs(3, "10001", paths)
                .map(uploaded -> new ArrayList<>(uploaded.values()))
                .flatMap(uris -> ApiClient.getMedicalInterrogationApi()
                        .submitQuestion(new MiSubmitQuestion(doctorInfo.getUserId(), patient.getName(), patient.getId(), patient.getSexEnum().getBjSex() + "",
                                patient.getAgeView(), patient.getIdCard(), content, uris,doctorInfo.isSupportXinjiangAndLocationInXinJiang(),getVipFlag(doctorInfo),otherInterrogationIds, 1))
                        .map(Pretreat::pretreat));
    }

    private String getVipFlag(DoctorInfo doctorInfo) {
        // The flag is set only for a paid doctor who is on duty while the user's VIP status is
        // active. Any other case, including a null doctor, yields an empty string.
        if (doctorInfo != null&& doctorInfo.getAskFee()>0 &&doctorInfo.isOnDutyStatus()&& VipUtils.isVipActive()) {
            return "vipHuangPu";
        }
        return "";
    }

    private void loadDoctors(String departmentId, boolean isRefresh) {
        view.showProgress(true);
        Observable<BaseResponse<DoctorList>> observable;
        // Without a department, a fixed page of 6 is fetched by plain arguments. With a
        // department, a search object asks for free-ask doctors in that parent department, 20 per
        // page, with sort 1.
        if(TextUtils.isEmpty(departmentId)){
            pageSize = 6;
            observable = ApiClient.getMedicalInterrogationApi()
                    .doctorListData(departmentId, true, page, pageSize);
        }else{
            pageSize = 20;
            SearchDoctorParams paramsNew = new SearchDoctorParams();
            paramsNew.setFreeAskFlag(true);
            if (!TextUtils.isEmpty(departmentId)) {
                paramsNew.setParentDepartmentIds(new String[]{departmentId});
            }
            paramsNew.setLimit(pageSize);
            paramsNew.setPage(page);
            paramsNew.setSort(1);
            observable = ApiClient.getMedicalInterrogationApi()
                    .doctorListData(paramsNew);
        }
          Subscription subscription =observable.map(Pretreat::pretreat)
                .subscribe(new CallBack<DoctorList>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // The failure callback's first argument is false here and true for an
                        // empty result, so the view can tell errors from empty departments.
                        view.getDoctorListFail(false, e.getMessage());
                    }

                    @Override
                    public void onNext(DoctorList doctorInfos) {
                        if (doctors == null)
                            return;

                        // A refresh discards previously loaded doctors before anything else, so an
                        // empty refresh also clears the list.
                        if (isRefresh) {
                            doctors.clear();
                        }
                        // An empty page reports the no-doctors message and passes null to
                        // updateDoctorList, with no change to paging.
                        if (doctorInfos.getTotal() == 0 || doctorInfos.getList().isEmpty()) {
                            view.getDoctorListFail(true, "当前科室没有医生");
                            view.updateDoctorList(null, isRefresh);
                            return;
                        }
                        doctors.addAll(doctorInfos.getList());
                        view.updateDoctorList(doctors, isRefresh);
                        // A short page means the end has been reached. With pageSize 20, a page of
                        // 20 advances page to 2, while a page of 13 marks loading finished and
                        // leaves page unchanged.
                        boolean hasMore = doctorInfos.getList().size() == pageSize;
                        view.setLoadMoreEnable(! TextUtils.isEmpty(departmentId));
                        view.setLoadMoreFinished(!hasMore);
                        if (hasMore)
                            page++;
                    }
                });
        subscriptions.add(subscription);
    }
}
