/*
 * Shows a list of image URLs as center-cropped photos, with a default image while loading or on
 * error. setData replaces the list contents in place.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralvonia.medicalinterrogation.R;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import g.w.imageloader.ImageRequest;

import java.util.List;

public class ProblemDetailAdapter extends BaseListAdapter<String> {

    public ProblemDetailAdapter(Context context, List data) {
        super(context, R.layout.mi_recycle_item_problem_details, data);
    }

    @Override
    public void setData(List<String> data) {
        // A null argument keeps the current items, but the list is still refreshed.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, String item, int position) {
        ImageView imageIv = holder.getImageView(R.id.photoIV);
        ImageRequest.with(context)
                .url(item)
                .errorResId(R.mipmap.mi_problem_detail_default)
                .placeholderResId(R.mipmap.mi_problem_detail_default)
                .centerCrop()
                .into(imageIv);
    }
}
