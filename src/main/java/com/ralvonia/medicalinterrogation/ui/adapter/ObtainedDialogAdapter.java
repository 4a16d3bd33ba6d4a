/*
 * Lists plain strings, one per row, writing each string straight into the row's drug-name text
 * view; the adapter has no click handling or state of its own.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class ObtainedDialogAdapter extends CommonAdapter<String> {
    public ObtainedDialogAdapter(Context context, List data) {
        super(context, R.layout.item_obtained_dialog, data);
    }

    @Override
    protected void convert(ViewHolder holder, String name, int position) {
        holder.setText(R.id.drugNameTV, name);
    }
}
