/*
 * A list of rating tags whose look and click behavior depend on mode. In mode 10, each tap toggles
 * a tag's code and name into two parallel selection lists and redraws the list. In any other mode,
 * every tag is drawn filled and a tap only records the click for tracking. Callers read the
 * selections through the getters. setData empties both selections before loading new tags.
 */
package app.bralenia.adapter;

import android.content.Context;
import android.view.View;

import com.ralvonia.bralenia.R;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseListAdapter<BraleNiaTagsByStarNumInfo> {
    /**
     * Kept in step with selectedCodes: a name is added or removed with its code, but selection is
     * tested by code alone.
     */
    private ArrayList<String> selectedNames = new ArrayList<>();
    private ArrayList<String> selectedCodes = new ArrayList<>();
    /**
     * Only the value 10 enables selection. It is set by the constructor and by setMode.
     */
    private int mode;

    public TagAdapter(Context context, List<BraleNiaTagsByStarNumInfo> data,int mode) {
        super(context, R.layout.bralenia_recycle_item_appraise, data);
        this.mode = mode;
    }

    @Override
    public void setData(List<BraleNiaTagsByStarNumInfo> data) {
        // Selections are cleared first, so codes from the previous tag set are not returned
        // alongside the new one.
        if (selectedCodes != null)selectedCodes.clear();
        if (selectedNames != null)selectedNames.clear();
        super.setData(data);
    }

    @Override
    public void convert(BaseViewHolder holder, BraleNiaTagsByStarNumInfo item, int position) {
        holder.setText(R.id.tagByStarNumTV,item.getTagName());
        // mode 10: tags can be toggled; any other mode shows every tag as selected
        if (mode == 10) {
            // A filled background with white text marks a selected tag. An outlined background
            // with colored text marks an unselected one.
            if (selectedCodes.contains(item.getTagCode()))  {
                holder.setBackgroundResource(R.id.tagByStarNumTV, R.drawable.freemi_shape_rect_1e9bff_radio_16dp);
                holder.setTextColor(R.id.tagByStarNumTV, R.color.white);

            }else {
                holder.setBackgroundResource(R.id.tagByStarNumTV, R.drawable.freemi_shape_rect_stroke_1e9bff_radio_16dp);
                holder.setTextColor(R.id.tagByStarNumTV, R.color.bralenia_color_1e9bff);
            }
        }else {
            holder.setBackgroundResource(R.id.tagByStarNumTV, R.drawable.freemi_shape_rect_1e9bff_radio_16dp);
            holder.setTextColor(R.id.tagByStarNumTV, R.color.white);
        }
        holder.setOnClickListener(R.id.tagByStarNumTV,view -> onTagClick(item,view));
    }

    /**
     * 标签点击
     */
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    private void onTagClick(BraleNiaTagsByStarNumInfo item, View view) {
        if (mode == 10) {
            // Example: tapping a tag with code "A" and name "x" adds both. Tapping it again
            // removes the first "A" and the first "x" from their lists.
            if (selectedCodes.contains(item.getTagCode())) {
                selectedCodes.remove(item.getTagCode());
                selectedNames.remove(item.getTagName());
            }else {
                selectedCodes.add(item.getTagCode());
                selectedNames.add(item.getTagName());
            }
            notifyDataSetChanged();
        }
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the live list, so the caller sees later taps and the clearing done by setData.
     */
    public ArrayList<String> getSelectedNames() {
        return selectedNames;
    }

    public ArrayList<String> getSelectedCodes() {
        if (selectedCodes == null) selectedCodes = new ArrayList<>();
        return selectedCodes;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
