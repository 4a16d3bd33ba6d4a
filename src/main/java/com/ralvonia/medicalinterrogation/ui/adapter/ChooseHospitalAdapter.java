/*
 * Shows each Hospital in a list row, filling the row's name text with the hospital's getNameCn
 * value through the shared CommonAdapter row holder.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.Hospital;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class ChooseHospitalAdapter extends CommonAdapter<Hospital>{
    public ChooseHospitalAdapter(Context context, List<Hospital> data) {
        super(context, R.layout.item_choose_hospital, data);
    }

    @Override
    protected void convert(ViewHolder holder, Hospital item, int position) {
        holder.setText(R.id.hispitalNameTV,item.getNameCn());
    }
}
