/*
 * Binds followed-doctor records into list rows through BaseListAdapter's convert callback. Each
 * row loads an avatar, fills in the name and department text, and wires a cancel-follow button
 * that reports the item and its bind-time position to an optional OnCancelFollowListener. Rows
 * whose item is not marked as followed stay in the data list but are collapsed to zero size.
 * replaceData and appendData change the backing list and trigger a full redraw.
 */
package app.pay.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.healthnews.model.AttentionDoctorInfo;
import com.ralvonia.medicalinterrogationshell.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DoctorFollowAdapter extends BaseListAdapter<AttentionDoctorInfo> {

    /**
     * Optional. When it is null, cancel clicks are still tracked but reach no callback.
     */
    private OnCancelFollowListener listener;
    public interface OnCancelFollowListener {
        void onCancelFollow(AttentionDoctorInfo item, int position);
    }
    public DoctorFollowAdapter(Context context, List<AttentionDoctorInfo> data) {
        super(context, R.layout.mi_item_doctor_follow_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, AttentionDoctorInfo item, int position) {

        if (item != null) {
            ImageRequest
                    .with(context).url(item.getIdolHeadImg())
                    .placeholderResId(R.mipmap.img_doctor_default)
                    .errorResId(R.mipmap.img_doctor_default)
                    .transformation(new Transformation.TransformationBuilder().build()).
                    into(holder.getImageView(R.id.ivDoctorHeaderImg));
            holder.setText(R.id.tvDoctorName, item.getIdolName());
            // An openUserType of 0 shows the department plus the title. Any other value hides the
            // title view and puts the introduction into the department view instead.
            if (item.getOpenUserType() == 0) {
                holder.setVisible(R.id.tvDoctorJobDesc, true);
                holder.setText(R.id.tvDoctorDepart, item.getIdolDepartment());
                holder.setText(R.id.tvDoctorJobDesc, item.getIdolTitle());
            } else {
                holder.setVisible(R.id.tvDoctorJobDesc, false);
                holder.setText(R.id.tvDoctorDepart, item.getDoctorIntroduce());
            }
            // The position is captured at bind time, so the callback gets the row index as of the
            // last bind.
            holder.getView(R.id.cancelFollow).setOnClickListener(view -> onCancelFollowClick(item,position,view));
            // Hiding the view alone would leave a gap, so the layout size is also zeroed and an
            // unfollowed row takes no space while keeping its slot in data. Both branches set all
            // three values so a recycled holder does not keep the previous item's state.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (item.isFollow()) {
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            // Only the final row drops its divider; for example, with 3 items, position 2 hides
            // it. Both branches set visibility because holders are recycled.
            if(position == data.size() - 1){
                holder.setVisible(R.id.divideLine, false);
            }else{
                holder.setVisible(R.id.divideLine, true);
            }
        }
    }

    /**
     * A null list keeps the current data but still notifies. An empty list clears the data.
     */
    public void replaceData(List<AttentionDoctorInfo> doctorInfos) {
        if (doctorInfos != null) {
            data.clear();
            data.addAll(doctorInfos);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without notifying. Otherwise the items are added after the
     * existing ones, and the list is created first if it is null.
     */
    public void appendData(List<AttentionDoctorInfo> data) {
        if (null != data && data.size() > 0) {
            if (this.data == null) {
                this.data = new ArrayList<AttentionDoctorInfo>();
            }
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnCancelFollowListener(OnCancelFollowListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    private void onCancelFollowClick(AttentionDoctorInfo item, int position, View view) {
        if(listener != null){
            listener.onCancelFollow(item, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
