/*
 * Shows a list of drug name strings, one per row, each written into the drugNameTV view of the
 * item_obtained_dialog layout.
 */
package app.interrogation.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class DrugNameAdapter extends BaseListAdapter<String> {

    public DrugNameAdapter(Context context, List list) {
        super(context, R.layout.item_obtained_dialog, list);
    }

    @Override
    public void convert(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.drugNameTV,item);
    }
}
