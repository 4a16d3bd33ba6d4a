/*
 * Left-hand city column that highlights the city in selectedCity with an icon and a white
 * background and greys the rest. The first city in the list is selected at construction.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.NewCity;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class LeftCityAdapter extends BaseListAdapter<NewCity> {
    private boolean singleSelect;
    /**
     * Compared by reference in convert, so an equal but separate object highlights no row.
     */
    private NewCity selectedCity;

    public LeftCityAdapter(Context context, List<NewCity> data) {
        super(context, R.layout.item_city_left, data);
        singleSelect = true;
        // A null or empty list leaves no city selected, so every row draws as unselected.
        if (data!=null && data.size()>0){
            selectedCity = data.get(0);
        }
    }

    /**
     * Moves the highlight to the chosen city, which must be the object held in the list.
     */
    public void setSelectedCity(NewCity selectedCity) {
        this.selectedCity = selectedCity;
        // Redraws everything so that the old highlight clears and the new one appears.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, NewCity item, int position) {
        // Identity comparison against the list entry at this position decides the icon and the
        // background color.
        if (selectedCity == data.get(position)) {
            holder.getView(R.id.leftDiseaseIV).setVisibility(View.VISIBLE);
            holder.setBackgroundColor(R.id.leftDepartmentLL, ContextCompat.getColor(context,R.color.white));
        } else {
            holder.getView(R.id.leftDiseaseIV).setVisibility(View.INVISIBLE);
            holder.setBackgroundColor(R.id.leftDepartmentLL, ContextCompat.getColor(context,R.color.divider));
        }

        holder.setText(R.id.leftDiseaseTV, item.getName());
    }
}
