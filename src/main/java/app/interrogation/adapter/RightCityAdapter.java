/*
 * Right-hand city column that lists city names, with replaceData swapping in a new list and
 * redrawing.
 */
package app.interrogation.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CityInfo;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class RightCityAdapter extends BaseListAdapter<CityInfo> {
    public RightCityAdapter(Context context, List<CityInfo> data) {
        super(context, R.layout.item_city_right, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CityInfo item, int position) {
        holder.setText(R.id.rightDiseaseTV, item.getName());
    }

    public void replaceData(List<CityInfo> data) {
        // The list is cleared before the null check, so passing null empties the list and still
        // redraws.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataChanged();
    }

}
