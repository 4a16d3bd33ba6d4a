/*
 * Lists feedback type names as a single-choice list; the row at selectedPosition gets a selected
 * image, and the selection starts at row 0.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralvonia.doctor.R;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class FeedBackTypeAdapter extends BaseListAdapter<String> {

    private int selectedPosition = 0;

    public FeedBackTypeAdapter(Context context, List<String> list) {
        super(context, R.layout.feed_back_type_item, list);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, String type, int position) {
        viewHolder.setText(R.id.feedBackTypeContentTV, type);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.feedBackTypeContentIV);
        imageView.setSelected(selectedPosition == position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * convert compares each row's position with this value, so a value outside the list leaves
     * every image unselected.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataChanged();
    }
}
