/*
 * Shows a list of diagnosis strings, one text row each, and passes the tapped string to the
 * listener. The list is stored in the inherited items field, the layout and holder come from
 * getLayoutId and createViewHolder, and bindItem only sets the row's text.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.interrogation.adapter.RecyclerListAdapter;

import java.util.List;

public class DiagnosisAdapter extends RecyclerListAdapter<DiagnosisAdapter.ViewHolder, String> {

    private DiagnosisSelectListener listener;

    /**
     * The listener must not be null, because the click handler calls it without a check.
     */
    public DiagnosisAdapter(List<String> items, DiagnosisSelectListener listener) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_diagnosis;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, String diagnosis, int position) {
        viewHolder.diagnosisTV.setText(diagnosis);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * An inner, non-static class so the click handler can read the adapter's listener and items
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.diagnosisTV)
        public TextView diagnosisTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        @SensorsDataInstrumented
        private void onItemClick(View v) {
            // NO_POSITION occurs while a row is being removed or a layout is pending. Ignoring the
            // click then avoids looking up an index that may not exist.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onDiagnosisSelected(items.get(getAdapterPosition()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    public interface DiagnosisSelectListener {

        void onDiagnosisSelected(String diagnosis);

    }

}
