/*
 * Lists medical check reports by date and hospital. Tapping a row logs an analytics event and
 * opens the report record screen for that report's id with request code 10264. The click is then
 * reported to the SensorsData click tracker.
 */
package app.interrogation.adapter;

import android.app.Activity;
import android.view.View;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.MedicalReport;
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalReportRecordActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DateUtils;
import app.context.ContextManager;
import app.analytics.AnalyticsEvents;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class MedicalReportAdapter extends BaseListAdapter<MedicalReport> {

    /**
     * Takes an Activity because the click handler casts the stored context back to Activity to
     * start the next screen.
     */
    public MedicalReportAdapter(Activity activity, List<MedicalReport> data) {
        super(activity, R.layout.mi_recycle_item_medical_report, data);
    }

    @SensorsDataInstrumented
    private void onReportClick(MedicalReport bean, View v) {
        AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),R.string.medical_reports_b,"体检报告");
        MiMedicalReportRecordActivity.start((Activity) context, bean.getId(), 10264);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void convert(BaseViewHolder holder, MedicalReport item, int position) {
        // The check time is formatted with DateUtils.formatDate.
        holder.setText(R.id.dateTV, DateUtils.formatDate(item.getHealthCheckTime()));
        holder.setText(R.id.hospitalTV, item.getHospitalName());
        holder.setOnClickListener(R.id.medicalReportLL, v -> onReportClick(item,v));
    }
}
