/*
 * Shows the drug advice for one scanned batch code and pack id as a refreshable list, and sends
 * the user on to a prescription from a chosen row. The launch extras are read once in initViews,
 * and the same presenter query then serves first load, pull-to-refresh and retry. Its answer
 * arrives through showMedicinalDetail or showMedicinalError, which drive the shared progress view.
 * A row's buy action first loads the current user's patient record for the stored doctor id, then
 * branches on ghh inside the record callback.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionListBean;
import com.ralvonia.medicalinterrogation.ui.activity.BaseMVPActivity;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.window.ProgressBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.pay.adapter.MedicinalUseAdapter;
import app.interrogation.callback.MedicinalUseCallbacks;
import app.interrogation.callback.MutUseMedicinalCallbacks;
import app.doctor.presenter.MedicinalUsePresenter;
import com.ralvonia.medicalinterrogationshell.utils.TellResponse;
import app.picker.adapter.MultiItemTypeAdapter;
import app.analytics.AnalyticsEvents;
import app.core.medical.record.PatientRecordLoader;
import app.interrogation.nav.ChatNavigator;

/**
 * 扫码多套餐用药建议页
 */
public class MutSubUseMedicinalActivity extends BaseMVPActivity<MedicinalUsePresenter> implements MutUseMedicinalCallbacks.MutUseMedicinalListener, MedicinalUseCallbacks.MedicinalUseSaveView {
    /**
     * Intent keys that start writes and initViews reads back; they must stay in step or the page
     * queries with null values.
     */
    public static final String EXTRA_BATCH_CODE = "extra_batch_code";
    public static final String EXTRA_PACK_ID = "extra_pack_id";
    public static final String EXTRA_DOCTOR_ID = "extra_doctor_id";
    @BindView(R.id.doctorSuggestTV)
    public TextView doctorSuggestTV;
    @BindView(R.id.useMedicinalRV)
    public RecyclerView useMedicinalRV;
    @BindView(R.id.useMedicinalSRL)
    public SmartRefreshLayout useMedicinalSRL;
    @BindView(R.id.miTitleTV)
    public TextView miTitleTV;
    @BindView(R.id.miBackIV)
    public ImageView miBackIV;
    private String batchCode;//批次码
    private String packId;//套餐id
    private String doctorId;//医生id

    /**
     * Null or empty batch code and pack id are stored as "", but doctorId is stored unchanged and
     * may be null.
     */
    public static void start(Context context, String batchCode, String packId, String doctorId) {
        Intent intent = new Intent(context, MutSubUseMedicinalActivity.class);
        intent.putExtra(EXTRA_BATCH_CODE, TextUtils.isEmpty(batchCode) ? "" : batchCode);
        intent.putExtra(EXTRA_PACK_ID, TextUtils.isEmpty(packId) ? "" : packId);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        // Android requires a new task when an activity is started from a non-Activity context such
        // as an application or service, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_mut_sub_use_medicinal;
    }

