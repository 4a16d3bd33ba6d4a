/*
 * Shows one stored health-check report, fetched by its id, and lets the user edit or delete it.
 * initViews reads the id from the intent, builds a three-column image grid and asks the presenter
 * for the detail, which comes back through showReportDetail or showEmpty. A successful edit sets
 * dataChanged and reloads quietly, so leaving by back or the title-bar return button reports
 * RESULT_OK to the caller. Delete goes through a confirm dialog and a blocking progress dialog,
 * and onLoadEnd then closes the screen with RESULT_OK.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.MedicalReportDetail;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.sdk.imagepicker.window.PerViewPopupWindow;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.Nullable;

import app.util.ToastUtils;
import app.util.ScreenUtils;
import app.util.DateUtils;

import app.interrogation.adapter.MedicalRecordPhotoAdapter;
import app.interrogation.contract.ReportDetailContract;
import app.interrogation.presenter.MedicalReportDetailPresenter;

import java.util.ArrayList;

/**
 * The presenter reports back through the DetailView callbacks below: showReportDetail on success,
 * showEmpty when loading fails, and onLoadEnd after a delete.
 */
public class MiMedicalReportRecordActivity extends MiBaseActivity<ReportDetailContract.DetailPresenter>
        implements ReportDetailContract.DetailView {

    /**
     * Serves both as the request code when the edit screen is launched and as the key that
     * onActivityResult matches to trigger a reload.
     */
    public static final int REQUEST_CODE_EDIT = 10254;
    /**
     * start writes this extra and initViews reads it back, falling back to -1 if it is missing.
     */
    public static final String EXTRA_HEALTH_CHECK_ID = "extra_health_check_id";

    @BindView(R.id.medicalDateTV)
    public TextView medicalDateTV;
    @BindView(R.id.hospitalTV)
    public TextView hospitalTV;
    @BindView(R.id.medicalReportTV)
    public TextView medicalReportTV;
    @BindView(R.id.medicalReportRV)
    public RecyclerView medicalReportRV;
    @BindView(R.id.rootView)
    public View rootView;

    private MedicalRecordPhotoAdapter imageAdapter;

    /**
     * Every load and the delete request are sent with this id, including -1 when the caller passed
     * no extra.
     */
    private int healthCheckId;
    /**
     * Stays null until the first showReportDetail, so an edit opened before loading finishes
     * receives null.
     */
    private MedicalReportDetail report;
    /**
     * Set only when the edit screen returns RESULT_OK, and read in handleBack to decide the result
     * this screen returns.
     */
    private boolean dataChanged = false;

    /**
     * The caller gets its result in onActivityResult under requestCode, as RESULT_OK after a
     * delete or after any successful edit.
     */
    public static void start(Activity activity, int healthCheckId, int requestCode) {
        Intent intent = new Intent(activity, MiMedicalReportRecordActivity.class);
        intent.putExtra(EXTRA_HEALTH_CHECK_ID, healthCheckId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_medical_report_record_title;
    }

    @OnClick(R.id.editTV)
    public void handleEdit() {
        // Passes the last loaded report object as it stands; REQUEST_CODE_EDIT lets
        // onActivityResult recognise the reply.
        MiNewMedicalReportActivity.start(this, "", healthCheckId, report, false,
                REQUEST_CODE_EDIT);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_medical_report_record;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Starts every visit with no pending change, so a plain view-and-back returns no result.
        dataChanged = false;
        healthCheckId = getIntent().getIntExtra(EXTRA_HEALTH_CHECK_ID, -1);

        titleBar.setRightContent("删除");
        titleBar.setRightIconFontSizeAndColor(ScreenUtils.dpToPx(this, 14.0F),
                getResources().getColor(R.color.mi_color_66));
        // The right-hand title action, configured just above, opens the delete confirmation
        // instead of deleting at once.
        titleBar.setOnRightClickListener(this::onRightClick);
        titleBar.setOnReturnClickListener(this::onReturnClick);

        //create medical report image holder
        medicalReportRV.setNestedScrollingEnabled(false);
        medicalReportRV.setFocusable(false);
        // Images sit three per row; nested scrolling and focus are both turned off on the list.
        medicalReportRV.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new MedicalRecordPhotoAdapter(this, new ArrayList<>());
        medicalReportRV.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);

        //重新加载处理
        progressBar.setRepeatLoadDataListener(this::reloadData);
        getDataFromServer(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit changes nothing, so dataChanged stays false and no reload is made.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EDIT: {
                dataChanged = true;
                // Passing false refreshes the content without restarting the progress bar over
                // data already on screen.
                getDataFromServer(false);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void showReportDetail(MedicalReportDetail report) {
        this.report = report;
        // The progress bar is marked successful even for a null report, in which case the views
        // keep their previous text.
        progressBar.loadSuccess();
        if (report != null) {
            medicalDateTV.setText(DateUtils.formatDate(report.getHealthCheckTime()));
            hospitalTV.setText(report.getHospitalName());
            // The placeholder text is cleared when images exist; an empty or null list instead
            // clears the grid and shows the "暂无" placeholder.
            if (report.getImageList() != null && report.getImageList().size() > 0) {
                imageAdapter.setData(report.getImageList());
                medicalReportTV.setText("");
            } else {
                imageAdapter.setData(new ArrayList<>());
                medicalReportTV.setText("暂无");
            }
        }
    }

    @Override
    public void onLoadStart() {
        // Closes any progress dialog still open from an earlier request.
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
    }

    @Override
    public void onLoadEnd() {
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog();
        }
        ToastUtils.show(this, "删除成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showEmpty() {
        progressBar.loadFail();
    }

    /**
     * The click is handled first and only then recorded by the analytics helper.
     */
    @SensorsDataInstrumented
    private void onReturnClick(View view) {
        handleBack();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRightClick(View view) {
        showDeleteConfirmDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showDeleteConfirmDialog() {
        // Confirm dismisses the dialog before starting the delete, while cancel only dismisses it.
        MiConfirmDialog dialog = new MiConfirmDialog(this, "是否确认删除该体检报告", "取消", "确认") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                requestDelete();
            }

            @Override
            public void closeDialog(Dialog dialog) {
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    private void requestDelete() {
        // This dialog remains open until onLoadEnd or onLoadStart hides it.
        ShowProgressDialog.showLoading(mActivity, "数据加载中", "");
        presenter.deleteReport(healthCheckId);
    }

    private void onImageItemClick(View view, View childView,
                                  RecyclerView.ViewHolder holder, int position,
                                  Object data) {
        // Opens the preview on the clicked position over the adapter's whole list; the cast
        // requires the adapter data to be an ArrayList of strings.
        new PerViewPopupWindow(mActivity, new ImagePreviewInfo((ArrayList<String>) imageAdapter.getData(), position, null, 2)).showAtView(rootView);
    }

    private void reloadData() {
        getDataFromServer(true);
    }

    private void getDataFromServer(boolean showLoading) {
        // Only the first load and retries show the loading state, while reloads after an edit pass
        // false.
        if (showLoading) {
            progressBar.startLoading();
        }
        presenter.loadReportDetail(healthCheckId);
    }

    private void handleBack() {
        // Without a successful edit no result is set, so the caller receives the default cancelled
        // result.
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public ReportDetailContract.DetailPresenter getPresenter() {
        // The presenter is created fresh each time this is called, taking this activity as its
        // view.
        showProgressBar = true;
        return new MedicalReportDetailPresenter(this);
    }
}
