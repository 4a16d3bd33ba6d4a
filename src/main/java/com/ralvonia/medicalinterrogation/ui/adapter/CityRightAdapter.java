/*
 * Right-hand list of CityInfo names. setData replaces the contents of the adapter's existing list
 * in place instead of taking the caller's list, so later changes to the caller's list do not reach
 * the adapter.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CityInfo;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class CityRightAdapter extends CommonAdapter<CityInfo> {
    public CityRightAdapter(Context context, List<CityInfo> data) {
        super(context, R.layout.item_city_right, data);
    }

    @Override
    protected void convert(ViewHolder holder, CityInfo entity, int position) {
        holder.setText(R.id.rightDiseaseTV, entity.getName());
    }

    /**
     * A null argument leaves the list empty.
     */
    public void setData(List<CityInfo> datas) {
        this.datas2.clear();
        if (datas != null) {
            this.datas2.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
