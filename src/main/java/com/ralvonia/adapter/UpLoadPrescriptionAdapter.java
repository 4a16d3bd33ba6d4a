/*
 * Lists prescription pictures by path or URL, with a trailing add cell, and lets each picture be
 * removed with its delete icon. Cell taps are reported by position. The adapter keeps and edits
 * the very list it was handed, so the caller and getPrescriptions see removals and additions.
 * Every change calls notifyDataSetChanged, which rebinds all cells.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.doctor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import g.w.imageloader.ImageRequest;

import java.util.List;

public class UpLoadPrescriptionAdapter extends RecyclerView.Adapter<UpLoadPrescriptionAdapter.ViewHolder> {
    private Context context;
    private List<String> prescriptions;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public List<String> getPrescriptions() {
        return prescriptions;
    }

    public void setPrescriptions(List<String> prescriptions){
        this.prescriptions = prescriptions;
        notifyDataSetChanged();
    }

    public void addPrescriptions(List<String> prescriptions){
        // Appends only when both lists exist. If the adapter has no list yet, the new items are
        // dropped rather than becoming the list.
        if (this.prescriptions != null && prescriptions != null) {
            this.prescriptions.addAll(prescriptions);
            notifyDataSetChanged();
        }
    }

    public UpLoadPrescriptionAdapter(Context context, List<String> prescriptions){
        this.prescriptions = prescriptions;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_prescription, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // one extra cell for the add button while fewer than five pictures are listed
        int count = (prescriptions == null ? 0 : prescriptions.size()) + 1;
        // For 3 pictures count is 4 and the add cell shows. For 5, count 6 exceeds 5, so 5 cells
        // show with no add cell. For 7, all 7 show.
        return count > 5 ? prescriptions.size() : count;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A position equal to the list size can only be the add cell, which shows the add icon and
        // hides the delete button.
        if (position < prescriptions.size()) {
            ImageRequest.with(context).load(prescriptions.get(position)).placeholderResId(R.drawable.default_medicine).errorResId(R.drawable.default_medicine).into(holder.prescriptionPicIV);
            holder.cleanIV.setVisibility(View.VISIBLE);
        } else {
            holder.prescriptionPicIV.setImageResource(R.drawable.order_icon_add);
            holder.cleanIV.setVisibility(View.GONE);
        }

        holder.cleanIV.setOnClickListener((v) -> {
            // Removes by the position captured at bind, then rebinds every cell so the remaining
            // positions and the add cell are refreshed.
            prescriptions.remove(position);
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.itemView.setOnClickListener(v -> {
            // The add cell reports a position equal to the list size, which lets the listener tell
            // it from a picture. There is no null check, so setOnItemClickListener must be called
            // before any tap.
            listener.onItemClick(position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.prescriptionPicIV)
        public ImageView prescriptionPicIV;

        @BindView(R.id.cleanIV)
        public ImageView cleanIV;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
