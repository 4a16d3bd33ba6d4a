/*
 * Shows a patient's data from a MiInquiryDetail passed in the intent, and lists the
 * outpatient-detail entries the presenter returns for it. initViews reads the detail, fills the
 * name, sex, age and condition text, and builds the list adapter. It then hands the detail's
 * medical-history codes to the presenter, whose reply arrives in showOutPatientDetail. The adapter
 * reports taps on an entry through onDetailClick, and the archive row opens the patient screen.
 * Loading and failure callbacks do nothing, so a failed request leaves the list empty.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiInquiryDetail;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientDetail;
import com.ralvonia.medicalinterrogation.entity.OutPatientDetail;
import com.ralvonia.medicalinterrogation.ui.adapter.MiInquiryDetailAdapter;

import app.interrogation.contract.OutPatientDetailViewContract;
import app.interrogation.presenter.MedicalHistoryPresenter;

import java.util.ArrayList;

public class MiInquiryDetailActivity extends
        MiBaseActivity<OutPatientDetailViewContract.OutPatientDetailPresenterContract> implements OutPatientDetailViewContract.OutPatientDetailContractView, MiInquiryDetailAdapter.InquiryDetailListener {

    /**
     * Written by start and read back in initViews with getSerializableExtra.
     */
    public static final String EXTRA_INQUIRY_DETAIL = "extra_inquiry_detail";

    @BindView(R.id.nameTV)
    public TextView nameTV;
    @BindView(R.id.sexTV)
    public TextView sexTV;
    @BindView(R.id.ageTV)
    public TextView ageTV;
    @BindView(R.id.conditionDesTV)
    public TextView conditionDesTV;
    @BindView(R.id.previousHisRV)
    public RecyclerView previousHisRV;

    private MiInquiryDetailAdapter adapter;
    /**
     * Set in initViews; fillPatientInfo, handlePatientArchive and the presenter call all
     * dereference it.
     */
    private MiInquiryDetail detail;

    private void initPreviousHistoryList() {
        previousHisRV.setLayoutManager(new LinearLayoutManager(this));
        previousHisRV.setNestedScrollingEnabled(false);
        previousHisRV.setFocusable(false);
        // Starts empty until showOutPatientDetail fills it; the activity is both the context and
        // the listener that receives onDetailClick.
        adapter = new MiInquiryDetailAdapter(this, new ArrayList<>(), this);
        previousHisRV.setAdapter(adapter);
    }

    private void fillPatientInfo() {
        nameTV.setText(detail.getName());
        // Codes "1" and "2" pick the two labels; any other value, null included, leaves sexTV with
        // the text it already had.
        if (TextUtils.equals("1", detail.getSex())) {
            sexTV.setText("男");
        } else if (TextUtils.equals("2", detail.getSex())) {
            sexTV.setText("女");
        }
        ageTV.setText(detail.getAge());
        conditionDesTV.setText(detail.getConditionDes());
    }

    /**
     * Started without a request code; no result is returned.
     */
    public static void start(Activity context, MiInquiryDetail detail) {
        Intent intent = new Intent(context, MiInquiryDetailActivity.class);
        intent.putExtra(EXTRA_INQUIRY_DETAIL, detail);
        context.startActivity(intent);
    }



    @Override
    public void onDetailClick(MiOutPatientDetail miOutPatientDetail) {
        MiOutPatientDetailActivity.startWithDetail(this, miOutPatientDetail, true);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_inquiry_detail;
    }

    @OnClick(R.id.patientArchiveLL)
    public void handlePatientArchive() {
        // Uses the archive id of the detail read in initViews.
        MiPatientDetailActivity.start(mActivity, detail.getArchiveId());
    }

    @Override
    public void initViews() {
        // Order matters: the detail must be read before fillPatientInfo, and the adapter built
        // before the presenter call, because showOutPatientDetail writes into it.
        super.initViews();
        detail = (MiInquiryDetail) getIntent().getSerializableExtra(EXTRA_INQUIRY_DETAIL);
        fillPatientInfo();
        initPreviousHistoryList();
        presenter.submitMedicalHistory(detail.getMedicalHistoryCodes());
    }


    @Override
    public int getTitleResId() {
        return R.string.mi_title_inquiry_detail;
    }

    /**
     * Loading and failure states are not shown; the list stays as it was.
     */
    @Override
    public void onLoadFailed() {
        // no op
    }

    @Override
    public void dismissLoading() {
        // no op
    }

    @Override
    public void showLoading(String msg) {
        // no op
    }

    @Override
    public void showOutPatientDetail(OutPatientDetail outPatientDetail) {
        // Replaces the list with the entries of the reply.
        adapter.setDetails(outPatientDetail.getList());
    }

    @Override
    public OutPatientDetailViewContract.OutPatientDetailPresenterContract getPresenter() {
        return new MedicalHistoryPresenter(this);
    }
}
