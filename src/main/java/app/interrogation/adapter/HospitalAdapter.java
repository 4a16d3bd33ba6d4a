/*
 * Binds each hospital's Chinese name into the single text view of the choose-hospital row layout,
 * through the shared list adapter base.
 */
package app.interrogation.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.Hospital;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * @desc: 选择医院页面 适配器
 */
public class HospitalAdapter extends BaseListAdapter<Hospital> {

    public HospitalAdapter(Context context, List<Hospital> hospitals) {
        super(context, R.layout.item_choose_hospital, hospitals);
    }

    @Override
    public void convert(BaseViewHolder holder, Hospital hospital, int position) {

        holder.setText(R.id.hispitalNameTV, hospital.getNameCn());
    }

}
