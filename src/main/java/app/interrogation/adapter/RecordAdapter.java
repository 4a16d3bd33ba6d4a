/*
 * Shows past medical records, each with a selection toggle. The selection is kept as a list of
 * medical history codes, so the selected state follows the code, not the row position. Tapping the
 * select icon toggles the code, refreshes the whole list and passes the item to the listener, if
 * one is set.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseListAdapter<MiOutPatientList.ListBean> {


    /**
     * Rows whose medical history code is in this list are drawn with the selected icon and
     * background.
     */
    private ArrayList<String> selectedHistoryCodes = new ArrayList<>();
    private SelectListener listener;

    public RecordAdapter(Context context, List<MiOutPatientList.ListBean> data) {
        super(context, R.layout.recycle_item_record_data, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MiOutPatientList.ListBean item, int position) {
        // A null item is skipped, so its recycled row keeps whatever the previous bind drew.
        if (item == null) {
            return;
        }

        // Builds "中医：X;西医：Y", adding the semicolon only when both parts exist. Only a Western
        // diagnosis gives "西医：Y", and neither gives empty text.
        StringBuilder sb = new StringBuilder("");
        if (!TextUtils.isEmpty(item.getTcmDiagnosis())) {
            sb.append("中医：");
            sb.append(item.getTcmDiagnosis());
        }
        if (!TextUtils.isEmpty(item.getDiagnosis())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(";");
            }
            sb.append("西医：");
            sb.append(item.getDiagnosis());
        }
        holder.setText(R.id.diagnoseTV, sb.toString());
        holder.setText(R.id.recordTimeTV, DateUtils.format(item.getMedicalTime(), DateUtils.DATE_PATTERN));
        holder.setText(R.id.recordNameTV, item.getDoctorName());
        holder.setText(R.id.departmentNameTV, item.getDeptName());

        if (getSelectedHistoryCodes().contains(item.getMedicalHistoryCode())) {
            holder.setImageResource(R.id.selectRecordIV, R.mipmap.icon_select);
            holder.setBackgroundResource(R.id.recordLL, R.drawable.mi_shape_1e9bff_stroke_1a1e9bff_radius_4);
        } else {
            holder.setImageResource(R.id.selectRecordIV, R.mipmap.icon_un_select);
            holder.setBackgroundResource(R.id.recordLL, R.drawable.mi_shape_f5f5f5_radius_4);
        }

        holder.setOnClickListener(R.id.selectRecordIV, v -> onRecordClick(item, v));
    }

    @SensorsDataInstrumented
    private void onRecordClick(MiOutPatientList.ListBean item, View view) {
        // The listener is called for both select and deselect and receives only the item. It must
        // read getSelectedHistoryCodes to learn the new state.
        if (getSelectedHistoryCodes().contains(item.getMedicalHistoryCode())) {
            getSelectedHistoryCodes().remove(item.getMedicalHistoryCode());
        } else {
            getSelectedHistoryCodes().add(item.getMedicalHistoryCode());
        }
        notifyDataChanged();

        if (listener != null) {
            listener.onSelected(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Recreates the list if it is null and returns the live list, so a caller's changes affect
     * which rows draw as selected at the next refresh.
     */
    public ArrayList<String> getSelectedHistoryCodes() {
        if (selectedHistoryCodes == null) {
            selectedHistoryCodes = new ArrayList<>();
        }
        return selectedHistoryCodes;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void onSelected(MiOutPatientList.ListBean item);
    }
}
