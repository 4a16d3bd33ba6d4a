/*
 * Shows live-broadcast rooms in a RecyclerView. Each row loads a cover and a doctor avatar, shows
 * a status label chosen by the room's live status, and fills title, doctor and hospital text
 * depending on whether the host is a doctor. The list can be replaced with setModels or extended
 * with appendModels, which sends an insert notice for only the new rows. Row and detail-button
 * taps go to private handlers that log analytics events and pass the model to an
 * OnLiveActionListener when one is set; the view-click tracking call runs either way.
 */
package com.ralvonia.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.model.LiveModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DateUtils;
import app.util4.AnalyticsTracker;
import app.util4.StringUtils;

import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: app客户端直播列表
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveListHolder> {
    /**
     * After setModels this holds the caller's list itself, not a copy, so appendModels adds into
     * that same list. It can become null through setModels.
     */
    private List<LiveModel> models;
    private OnLiveActionListener listener;

    /**
     * Used for image loading, inflating rows and reading analytics label strings.
     */
    private Context context;

    public LiveListAdapter(Context context) {
        this.context = context;
        models = new ArrayList();
    }

    public void setModels(List<LiveModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public void appendModels(List<LiveModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        // Recreates the list when setModels left it null.
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
        // The old size is the first inserted position. With 10 rows and 5 new models, the adapter
        // reports 5 rows inserted at position 10, so existing rows are not rebound.
        int size = this.models.size();
        this.models.addAll(models);
        notifyItemRangeInserted(size, models.size());
    }

    public static class LiveListHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.root)
        public View root;
        @BindView(R2.id.coverIV)
        public ImageView coverIV;
        @BindView(R2.id.doctorAvatarIV)
        public ImageView doctorAvatarIV;
        @BindView(R2.id.liveStatusIV)
        public ImageView liveStatusIV;
        @BindView(R2.id.liveStartTimeTV)
        public TextView liveStartTimeTV;
        @BindView(R2.id.audienceCountTV)
        public TextView audienceCountTV;
        @BindView(R2.id.liveNameTV)
        public TextView liveNameTV;
        @BindView(R2.id.doctorNameTV)
        public TextView doctorNameTV;
        @BindView(R2.id.doctorInfoTV)
        public TextView doctorInfoTV;
        @BindView(R2.id.hospitalNameTV)
        public TextView hospitalNameTV;
        @BindView(R2.id.moreDetailFL)
        public View moreDetailFL;

        public LiveListHolder(View itemView) {
            super(itemView);
            // Fills every annotated field; until then they are null.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(LiveListHolder holder, int position) {
        LiveModel model = models.get(position);

        ImageRequest.with(context)
                .url(model.getCoverImg())
                .errorResId(R.mipmap.live_img_live_cover_default)
                .placeholderResId(R.mipmap.live_img_live_cover_default)
                .centerCrop()
                .into(holder.coverIV);
        // The avatar uses the same default image while loading and on failure, with a
        // transformation built from default builder settings.
        ImageRequest.with(context)
                .url(model.getDoctorImg())
                .errorResId(R.drawable.avatar_doctor_male)
                .placeholderResId(R.drawable.avatar_doctor_male)
                .centerCrop()
                .transformation(new Transformation.TransformationBuilder()
                        .build())
                .into(holder.doctorAvatarIV);
        // Status 0 shows the not-started label and the formatted start time with 开播 appended.
        // Statuses 1 and 3 show the audience count with the living or replay label, and status 2
        // shows the end label. Any other value hides the label, count and start time.
        if (model.getLiveStatus() == 0) {
            holder.liveStatusIV.setVisibility(View.VISIBLE);
            holder.liveStatusIV.setImageResource(R.mipmap.live_label_notstart);
            holder.audienceCountTV.setVisibility(View.GONE);
            holder.liveStartTimeTV.setVisibility(View.VISIBLE);
            holder.liveStartTimeTV.setText(DateUtils.format(model.getStartTime(), DateUtils.DATE_PATTERN) + "开播");
        } else if (model.getLiveStatus() == 1) {
            holder.liveStatusIV.setVisibility(View.VISIBLE);
            holder.liveStatusIV.setImageResource(R.mipmap.live_label_living);
            holder.audienceCountTV.setVisibility(View.VISIBLE);
            holder.liveStartTimeTV.setVisibility(View.GONE);
        } else if (model.getLiveStatus() == 2) {
            holder.liveStatusIV.setVisibility(View.VISIBLE);
            holder.liveStatusIV.setImageResource(R.mipmap.live_label_end);
            holder.liveStartTimeTV.setVisibility(View.GONE);
        } else if (model.getLiveStatus() == 3) {
            holder.liveStatusIV.setVisibility(View.VISIBLE);
            holder.liveStatusIV.setImageResource(R.mipmap.live_label_replay);
            holder.audienceCountTV.setVisibility(View.VISIBLE);
            holder.liveStartTimeTV.setVisibility(View.GONE);
        } else {
            holder.liveStatusIV.setVisibility(View.GONE);
            holder.audienceCountTV.setVisibility(View.GONE);
            holder.liveStartTimeTV.setVisibility(View.GONE);
        }

        holder.liveNameTV.setText(model.getLiveTitle());
        holder.doctorNameTV.setText(model.getDoctorName());
        if (model.getOpenUserType() == 0) {
            //0-表示医生
            holder.doctorInfoTV.setVisibility(View.VISIBLE);
            // Department and title are joined by a single space.
            holder.doctorInfoTV.setText(StringUtils.nullToEmpty(model.getDoctorDepartment()) + " " + StringUtils.nullToEmpty(model.getDoctorTitle()));
            holder.hospitalNameTV.setText(model.getHospitalName());
        } else {
            //非医生用户隐藏科室信息，医院名称位置展示简介
            holder.doctorInfoTV.setVisibility(View.GONE);
            holder.hospitalNameTV.setText(model.getDoctorIntroduction());
        }

        // Listeners are set again on every bind, so each lambda captures the model for the
        // recycled holder's current position.
        holder.moreDetailFL.setOnClickListener(view -> onMoreDetailClicked(model, view));
        holder.root.setOnClickListener(view -> onRootClicked(model, view));
    }

    @Override
    public LiveListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the row itself.
        return new LiveListHolder(LayoutInflater.from(context).inflate(R.layout.live_item_room_list, null));
    }

    @Override
    public int getItemCount() {
        // Null models read as zero rows, which keeps onBindViewHolder off a null list.
        return this.models == null ? 0 : this.models.size();
    }

    public void setOnLiveActionListener(OnLiveActionListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    private void onMoreDetailClicked(LiveModel model, View view) {
        // Analytics and the callback happen only when a listener is set; the click-tracking call
        // below runs regardless.
        if (listener != null) {
            //神策-点击事件
            AnalyticsTracker.trackVideoListView(context, context.getString(R.string.itemtypezb_a), "更多详情");
            listener.onDetailRequested(model);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRootClicked(LiveModel model, View view) {
        if (listener != null) {
            // Logs the live id first, then adds a labelled event only for status 1 or 3; other
            // statuses log just the id.
            AnalyticsTracker.trackVideoListView(context, context.getString(R.string.app_video_id), model.getLiveId());
            //神策-点击事件
            switch (model.getLiveStatus()) {
                case 1:
                    AnalyticsTracker.trackVideoListView(context, context.getString(R.string.itemtypezb_a), "视频热区");
                    break;
                case 3:
                    AnalyticsTracker.trackVideoListView(context, context.getString(R.string.itemtypezb_a), "回放");
                    break;
            }
            listener.onLiveSelected(model);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Receives taps: onLiveSelected for the row body, onDetailRequested for the more-detail area.
     */
    public interface OnLiveActionListener {
        void onLiveSelected(LiveModel liveModel);

        void onDetailRequested(LiveModel liveModel);
    }
}
