/*
 * A single-choice list of appraisal tag strings. Tapping a row selects it, and tapping it again
 * clears the selection. Each change is reported to an optional listener, and the list is redrawn.
 * The selected row shows its check icon and highlight text color.
 */
package app.bralenia.adapter;

import android.content.Context;
import android.view.View;

import com.ralvonia.bralenia.R;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class AppraiseTagAdapter extends BaseListAdapter<String> {
    private SelectListener selectListener;

    /**
     * Index of the selected row, or -1 for none. setSelectedPosition changes it without redrawing
     * the list.
     */
    private int selectedPosition = -1;

    public AppraiseTagAdapter(Context context, List<String> data) {
        super(context, R.layout.bralenia_item_appraise_list, data);
    }

    @Override
    public void setData(List<String> data) {
        // A null list keeps the current items, but the list is still redrawn.
        if (data != null)  {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.appraiseTV, item);
        holder.setOnClickListener(R.id.itemRootLL,view -> onItemClick(position,item,view));
        // INVISIBLE rather than GONE keeps the icon's space reserved on unselected rows.
        holder.getView(R.id.selectIV).setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        holder.setTextColor(R.id.appraiseTV, selectedPosition == position ? R.color.im_color_1e9bff : R.color.bralenia_color_66);
    }

    /**
     * item点击事件
     */
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    private void onItemClick(int position, String trimContent, View view) {
        // Example: with row 2 selected, tapping row 2 sets -1 and reports an empty string. Tapping
        // row 4 instead selects 4 and reports that row's text.
        if (selectedPosition == position) {
            //如果选中则取消选中
            selectedPosition = -1;
            if( selectListener != null) selectListener.onSelect("");
        } else {
            selectedPosition = position;
            if(selectListener != null) selectListener.onSelect(trimContent);
        }
        notifyDataSetChanged();
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public interface SelectListener{
         void onSelect(String category);
    }
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
