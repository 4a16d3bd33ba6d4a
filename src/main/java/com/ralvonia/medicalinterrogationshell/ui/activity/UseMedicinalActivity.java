/*
 * Shows a doctor's medication suggestions for a scanned batch code or doctor id, with a header
 * card for the doctor, a list, and a pull-to-refresh wrapper. On startup and on each refresh,
 * loadData reads the current batchCode and doctorId and asks ScanQrcodePresenter to load by batch
 * code or by doctor id. The MedicinalUseCallbacks view methods take the results and fill the
 * header, list, empty or failure views. showUseNotice can store a batch code, which moves later
 * loads onto the batch path. The buy action first fetches a patient record asynchronously, and
 * only then opens the prescription screen.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionListBean;
import com.ralvonia.medicalinterrogation.ui.activity.BaseMVPActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.adapter.MutUseMedicinalAdapter;
import com.ralvonia.ui.window.ProgressBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.ToastUtils;
import app.util.ScreenUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.interrogation.callback.MedicinalUseCallbacks;
import app.doctor.presenter.ScanQrcodePresenter;
import com.ralvonia.medicalinterrogationshell.utils.TellResponse;
import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import app.interrogation.nav.ChatNavigator;
import app.core.medical.record.PatientRecordLoader;
import g.w.imageloader.ImageRequest;

import java.util.List;

public class UseMedicinalActivity extends BaseMVPActivity<ScanQrcodePresenter> implements MedicinalUseCallbacks.MedicinalUseListView, MedicinalUseCallbacks.MedicinalUseDeleteView {
    /**
     * Intent keys. launch puts only the batch code and doctor id, so EXTRA_IS_FIRST_SCAN reads as
     * null unless a caller adds it separately.
     */
    public static final String EXTRA_DOCTOR_ID = "doctorId";
    public static final String EXTRA_BATCH_CODE = "extra_batch_code";
    public static final String EXTRA_IS_FIRST_SCAN = "isFirstScan";
    @BindView(R.id.doctorSuggestTV)
    public TextView doctorSuggestTV;
    @BindView(R.id.useMedicinalRV)
    public RecyclerView useMedicinalRV;
    @BindView(R.id.useMedicinalSRL)
    public SmartRefreshLayout useMedicinalSRL;
    @BindView(R.id.doctorHeadIV)
    public ImageView doctorHeadIV;
    @BindView(R.id.doctorInfoTV)
    public TextView doctorInfoTV;
    @BindView(R.id.doctorHospitalTV)
    public TextView doctorHospitalTV;
    @BindView(R.id.contactDoctorTV)
    public TextView contactDoctorTV;
    @BindView(R.id.miTitleTV)
    public TextView miTitleTV;
    @BindView(R.id.miBackIV)
    public ImageView miBackIV;
    /**
     * An empty value makes loadData use the doctor path; showUseNotice can replace it with a
     * non-empty code.
     */
    private String batchCode;
    private String doctorId;
    /**
     * Passed unchanged to the presenter on the doctor path.
     */
    private String isFirstScan;
    /**
     * Stays null until showUseDoctor gets a non-null doctor, and contactDoctorClick does nothing
     * until then.
     */
    private DoctorInfo doctorInfo;
    /**
     * Lets showUseTitle navigate and finish only on its first call.
     */
    private boolean hasDelivered = false;

    @Override
    public int getLayout() {
        return R.layout.mi_activity_use_medicinal;
    }


    /**
     * Receives the patient record from the loader callback and forwards all arguments unchanged.
     */
    private void forwardToPrescription(String batchCode, String url, String quickReplyContent,
                                       String prescriptionSource, PatientRecord patientRecord) {
        openPrescriptionOrAdvice(batchCode, url, quickReplyContent, prescriptionSource, patientRecord);
    }


    private void openPrescriptionOrAdvice(String batchCode,
                                          String url,
                                          String quickReplyContent,
                                          String prescriptionSource,
                                          PatientRecord patientRecord) {
                // A source of "1" opens the apply screen with the url and record. Any other source
                // needs a non-empty url to open the full prescription. Otherwise the buy action
                // ends with nothing opened.
                if ("1".equals(prescriptionSource)) {
                    AnalyticsEvents.trackHealthDoctorPageView(this, R.string.prescription_apply_frompage_b, "扫一扫页面");
                    PrescriptionApplyActivity.startPrescriptionApplyWithRecord(this, url, patientRecord);
                } else if (!TextUtils.isEmpty(url)) {
                    AnalyticsEvents.trackHealthDoctorPageView(this, R.string.prescription_page_frompage_b, "用药建议列表");
                    ChatNavigator.openPrescriptionFull(batchCode, "", "", url, patientRecord);
                }
    }

    @Override
    public void initViews() {
        miTitleTV.setText("用药建议");
        // All three extras must be read before loadData, because it branches on batchCode and
        // doctorId.
        batchCode = getIntent().getStringExtra(EXTRA_BATCH_CODE);
        doctorId = getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        isFirstScan = getIntent().getStringExtra(EXTRA_IS_FIRST_SCAN);
        // Only pull-to-refresh is used; there is no paging.
        useMedicinalSRL.setEnableLoadmore(false);
        // A refresh reruns the same batch-or-doctor choice with the current field values.
        useMedicinalSRL.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        loadData();
        AnalyticsEvents.trackHealthDoctorPageView(this,R.string.medication_advice_list_b,"用药建议列表页");
    }

    /**
     * Null or empty ids are stored as "", so initViews never reads null for these two keys.
     * Android needs NEW_TASK when an activity is started from a context that is not an Activity.
     */
    public static void launch(Context context, String batchCode, String doctorId) {
        Intent intent = new Intent(context, UseMedicinalActivity.class);
        intent.putExtra(EXTRA_BATCH_CODE, TextUtils.isEmpty(batchCode) ? "" : batchCode);
        intent.putExtra(EXTRA_DOCTOR_ID, TextUtils.isEmpty(doctorId) ? "" : doctorId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * progressBarView comes from the base class and may be absent, so each use is null-checked.
     */
    private void showEmptyState() {
        if (progressBarView != null) {
            progressBarView.loadEmptyWithoutRepeatBT("暂无推荐用药,请联系医生或重新扫码", R.mipmap.mi_paycart);
        }
    }

    private void loadData() {
        if (TextUtils.isEmpty(batchCode)) {
            loadDataByDoctor();
        } else {
            presenter.showMedicinalSaved(batchCode, doctorId);
        }
    }

    /**
     * Without a doctor id it goes straight to setUseFlag("", true), which shows the failure view
     * with no toast. Refresh is turned off on both branches, and only showUseList turns it back
     * on.
     */
    private void loadDataByDoctor() {
        if (TextUtils.isEmpty(doctorId)) {
            setUseFlag("", true);
        } else {
            presenter.showMedicinalRemoved(doctorId, isFirstScan);
        }
        useMedicinalSRL.setEnableRefresh(false);
    }

    @Override
    public ScanQrcodePresenter getPresenter() {
        return new ScanQrcodePresenter(this);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Empty codes are ignored, so a known batch code is never cleared here.
     */
    @Override
    public void showUseNotice(String batchCode) {
        if (!TextUtils.isEmpty(batchCode)) {
            this.batchCode = batchCode;
        }
    }

    @Override
    public void showUseList(List<MutUseMedicinalBean> list) {
        // The refresh indicator is stopped before any early return, so it also stops on empty
        // results.
        useMedicinalSRL.finishRefresh();
        if (list == null || list.size() == 0) {
            showEmptyState();
            return;
        }
        if (progressBarView != null) progressBarView.loadSuccess();
        MutUseMedicinalBean mutUseMedicinalBean = list.get(0);
        // A null first element stops here after loadSuccess, leaving the list as it was.
        if (mutUseMedicinalBean == null) return;
        //订单类型为2时，用快照列表替换处方列表
        for (MutUseMedicinalBean medicinalListBean : list) {
            if (medicinalListBean == null) continue;
            // The snapshot check depends only on batchCode, so it gives the same answer for every
            // item. An item's prescription list is swapped only when its snapshot list is
            // non-null.
            if (TellResponse.tellSnapshotType(batchCode) == 2) {
                if (medicinalListBean.getSnapshotList() != null) {
                    medicinalListBean.setPrescriptionList(medicinalListBean.getSnapshotList());
                }
            }
        }
        // A single result is shown unfolded. If its prescription list is null or empty, the empty
        // state is shown instead of a one-row list.
        if (list.size() == 1) {
            mutUseMedicinalBean.setUnfold("1");
            mutUseMedicinalBean.setSingle(true);
            if (mutUseMedicinalBean.getPrescriptionList() == null
                    || mutUseMedicinalBean.getPrescriptionList().size() == 0) {
                //如果处方列表为空则直接展示空页面
                showEmptyState();
                return;
            }
        } else {
            mutUseMedicinalBean.setSingle(false);
        }
        if (mutUseMedicinalBean.isSingle()) {
            doctorSuggestTV.setGravity(Gravity.START);
        } else {
            doctorSuggestTV.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        List<PrescriptionListBean> prescriptionLists = mutUseMedicinalBean.getPrescriptionList();
        if (prescriptionLists != null) {
            // The first prescription of the first item supplies the doctor name for the suggestion
            // line. With no name, the line is hidden.
            PrescriptionListBean prescriptionListBean = prescriptionLists.size() > 0 ? prescriptionLists.get(0) : null;
            if (prescriptionListBean != null && !TextUtils.isEmpty(prescriptionListBean.getDoctorName())) {

                doctorSuggestTV.setVisibility(View.VISIBLE);
                // The doctor suffix is added only when the name does not already contain it, which
                // avoids a doubled suffix.
                doctorSuggestTV.setText(prescriptionListBean.getDoctorName() + (prescriptionListBean.getDoctorName().contains("医生") ? "" : "医生") + "结合您的疾病情况，给您如下建议：");
            } else {
                doctorSuggestTV.setText("");
                doctorSuggestTV.setVisibility(View.GONE);
            }
        }
        // A new layout manager and adapter are made on each call, replacing the previous list.
        useMedicinalRV.setLayoutManager(new LinearLayoutManager(this));
        MutUseMedicinalAdapter useMedicinalAdapter = new MutUseMedicinalAdapter(this);
        useMedicinalRV.setAdapter(useMedicinalAdapter);
        useMedicinalAdapter.setItems(list);
        // This is the only place refresh is turned back on after the doctor path turned it off.
        if (useMedicinalAdapter.getItemCount() > 0) {
            useMedicinalSRL.setEnableRefresh(true);
        }
    }

    /**
     * A true flag shows msg as a toast when it is non-empty, then the failure view. A false flag
     * shows the empty view. The refresh indicator is stopped in both cases.
     */
    @Override
    public void setUseFlag(String msg, boolean hasMedicinal) {
        if (hasMedicinal) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(this, msg);
            }
            if (progressBarView != null) progressBarView.loadFail();
        } else {
            showEmptyState();
        }
        useMedicinalSRL.finishRefresh();
    }

    /**
     * Null input is ignored, and doctorInfo keeps its previous value.
     */
    @Override
    public void showUseDoctor(DoctorInfo doctorInfo) {
        if (doctorInfo == null) {
            return;
        }
        this.doctorInfo = doctorInfo;
        if (!TextUtils.isEmpty(doctorInfo.getHeadImg())) {
            ImageRequest.ImageRequestBuilder httpImageRequestBuilder =
                    ImageRequest.with(this).url(doctorInfo.getHeadImg());
            httpImageRequestBuilder.placeholderResId(R.mipmap.img_doctor_default).errorResId(R.mipmap.img_doctor_default).into(doctorHeadIV);
        }
        // The text is built as name, department and title, each followed by a space when present.
        // doctorNameLength records where the name ends for the spans below.
        StringBuilder doctorInfoBuilder = new StringBuilder();
        int doctorNameLength = 0;
        if (!TextUtils.isEmpty(doctorInfo.getRealName())) {
            doctorNameLength = doctorInfo.getRealName().length();
            doctorInfoBuilder.append(doctorInfo.getRealName()).append(" ");
        }
        if (!TextUtils.isEmpty(doctorInfo.getDepartmentName())) {
            doctorInfoBuilder.append(doctorInfo.getDepartmentName()).append(" ");
        }
        if (!TextUtils.isEmpty(doctorInfo.getDoctorTitle())) {
            doctorInfoBuilder.append(doctorInfo.getDoctorTitle());
        }
        // The colour and size spans cover only the name, from 0 to doctorNameLength. For example,
        // a 3-character name gets spans over 0..3 and the rest keeps the TextView's style.
        if (doctorNameLength > 0) {
            SpannableString doctorInfoStr = new SpannableString(doctorInfoBuilder.toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
            doctorInfoStr.setSpan(colorSpan, 0, doctorNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The single-argument AbsoluteSizeSpan takes pixels, so 15dp is converted first.
            AbsoluteSizeSpan abSpan = new AbsoluteSizeSpan(ScreenUtils.dpToPx(this, 15.0F));
            doctorInfoStr.setSpan(abSpan, 0, doctorNameLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            doctorInfoTV.setText(doctorInfoStr);
        } else {
            doctorInfoTV.setText(doctorInfoBuilder.toString());
        }
        doctorHospitalTV.setText(doctorInfo.getHospitalName());
        // This rewrites the same suggestion line that showUseList sets, so whichever of the two
        // runs last decides its text.
        if (TextUtils.isEmpty(doctorInfo.getRealName())) {
            doctorSuggestTV.setText("");
            doctorSuggestTV.setVisibility(View.GONE);
        } else {
            doctorSuggestTV.setVisibility(View.VISIBLE);
            doctorSuggestTV.setText(doctorInfo.getRealName() + (doctorInfo.getRealName().contains("医生") ? "" : "医生") + "结合您的疾病情况，给您如下建议：");
        }
    }

    /**
     * orderCode is passed on as the batch code. Navigation waits for the patient record for
     * doctorId, so it happens in the loader's callback, not here.
     */
    @Override
    public void showMedicinalUse(String orderCode, String url, String quickReplyContent,
                                 String prescriptionSource) {
        AnalyticsEvents.trackMedicationAdviceListPage(this,R.string.buy_b,"去购买");
        PatientRecordLoader.getInstance().loadRecordsForCurrentUser(this, doctorId,
                patientRecord -> forwardToPrescription(orderCode, url, quickReplyContent, prescriptionSource, patientRecord));
    }

    /**
     * Opens the doctor detail page with a builder made from the stored doctor, with the flag set
     * to true.
     */
    @OnClick(R.id.contactDoctorTV)
    public void contactDoctorClick() {
        if (doctorInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(doctorInfo.getRealName())) {
            AnalyticsEvents.trackMedicationAdviceListPage(this,R.string.consult_doctor_b,doctorInfo.getRealName());
        }
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.doctor_name_frompage_b, "用药建议列表页");
        ChatNavigator.openDoctorDetail(
                DoctorDelivery.newBuilder(doctorInfo)
                        .setFlag(true)
                        .build());
    }

    /**
     * On the first call it opens the doctor detail for sessionId and closes this screen. Because
     * the flag is set after the check, later calls do nothing.
     */
    @Override
    public void showUseTitle(String sessionId) {
        if (!hasDelivered){
            DoctorDelivery delivery = new DoctorDelivery();
            delivery.setSessionId(sessionId);
            ChatNavigator.openDoctorDetail(delivery);
            finish();
        }
        hasDelivered = true;
    }

    /**
     * Reloads using the current batchCode and doctorId, so it follows the same path as a
     * pull-to-refresh.
     */
    @Override
    public void repeatLoadData() {
        loadData();
    }

    /**
     * Opens the sub-list screen with this screen's stored batch code, the batch code received
     * here, and doctorId.
     */
    @Override
    public void showDeleteError(String batchCode) {
        //查看详情
        AnalyticsEvents.trackMedicationAdviceListPage(this,R.string.check_details_b,"查看详情");
        MutSubUseMedicinalActivity.start(UseMedicinalActivity.this, this.batchCode,
                batchCode, doctorId);
    }

    @OnClick(R.id.miBackIV)
    public void miBackIVClick() {
        finish();
    }

    /**
     * Clears the patient-record loader's callback, which showMedicinalUse registers, when this
     * screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PatientRecordLoader.getInstance().clearCallback();
    }
}
