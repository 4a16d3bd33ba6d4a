/*
 * Shows medical record photos from a list of image URLs. Each photo is loaded center-cropped into
 * the row's image view, with a default picture while it loads or if loading fails.
 */
package app.interrogation.adapter;

import android.content.Context;

import com.ralvonia.medicalinterrogation.R;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import g.w.imageloader.ImageRequest;

import java.util.List;

public class MedicalRecordPhotoAdapter extends BaseListAdapter<String> {

    public MedicalRecordPhotoAdapter(Context context, List<String> data) {
        super(context, R.layout.mi_recycle_item_medical_record, data);
    }

    @Override
    public void setData(List<String> data) {
        // A null list keeps the current photos but still redraws; a non-null list replaces them.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, String item, int position) {
        // Each string is passed directly as the image URL.
        ImageRequest.with(context).
                url(item).
                errorResId(R.mipmap.mi_problem_detail_default).
                placeholderResId(R.mipmap.mi_problem_detail_default).
                centerCrop().
                into(holder.getImageView(R.id.photoIV));
    }

}
