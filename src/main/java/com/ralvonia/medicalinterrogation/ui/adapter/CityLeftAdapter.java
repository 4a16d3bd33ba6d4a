/*
 * Left-hand city list that highlights one selected NewCity. The selected row shows its marker icon
 * on a white background, and every other row hides the icon on the divider colour. The first item
 * is selected when the adapter is built with a non-empty list, and setSelectedItem moves the
 * highlight with a full refresh.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class CityLeftAdapter extends CommonAdapter<NewCity> {
    private boolean selectable;
    /**
     * Compared by reference, not equals, so an equal but distinct object highlights no row; stays
     * null when built with an empty or null list.
     */
    private NewCity selectedItem;
    public CityLeftAdapter(Context context, List<NewCity> data) {
        super(context, R.layout.item_city_left, data);
        this.selectable = true;
        if (data != null && data.size() > 0) {
            this.selectedItem = data.get(0);
        }
    }

    /**
     * Moves the highlight to the chosen city, which must be the object held in the list.
     */
    public void setSelectedItem(NewCity selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final NewCity entity, int position) {
        // Checks the item at this position in the adapter's own list, so the highlight follows the
        // list order even if entity and list differ.
        if (selectedItem == datas2.get(position)) {
            holder.getView(R.id.leftDiseaseIV).setVisibility(View.VISIBLE);
            holder.setBackgroundColor(R.id.leftDepartmentLL, ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.getView(R.id.leftDiseaseIV).setVisibility(View.INVISIBLE);
            holder.setBackgroundColor(R.id.leftDepartmentLL, ContextCompat.getColor(mContext, R.color.divider));
        }
        holder.setText(R.id.leftDiseaseTV, entity.getName());
    }
}
