/*
 * Drives the doctor conversation list screen: it loads the patient's doctors, merges them with
 * local IM conversations, and, when a conversation is tapped, combines a doctor profile with the
 * latest interrogation from the server to decide which page the view opens. Each network call is
 * an RxJava 1 chain whose subscription goes into one CompositeSubscription, and results reach the
 * screen only through the ConversationView callbacks. Both open flows write the server's
 * interrogation progress back into the conversation's outer extension through ImManager before
 * routing on it. Business sources from the last doctor list are cached per doctor id for later
 * lookups.
 */
package app.interrogation.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.db.JKIMConversationDoctorInfo;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;
import com.ralvonia.rx.RxProgress;

import app.analytics.DoctorInfoLoader;
import app.db.ConversationDatabase;
import app.im.ImManager;
import app.interrogation.contract.ConversationContract;
import app.medical.net.ApiProvider;
import app.net.api2.ApiFactory;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.analytics.RequestSigner;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConversationListPresenter implements ConversationContract.ConversationPresenter {
    /**
     * Holds every live request so that detach can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ConversationContract.ConversationView view;
    /**
     * Maps doctor id to business source; rebuilt on each doctor list load by storeBusinessSources
     * and read by getBusinessSource.
     */
    private Map<String, Integer> businessSources = new HashMap<>();

    public ConversationListPresenter(ConversationContract.ConversationView pView) {
        view = pView;
    }

    /**
     * Zip combiner for loadConversation; detail and conversation stay unset here and are filled in
     * afterwards by the doOnNext step.
     */
    private ConversationBundle createBundle(DoctorInfo pDoctorInfo, JKIMLatestInterrogation pLatestInterrogation) {
        return new ConversationBundle(pDoctorInfo, pLatestInterrogation);
    }

    /**
     * Fallback bundle built only from local data when the loadConversation chain fails, so the
     * view is still routed; the throwable itself is not used.
     */
    private ConversationBundle bundleFromConversation(JKIMUIConversation pConversation, Throwable pThrowable) {
        DoctorInfo doctorInfo = new DoctorInfo();
        try {
            // A non-numeric target id is only printed, and the doctor then keeps DoctorInfo's
            // default user id.
            doctorInfo.setUserId(Integer.parseInt(pConversation.getTargetId()));
        } catch (NumberFormatException pE) {
            pE.printStackTrace();
        }
        doctorInfo.setRealName(pConversation.getTitle());
        JKIMLatestInterrogation latestInterrogation = new JKIMLatestInterrogation();
        JKIMConversationExtExtraction outerExt = pConversation.getConversationOuterExt();
        // A missing outer extension is replaced by an empty one only to read a default progress;
        // it is not attached to the conversation.
        if (outerExt == null) {
            outerExt = new JKIMConversationExtExtraction();
        }
        latestInterrogation.setConStatus(outerExt.getProgress());
        ConversationBundle b = new ConversationBundle(doctorInfo, latestInterrogation);
        b.detail = AskSubmitQuestionPresenter.buildInterrogationInfo(doctorInfo, latestInterrogation);
        b.detail.setId("-1");
        b.conversation = pConversation;
        return b;
    }

    /**
     * Calls the removeMyDoctor endpoint for this doctor and patient, runs checkBaseResponse on
     * each response before onNext, and on success hands the passed conversation back through
     * onConversationLoaded.
     */
    @Override
    public void refreshDoctorStatus(String doctorId, final String patientId, final JKIMUIConversation conversation) {
        // The loading indicator is turned off in onCompleted or onError.
        view.onVisibilityChanged(true);
        Subscription subscribe = ApiProvider.getProductApi().removeMyDoctor(doctorId, patientId)
                .doOnNext(ResponseHelper::checkBaseResponse)
                .subscribe(new ErrorHandlingObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse pBaseResponse) {
                        view.onConversationLoaded(conversation);
                    }

                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer's handling runs first, then the indicator shown above
                        // is hidden here, since RxJava never calls onCompleted after onError.
                        super.onError(throwable);
                        view.onVisibilityChanged(false);
                    }
                });
        // Tracked so detach can cancel the request if the screen goes away before it finishes.
        subscriptions.add(subscribe);
    }

    /**
     * Opens a tapped conversation: the doctor profile and the latest interrogation are fetched in
     * parallel and zipped into a ConversationBundle, local progress is reconciled with the server,
     * and onNext picks the page. Any failure in the chain is swapped by onErrorReturn for a bundle
     * from bundleFromConversation, so the view is still routed on local progress.
     */
    @Override
    public void loadConversation(final String doctorId, final String patientId, @NonNull final JKIMUIConversation conversation) {
        Observable<DoctorInfo> doctorInfoObservable = DoctorInfoLoader.getDoctorInfo(doctorId, patientId, true);

        Map<String, String> req = new HashMap<>();
        req.put("doctorId", doctorId);
        req.put("isPushMsg", "0");
        req.put("patientId", patientId);
        // Signs the same doctorId, isPushMsg "0" and patientId values that are passed to
        // getAskingDataWithSign below.
        String sign = RequestSigner.sign(req, "YOUR_SIGN_KEY");

        Observable<JKIMLatestInterrogation> latestInterrogationObservable = ApiFactory.getAskingApi().getAskingDataWithSign(doctorId, "0", patientId, sign)
                .map(ResponseHelper::<JKIMLatestInterrogation>unwrapBaseResponse);

        // zip emits only after both requests have emitted; if either one errors, the whole chain
        // errors and reaches onErrorReturn.
        Subscription subscribe = Observable.zip(doctorInfoObservable, latestInterrogationObservable, (doctorInfo, latestInterrogation) -> createBundle(doctorInfo, latestInterrogation))
                .doOnNext(b -> {
                    // detail is derived from the server data first; the branches below may
                    // override its conStatus from local state.
                    b.detail = AskSubmitQuestionPresenter.buildInterrogationInfo(b.doctor, b.latest);
                    //判断是否处于已支付或者免费问诊状态
                    if (b.latest.getConStatus() != null && (b.latest.getConStatus() == JKIMProgress.FREE_INTERROGATION.getValue() || b.latest.getConStatus() == JKIMProgress.HAVE_PAID.getValue())) {
                        // Paid or free interrogations keep the passed conversation and change no
                        // local state.
                        b.conversation = conversation;
                    } else {
                        // Otherwise the stored UI conversation for this doctor is looked up, keyed
                        // by the passed conversation's target system and target.
                        b.conversation = ImManager.getInstance().getUiConversationFetched(JKIMConversationType.PRIVATE
                                , doctorId
                                , conversation.getTargetSystem()
                                , conversation.getTarget());
                        if (b.conversation != null) {
                            // With no server status, active local progress is reset: for example a
                            // local DRAFT is set to NULL and saved, so detail's conStatus becomes
                            // NULL as well.
                            if (b.latest.getConStatus() == null) {
                                // The extension is read from the passed conversation; only when it
                                // has none is a new one, keyed by the passed conversation's id,
                                // attached to the fetched conversation.
                                JKIMConversationExtExtraction outExt = conversation.getConversationOuterExt();
                                if (outExt == null) {
                                    outExt = new JKIMConversationExtExtraction();
                                    outExt.setConversationKey(conversation.getConversation().getId());
                                    b.conversation.setConversationOuterExt(outExt);
                                }
                                // Any progress outside the six listed values, such as HAS_ENDED,
                                // is left as it is and copied into detail unchanged.
                                JKIMProgress value = JKIMProgress.setValue(outExt.getProgress());
                                //删除本地问诊状态
                                if (value == JKIMProgress.HAVE_VISIT
                                        || value == JKIMProgress.ALREADY_ACCEPTS
                                        || value == JKIMProgress.DRAFT
                                        || value == JKIMProgress.HAVE_ASK_QUESTIONS
                                        || value == JKIMProgress.HAVE_PAID
                                        || value == JKIMProgress.FREE_INTERROGATION) {
                                    outExt.setProgress(JKIMProgress.NULL.getValue());
                                    ImManager.getInstance().saveExtraction(outExt, true);
                                }
                                b.detail.setConStatus(outExt.getProgress());
                            } else {
                                //更新本地问诊状态
                                JKIMConversationExtExtraction lExt = conversation.getConversationOuterExt();
                                if (lExt == null) {
                                    lExt = new JKIMConversationExtExtraction();
                                    lExt.setConversationKey(conversation.getConversation().getId());
                                    b.conversation.setConversationOuterExt(lExt);
                                }
                                // The server's status, its ask id as title text and its source
                                // type overwrite the local extension, which is then saved through
                                // ImManager.
                                lExt.setProgress(b.latest.getConStatus() == null ?
                                        JKIMProgress.HAS_ENDED.getValue()
                                        :
                                        b.latest.getConStatus());
                                lExt.setTitle(String.valueOf(b.latest.getAskId()));
                                lExt.setStatus(b.latest.getSourceType());
                                ImManager.getInstance().saveExtraction(lExt, true);
                            }
                        } else {
                            // When no stored conversation is found, the passed one is used and
                            // nothing is saved.
                            b.conversation = conversation;
                        }
                    }
                })
                .onErrorReturn(throwable -> bundleFromConversation(conversation, throwable))
                .compose(RxProgress.<ConversationBundle>bindToCurrentWithDefaultTimeout())
                .subscribe(new ErrorHandlingObserver<ConversationBundle>() {
                    @Override
                    public void onNext(ConversationBundle pBundle) {
                        // Routing reads the progress of detail, so it reflects any local override
                        // made in doOnNext or the fallback bundle.
                        switch (pBundle.detail.getProgress()) {
                            case DRAFT:
                                if (pBundle.latest.isSubmit()) {
                                    view.openDraftChat(pBundle.detail.getId());
                                } else {
                                    view.openChatPage(pBundle.conversation);
                                }

                                break;
                            case NULL:
                                // With a last display message id above 0 the detail page opens;
                                // otherwise the chat page opens.
                                if (pBundle.conversation != null && pBundle.conversation.getLastDisplayMsgId() > 0) {
                                    view.openDetailPage(pBundle.doctor, pBundle.detail, pBundle.conversation);
                                } else {
                                    view.openChatPage(pBundle.conversation);
                                }
                                break;
                            case HAVE_PAID:
                            case FREE_INTERROGATION:
                                view.openChatPage(pBundle.conversation);
                                break;
                            default:
                                view.openDetailPage(pBundle.doctor, pBundle.detail, pBundle.conversation);
                                break;
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Builds the list shown on screen: each local conversation is kept in order and, when a
     * doctor's id equals its target id, enriched from that doctor; doctors left unmatched are
     * appended as new private conversations with NULL progress. pDoctorInfos is consumed, since
     * matched entries are removed through its iterator, so it must support Iterator.remove.
     * Example: conversations with target ids "7" and "9" and doctors "7" and "12" give [conv 7
     * enriched, conv 9, new conv for 12], and pDoctorInfos ends as [12].
     */
    public List<JKIMUIConversation> mergeConversations(List<JKIMUIConversation> pConversations, List<MyDoctorInfo> pDoctorInfos) {
        List<JKIMUIConversation> lList = new ArrayList<>();
        //Step1:封装问诊业务
        if (pConversations != null && !pConversations.isEmpty()) {
            // Loops over an array copy of the conversations instead of the list itself.
            Object[] lObjects = pConversations.toArray();
            for (Object lObject : lObjects) {
                JKIMUIConversation lConversation = (JKIMUIConversation) lObject;
                if (pDoctorInfos != null && !pDoctorInfos.isEmpty()) {
                    Iterator<MyDoctorInfo> lDoctorInfoIterator = pDoctorInfos.iterator();
                    while (lDoctorInfoIterator.hasNext()) {
                        MyDoctorInfo lDoctorInfo = lDoctorInfoIterator.next();
                        String lDoctorId = lDoctorInfo.getDoctorId();
                        String lTargetId = lConversation.getTargetId();
                        //医生和会话信息匹配
                        if (lDoctorId != null && lDoctorId.equals(lTargetId)) {
                            //对于未删除的会话内部业务内容赋值
                            if (lConversation.getConversationOuterExt() != null) {
                                // The doctor's business source is stored in the extension's
                                // retryCount field, the same field the new-doctor path below
                                // fills.
                                lConversation.getConversationOuterExt().setRetryCount(lDoctorInfo.getBusinessSource());
                            }
                            //对于已经匹配上的医生从原集合排除,同时更新数据库
                            if (TextUtils.isEmpty(lConversation.getTitle())) {
                                // Only an empty title or avatar is filled, and it is written on
                                // the wrapped conversation; existing values are kept.
                                lConversation.getConversation().setTitle(lDoctorInfo.getRealName());
                            }
                            if (TextUtils.isEmpty(lConversation.getAvatar())) {
                                lConversation.getConversation().setAvatar(lDoctorInfo.getHeadImg());
                            }
                            // The stored doctor info for this conversation is loaded or created,
                            // its empty hospital, title and department fields are filled from the
                            // doctor, and it is saved, so every match writes to the database.
                            JKIMConversationDoctorInfo lConversationDoctorInfo = ImManager.getInstance().queryDoctorInfo(lConversation.getId());
                            if (lConversationDoctorInfo == null) {
                                lConversationDoctorInfo = new JKIMConversationDoctorInfo();
                                lConversationDoctorInfo.setConversationId(lConversation.getId());
                            }
                            //对于有问诊但是有missing信息的补全数据
                            if (TextUtils.isEmpty(lConversationDoctorInfo.getDoctorTitle())) {
                                lConversationDoctorInfo.setDoctorTitle(lDoctorInfo.getDoctorTitle());
                            }
                            if (TextUtils.isEmpty(lConversationDoctorInfo.getDepartmentName())) {
                                lConversationDoctorInfo.setDepartmentName(lDoctorInfo.getDepartmentName());
                            }
                            if (TextUtils.isEmpty(lConversationDoctorInfo.getHospitalName())) {
                                lConversationDoctorInfo.setHospitalName(lDoctorInfo.getHospitalName());
                            }
                            ImManager.getInstance().saveDoctorInfo(lConversationDoctorInfo);
                            // Removing the match means a doctor pairs with at most one
                            // conversation and is not turned into a new one below; if two
                            // conversations share a target id, only the first is enriched.
                            lDoctorInfoIterator.remove();
                        }
                    }
                }
                // Every conversation is kept in the result, matched or not.
                lList.add(lConversation);
            }
        }
        //新医生
        if (pDoctorInfos != null && !pDoctorInfos.isEmpty()) {
            // Doctors still in the list here have no local conversation yet.
            for (int i = 0; i < pDoctorInfos.size(); i++) {
                MyDoctorInfo lDoctorInfo = pDoctorInfos.get(i);
                JKIMConversation lConversation = new JKIMConversation();
                lConversation.setAvatar(lDoctorInfo.getHeadImg());
                lConversation.setTargetId(lDoctorInfo.getDoctorId());
                lConversation.setTargetSystem(ImManager.Role.Doctor.value);
                lConversation.setTitle(lDoctorInfo.getRealName());
                lConversation.setConversationType(JKIMConversationType.PRIVATE);
                // The id is built after target, target system, title and type are set, and it then
                // keys the extension and doctor info below.
                lConversation.setId(ConversationDatabase.buildConversationId(lConversation));

                JKIMConversationExtExtraction lConversationExtExtraction = new JKIMConversationExtExtraction();
                lConversationExtExtraction.setConversationKey(lConversation.getId());
                // New entries start with NULL progress and read flag true, and the business source
                // again goes into retryCount.
                lConversationExtExtraction.setProgress(JKIMProgress.NULL.getValue());
                lConversationExtExtraction.setReadFlag(true);
                lConversationExtExtraction.setRetryCount(lDoctorInfo.getBusinessSource());
                JKIMConversationDoctorInfo lConversationDoctorInfo = new JKIMConversationDoctorInfo(lConversation.getId()
                        , lDoctorInfo.getHospitalName()
                        , lDoctorInfo.getDoctorTitle()
                        , lDoctorInfo.getDepartmentName());
                lList.add(new JKIMUIConversation(lConversation, lConversationExtExtraction, lConversationDoctorInfo));
            }
        }

        // Existing conversations come first, then new doctors in list order; the result is empty
        // when both inputs are null or empty.
        return lList;
    }

    /**
     * Replaces the cache instead of merging: a null or empty list leaves it empty, and a doctor id
     * seen twice keeps the last business source.
     */
    public void storeBusinessSources(List<MyDoctorInfo> pDoctorInfos) {
        businessSources.clear();
        if (pDoctorInfos != null && !pDoctorInfos.isEmpty()) {
            for (MyDoctorInfo doctorInfo : pDoctorInfos) {
                businessSources.put(doctorInfo.getDoctorId(), doctorInfo.getBusinessSource());
            }
        }
    }

    /**
     * clear unsubscribes all pending requests but, unlike unsubscribe, leaves the composite open,
     * so later load calls still work.
     */
    @Override
    public void detach() {
        subscriptions.clear();
    }

    /**
     * Fetches the patient's doctor list; the business source cache is refreshed before the view
     * sees the list, so getBusinessSource already answers for these doctors when onDoctorsLoaded
     * runs. On error the view gets the message and the error is logged.
     */
    @Override
    public void loadMyDoctors(String patientId) {
        Subscription subscribe = ApiProvider.getProductApi().getMyDoctorList(patientId)
                .map(ResponseHelper::<List<MyDoctorInfo>>unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MyDoctorInfo>>() {
                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onLoadError(throwable.getMessage());
                        LogUtils.e(LogUtils.LogTag.NETWORK_LOG, throwable);
                    }

                    @Override
                    public void onNext(List<MyDoctorInfo> pDoctorInfos) {
                        storeBusinessSources(pDoctorInfos);
                        view.onDoctorsLoaded(pDoctorInfos);
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Returns 0 for an empty id, an empty cache or an unknown doctor. Example: after loading a
     * doctor "7" with business source 2, getBusinessSource("7") is 2 and getBusinessSource("8") is
     * 0.
     */
    public int getBusinessSource(String doctorId) {
        if (TextUtils.isEmpty(doctorId) || businessSources.isEmpty()) {
            return 0;
        }
        Integer integer = businessSources.get(doctorId);
        return integer == null ? 0 : integer;
    }

    /**
     * Same flow as loadConversation, with differences: conversation may be null, the local
     * extension is read from the fetched conversation, and there is no onErrorReturn, so a failure
     * goes to ErrorHandlingObserver and no page is opened.
     */
    @Override
    public void loadConversationDetails(final String doctorId, final String patientId, final JKIMUIConversation conversation) {
        Observable<DoctorInfo> doctorInfoObservable = DoctorInfoLoader.getDoctorInfo(doctorId, patientId, true);

        Map<String, String> req = new HashMap<>();
        req.put("doctorId", doctorId);
        req.put("isPushMsg", "0");
        req.put("patientId", patientId);
        String sign = RequestSigner.sign(req, "YOUR_SIGN_KEY");

        Observable<JKIMLatestInterrogation> latestInterrogationObservable = ApiFactory.getAskingApi().getAskingDataWithSign(doctorId, "0", patientId, sign)
                .map(ResponseHelper::<JKIMLatestInterrogation>unwrapBaseResponse);

        Subscription subscribe = Observable.zip(doctorInfoObservable, latestInterrogationObservable, (doctorInfo, latestInterrogation) -> createBundleFor(doctorInfo, latestInterrogation))
                .doOnNext(b -> {
                    b.detail = AskSubmitQuestionPresenter.buildInterrogationInfo(b.doctor, b.latest);
                    //判断是否处于已支付或者免费问诊状态
                    if (b.latest.getConStatus() != null && (b.latest.getConStatus() == JKIMProgress.FREE_INTERROGATION.getValue() || b.latest.getConStatus() == JKIMProgress.HAVE_PAID.getValue())) {
                        b.conversation = conversation;
                    } else {
                        // Without a passed conversation, the lookup uses the doctor role value and
                        // an empty target.
                        if (conversation == null) {
                            b.conversation = ImManager.getInstance().getUiConversationFetched(
                                    JKIMConversationType.PRIVATE
                                    , doctorId
                                    , ImManager.Role.Doctor.value
                                    , "");
                        } else {
                            b.conversation = ImManager.getInstance().getUiConversationFetched(
                                    JKIMConversationType.PRIVATE
                                    , doctorId
                                    , conversation.getTargetSystem()
                                    , conversation.getTarget());

                        }
                        // If the lookup finds nothing, the bundle keeps a null conversation and no
                        // local state is changed.
                        if (b.conversation != null) {
                            if (b.latest.getConStatus() == null) {
                                JKIMConversationExtExtraction outExt = b.conversation.getConversationOuterExt();
                                // A new extension created here is keyed by the fetched
                                // conversation's id but not set on it; it is only read and saved.
                                if (outExt == null) {
                                    outExt = new JKIMConversationExtExtraction();
                                    outExt.setConversationKey(b.conversation.getId());
                                }
                                JKIMProgress value = JKIMProgress.setValue(outExt.getProgress());
                                //删除本地问诊状态
                                if (value == JKIMProgress.HAVE_VISIT
                                        || value == JKIMProgress.ALREADY_ACCEPTS
                                        || value == JKIMProgress.DRAFT
                                        || value == JKIMProgress.HAVE_ASK_QUESTIONS
                                        || value == JKIMProgress.HAVE_PAID
                                        || value == JKIMProgress.FREE_INTERROGATION) {
                                    outExt.setProgress(JKIMProgress.NULL.getValue());
                                    ImManager.getInstance().saveExtraction(outExt, true);
                                }
                                b.detail.setConStatus(outExt.getProgress());
                            } else {
                                //更新本地问诊状态
                                JKIMConversationExtExtraction lExt = b.conversation.getConversationOuterExt();
                                // A missing extension here is likewise saved through ImManager
                                // without being set on the conversation.
                                if (lExt == null) {
                                    lExt = new JKIMConversationExtExtraction();
                                    lExt.setConversationKey(b.conversation.getConversation().getId());
                                }
                                lExt.setProgress(b.latest.getConStatus() == null ?
                                        JKIMProgress.HAS_ENDED.getValue()
                                        :
                                        b.latest.getConStatus());
                                lExt.setTitle(String.valueOf(b.latest.getAskId()));
                                lExt.setStatus(b.latest.getSourceType());
                                ImManager.getInstance().saveExtraction(lExt, true);
                            }
                        }
                    }
                })
                .compose(RxProgress.<ConversationBundle>bindToCurrentWithDefaultTimeout())
                .subscribe(new ErrorHandlingObserver<ConversationBundle>() {
                    @Override
                    public void onNext(ConversationBundle pConversationBundle) {
                        switch (pConversationBundle.detail.getProgress()) {
                            case DRAFT:
                                if (pConversationBundle.latest.isSubmit()) {
                                    view.openDraftChat(pConversationBundle.detail.getId());
                                } else {
                                    view.openChatPage(pConversationBundle.conversation);
                                }
                                break;
                            case NULL:
                                // Queries stored history messages for the doctor's private
                                // conversation; the detail page opens only when a conversation
                                // exists and at least one message comes back, otherwise chat
                                // opens, possibly with a null conversation.
                                List<JKIMMessage> messages = ImManager.getInstance().getHistoryMessages(JKIMConversationType.PRIVATE, doctorId
                                        , ImManager.Role.Doctor, -1L, 1);
                                if (pConversationBundle.conversation != null && (messages != null && !messages.isEmpty())) {
                                    view.openDetailPage(pConversationBundle.doctor, pConversationBundle.detail, pConversationBundle.conversation);
                                }else{
                                    view.openChatPage(pConversationBundle.conversation);
                                }
                                break;
                            case HAVE_PAID:
                            case FREE_INTERROGATION:
                                view.openChatPage(pConversationBundle.conversation);
                                break;
                            default:
                                view.openDetailPage(pConversationBundle.doctor, pConversationBundle.detail, pConversationBundle.conversation);
                                break;
                        }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Zip combiner for loadConversationDetails, identical to createBundle.
     */
    private ConversationBundle createBundleFor(DoctorInfo doctorInfo, JKIMLatestInterrogation latestInterrogation) {
        return new ConversationBundle(doctorInfo, latestInterrogation);
    }

    /**
     * Carries one open request through the chain: doctor and latest come from the zip, while
     * detail and conversation are set in doOnNext or bundleFromConversation. It is an inner class,
     * so each instance holds a reference to the presenter, which reads its private fields directly
     * as Java allows.
     */
    public class ConversationBundle {
        private DoctorInfo doctor;
        private JKIMLatestInterrogation latest;
        private InterrogationInfo detail;
        private JKIMUIConversation conversation;

        public ConversationBundle(DoctorInfo doctorInfo, JKIMLatestInterrogation latestInterrogation) {
            doctor = doctorInfo;
            latest = latestInterrogation;
        }
    }
}
