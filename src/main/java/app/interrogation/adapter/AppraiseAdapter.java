/*
 * Shows a list of appraisal strings in which at most one row is selected at a time. Tapping a row
 * toggles its selection and reports the chosen text to the listener, or an empty string when the
 * selection is cleared. Every row is then redrawn, so the tick icon and the text color follow the
 * single selectedPosition field.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.view.View;

import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class AppraiseAdapter extends BaseListAdapter<String> {
    /**
     * Index of the selected row, or -1 when none is selected; convert compares each row's position
     * against it.
     */
    private int selectedPosition = -1;
    private OnAppraiseSelectListener listener;

    public AppraiseAdapter(Context context, List<String> data) {
        super(context, R.layout.mi_item_appraise_list, data);
    }

    @SensorsDataInstrumented
    private void onItemClick(int position, String tag, View v) {
        // Tapping the row that is already selected clears the selection and reports an empty
        // string. For example, tapping row 2 twice first reports its tag and then "".
        if (selectedPosition == position) {
            selectedPosition = -1;
            if (listener != null) {
                listener.onAppraiseSelected("");
            }
        } else {
            selectedPosition = position;
            if (listener != null) {
                listener.onAppraiseSelected(tag);
            }
        }
        // The whole list is redrawn so that the previously selected row also loses its tick and
        // highlight color.
        notifyDataChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setData(List<String> data) {
        // A null list keeps the current items but still triggers a redraw.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, String tag, int position) {
        holder.setText(R.id.appraiseTV, tag);
        holder.setOnClickListener(R.id.itemRootLL, v -> onItemClick(position, tag, v));
        holder.getView(R.id.selectIV).setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        holder.setTextColorRes(R.id.appraiseTV, selectedPosition == position ? R.color.im_color_1e9bff : R.color.mi_color_66);
    }

    /**
     * This does not redraw; the new selection shows only after the next refresh.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnAppraiseSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAppraiseSelectListener {
        void onAppraiseSelected(String appraise);
    }
}
