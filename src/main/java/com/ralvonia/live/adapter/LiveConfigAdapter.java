/*
 * Shows a list of discovery entries as images in a RecyclerView, loading each entry's image URL
 * when a row is bound. A tap on an image reads the holder's current adapter position and passes
 * that entry's jump URL to the host's export interface right away. When a click listener is set,
 * the same index is also reported to it 300 ms later. The adapter keeps the caller's list as
 * given, and a null list shows no rows.
 */
package com.ralvonia.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.model.LiveModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import g.w.imageloader.ImageRequest;

import java.util.List;

public class LiveConfigAdapter extends RecyclerView.Adapter<LiveConfigAdapter.ViewHolder> {
    private List<LiveModel.LiveDiscovery> discoveries;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public LiveConfigAdapter(List<LiveModel.LiveDiscovery> discoveries) {
        this.discoveries = discoveries;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.imageView)
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills imageView from the layout. This must come before the click listener is set,
            // since the field is null until bound.
            ButterKnife.bind(this, itemView);
            imageView.setOnClickListener(this::handleClick);
        }

        @SensorsDataInstrumented
        private void handleClick(View view) {
            int index = getAdapterPosition();
            // Stops when the host export interface is missing or the index is no position or past the
            // end of the list. The click is still reported to the analytics helper, so every tap is tracked.
            if (LiveSdk.mLiveExportInterface == null || index == RecyclerView.NO_POSITION || index >= discoveries.size()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (listener != null) {
                // The index is captured at click time, so the delayed callback reports the tapped
                // position, not whatever position the holder has 300 ms later.
                imageView.postDelayed(() -> {
                    notifyItemSelected(index);
                }, 300);
            }
            LiveSdk.mLiveExportInterface.handleJumpUrl(discoveries.get(index).getJumpUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void notifyItemSelected(int index) {
            listener.onItemClick(index);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LiveConfigAdapter.ViewHolder holder, int position) {
        ImageRequest.with(holder.imageView.getContext())
                .url(discoveries.get(position).getImageUrl())
                .into(holder.imageView);
    }

    @NonNull
    @Override
    public LiveConfigAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching to it, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        return new LiveConfigAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_config, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from being called on it.
        return this.discoveries == null ? 0 : this.discoveries.size();
    }
}