    @Override
    public void initViews() {
        batchCode = getIntent().getStringExtra(EXTRA_BATCH_CODE);
        packId = getIntent().getStringExtra(EXTRA_PACK_ID);
        doctorId = getIntent().getStringExtra(EXTRA_DOCTOR_ID);
        miTitleTV.setText("用药建议");

        // Load-more is off, so pull-down is the only gesture, and it reruns the full query.
        useMedicinalSRL.setEnableLoadmore(false);
        useMedicinalSRL.setOnRefreshListener(this::onRefresh);

        loadData();
        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.scan_multi_package_b, "扫码多套餐页");
    }

    /**
     * Single entry for first load, refresh and retry; only batchCode and packId go to the query,
     * and doctorId is kept for the patient record lookup.
     */
    private void loadData() {
        presenter.showMedicinalSaved(batchCode, packId);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public MedicinalUsePresenter getPresenter() {
        return new MedicinalUsePresenter(this);
    }

    @Override
    public void showMedicinalDetail(MutUseMedicinalBean bean) {
        // The refresh spinner is stopped before any branch, so it ends on a null bean, an empty
        // list and a filled list alike.
        useMedicinalSRL.finishRefresh();
        if (bean != null) {
            if (progressBarView != null) {
                progressBarView.loadSuccess();
            }
            // The swap happens before the emptiness check below, so an empty snapshot list shows
            // the empty state even if the prescription list had rows.
            if (TellResponse.tellSnapshotType(batchCode) == 2) {
                //订单类型为2时展示快照列表
                bean.setPrescriptionList(bean.getSnapshotList());
            }
            // A null or empty pack name leaves just the suffix text.
            doctorSuggestTV.setText((TextUtils.isEmpty(bean.getPackName()) ? "" : bean.getPackName()) + "用药建议：");
            if (bean.getPrescriptionList() != null && bean.getPrescriptionList().size() > 0) {
                // Each successful response builds a new layout manager and adapter, so a refresh
                // replaces the rows instead of adding to them.
                useMedicinalRV.setLayoutManager(new LinearLayoutManager(this));
                MultiItemTypeAdapter<PrescriptionListBean> medicalAdapter = new MedicinalUseAdapter(this, this);
                useMedicinalRV.setAdapter(medicalAdapter);
                medicalAdapter.setData(bean.getPrescriptionList());
            } else if (progressBarView != null) {
                // The empty state has no retry button, so pull-to-refresh is the only way to query
                // again.
                progressBarView.loadEmptyWithoutRepeatBT("暂无推荐用药,请联系医生或重新扫码", R.mipmap.mi_paycart);
            }
        } else {
            if (progressBarView != null) {
                progressBarView.loadFail();
            }
        }
    }

    @Override
    public void showMedicinalError(String msg) {
        // The message text is not shown; every error ends in the same fail state.
        if (progressBarView != null) {
            progressBarView.loadFail();
        }
        useMedicinalSRL.finishRefresh();
    }

    @OnClick(R.id.miBackIV)
    public void backIVClick() {
        finish();
    }

    @Override
    public void showMedicinalUse(String snapshotId, String preId, String packCodeNo, String ghh) {
        // The analytics event is sent before the record load, so it is logged even when no
        // navigation follows.
        AnalyticsEvents.trackMedicationAdviceListPage(this, R.string.buy_b, "去购买");

        // The patient record is loaded asynchronously for doctorId, and navigation runs only
        // inside the callback, once a record is passed in.
        PatientRecordLoader.getInstance().loadRecordsForCurrentUser(this, doctorId,
                patientRecord -> navigateToPrescription(snapshotId, preId, packCodeNo, ghh, patientRecord));
    }

    /**
     * ghh为"1"时去开处方，否则有处方id时打开处方详情
     */
    private void navigateToPrescription(String snapshotId, String preId, String packCodeNo, String ghh, PatientRecord patientRecord) {
        // Calling equals on the literal lets a null ghh fall through to the preId check.
        if ("1".equals(ghh)) {
            AnalyticsEvents.trackHealthDoctorPageView(this, R.string.prescription_apply_frompage_b, "扫一扫页面");
            PrescriptionApplyActivity.startPrescriptionApplyWithRecord(this, preId, patientRecord);
        } else if (!TextUtils.isEmpty(preId)) {
            AnalyticsEvents.trackHealthDoctorPageView(this, R.string.prescription_page_frompage_b, "用药建议列表");
            ChatNavigator.openPrescriptionFull(snapshotId, "", "", preId, patientRecord);
        }
    }

    @Override
    public void onDestroy() {
        // The shared loader drops its callback before teardown, since the lambda given in
        // showMedicinalUse holds this activity.
        PatientRecordLoader.getInstance().clearCallback();
        super.onDestroy();
    }

    @Override
    public void repeatLoadData() {
        // Retry reruns the same query as a pull-to-refresh.
        loadData();
    }
}
