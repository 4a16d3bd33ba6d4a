/*
 * Shows rating tags as chips. In selection mode 10, tapping a chip toggles its code and name in
 * two parallel lists and redraws the list. In any other mode every chip is drawn in the filled
 * style and taps change nothing. setData clears both selections before loading new tags.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.view.View;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseListAdapter<TagsByStarNumInfo> {

    /**
     * Codes and names are added and removed together in onTagClick, so the two lists stay in step.
     */
    private ArrayList<String> selectedCodes = new ArrayList<>();
    private ArrayList<String> selectedNames = new ArrayList<>();
    private int selectionMode;

    public TagAdapter(Context context, List<TagsByStarNumInfo> data,int selectionMode) {
        super(context, R.layout.mi_recycle_item_appraise, data);
        this.selectionMode = selectionMode;
    }

    @Override
    public void setData(List<TagsByStarNumInfo> data) {
        // Clearing before super.setData means the new tags bind with no leftover selection from
        // the previous set.
        if (selectedCodes != null) {
            selectedCodes.clear();
        }
        if (selectedNames != null) {
            selectedNames.clear();
        }
        super.setData(data);
    }

    @Override
    public void convert(BaseViewHolder holder, TagsByStarNumInfo item, int position) {
        holder.setText(R.id.tagByStarNumTV, item.getTagName());
        // 模式 10 时标签可切换选中
        if (selectionMode == 10) {
            if (selectedCodes.contains(item.getTagCode())) {
                holder.setBackgroundResource(R.id.tagByStarNumTV, R.drawable.mi_shape_rect_1e9bff_radio_16dp);
                holder.setTextColorResource(R.id.tagByStarNumTV, R.color.white);
            } else {
                holder.setBackgroundResource(R.id.tagByStarNumTV, R.drawable.mi_shape_rect_stroke_1e9bff_radio_16dp);
                holder.setTextColorResource(R.id.tagByStarNumTV, R.color.mi_color_1e9bff);
            }
        } else {
            // Outside mode 10, every chip looks selected, whatever the selection lists hold.
            holder.setBackgroundResource(R.id.tagByStarNumTV, R.drawable.mi_shape_rect_1e9bff_radio_16dp);
            holder.setTextColorResource(R.id.tagByStarNumTV, R.color.white);
        }
        holder.setOnClickListener(R.id.tagByStarNumTV, v -> onTagClick(item, v));

    }

    @SensorsDataInstrumented
    private void onTagClick(TagsByStarNumInfo item, View view) {
        if (selectionMode == 10) {
            // A remove by value drops the first matching entry from each list.
            if (selectedCodes.contains(item.getTagCode())) {
                selectedCodes.remove(item.getTagCode());
                selectedNames.remove(item.getTagName());
            } else {
                selectedCodes.add(item.getTagCode());
                selectedNames.add(item.getTagName());
            }
            notifyDataChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<String> getSelectedNames() {
        return selectedNames;
    }


    public ArrayList<String> getSelectedCodes() {
        if (selectedCodes == null) {
            selectedCodes = new ArrayList<>();
        }
        return selectedCodes;
    }


    /**
     * Changing the mode neither clears the selection nor redraws; the new mode applies at the next
     * bind or tap.
     */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }
}
