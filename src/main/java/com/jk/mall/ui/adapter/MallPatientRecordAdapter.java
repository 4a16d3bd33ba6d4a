/*
 * Lists patient records with name and sex/age, and highlights the record passed to
 * setSelectedPatientRecord. The selection is held as an object, not an index, and each call to
 * that setter redraws every row.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.model.MallPatientRecord;
import com.jk.mall.utils.MallStringUtils;

import java.util.List;

public class MallPatientRecordAdapter extends CommonAdapter<MallPatientRecord> {

    /**
     * Null means no row is highlighted.
     */
    private MallPatientRecord selectedRecord;

    public MallPatientRecordAdapter(Context context, List<MallPatientRecord> datas) {
        super(context, R.layout.mall_item_patient_record, datas);
    }

    @Override
    public void setDatas(List<MallPatientRecord> datas) {
        // Points datas2 at the new list before the base class takes it.
        this.datas2 = datas;
        super.setDatas(datas);
    }

    public void setSelectedPatientRecord(MallPatientRecord selectedRecord) {
        this.selectedRecord = selectedRecord;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final MallPatientRecord item, int position) {
        final TextView tvName = (TextView) holder.getView(R.id.patientNameTV);
        final TextView tvSexAndAge = (TextView) holder.getView(R.id.sexAgeTV);
        tvName.setText(item.getName());
        // Sex and age are joined by a full-width comma, each passed through formatNullStr first.
        tvSexAndAge.setText(String.format("%s，%s"
                , MallStringUtils.formatNullStr(item.getSexEnum().getStringValue())
                , MallStringUtils.formatNullStr(item.getAgeView())));

        // Compared by reference, so only the same instance is highlighted; an equal but separate
        // object leaves every row unselected.
        if (selectedRecord == item) {
            // Both branches set the background and both text colors so recycled rows do not keep
            // the other state.
            holder.getConvertView().setBackgroundResource(R.drawable.mall_shape_radius_medicine_user_gray);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.mall_color_1e9bff));
            tvSexAndAge.setTextColor(ContextCompat.getColor(mContext, R.color.mall_color_1e9bff));
        } else {
            holder.getConvertView().setBackgroundResource(R.drawable.mall_shape_radius_5_f8f8f8);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.mall_color_b3));
            tvSexAndAge.setTextColor(ContextCompat.getColor(mContext, R.color.mall_color_b3));
        }
    }
}
