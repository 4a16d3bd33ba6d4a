/*
 * Shows feedback type strings with one row marked selected, defaulting to the first row. The
 * selection is held in the adapter and applied on each bind.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralvonia.doctor.R;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class FeedBackAdapter extends com.ralvonia.ui.widget.recyclerview.CommonAdapter<String> {

    private int selectedPosition = 0;

    public FeedBackAdapter(Context context,List<String> data) {
        super(context, R.layout.feed_back_type_item, data);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws all rows so the old and new selections both update. No bounds check is done, so a
     * value outside the list leaves no row selected.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        // The icon's selected state is true only where the position equals selectedPosition. For
        // example, with a selection of 2, only row 2's icon is selected.
        holder.setText(R.id.feedBackTypeContentTV, s);
        ((ImageView)holder.getView(R.id.feedBackTypeContentIV)).setSelected(selectedPosition == position);
    }
}
