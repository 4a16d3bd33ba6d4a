/*
 * Lists medical check reports by date and hospital; tapping a report's row first records an event
 * through SensorsDataUtils.sensorsApHealthRecordsPage and then opens MiMedicalReportRecordActivity
 * for that report's id.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.app.Activity;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.MedicalReport;
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalReportRecordActivity;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class MiMedicalReportAdapter extends CommonAdapter<MedicalReport> {
    public MiMedicalReportAdapter(Activity activity, List<MedicalReport> datas) {
        super(activity, R.layout.mi_recycle_item_medical_report, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MedicalReport medicalReport, int position) {
        holder.setText(R.id.dateTV, DateUtils.formatDate(medicalReport.getHealthCheckTime()));
        holder.setText(R.id.hospitalTV, medicalReport.getHospitalName());
        holder.setOnClickListener(R.id.medicalReportLL, view -> {
            SensorsDataUtils.sensorsApHealthRecordsPage(ContextManager.getContext(), R.string.medical_reports_b, "体检报告");
            // mContext can be cast to Activity because the only constructor accepts an Activity
            // and passes it up as the context.
            MiMedicalReportRecordActivity.start(((Activity) mContext), medicalReport.getId(), 10264);
        });
    }
}
