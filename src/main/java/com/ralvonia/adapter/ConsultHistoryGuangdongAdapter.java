/*
 * Shows consultation histories in a RecyclerView, with a selection mode in which each row slides
 * open to reveal a checkbox. onBindViewHolder reads mode to lay out each row. openAllSlides and
 * closeAllSlides switch mode and animate every holder created so far, which viewHolders keeps.
 * Checking a row updates the history object itself and reports through the callback whether every
 * finished consultation is now checked. Row clicks, evaluate clicks and check changes all go to
 * the callback set with setCallback.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.ConsultingHistory;
import com.ralvonia.medicalinterrogation.ui.view.MiSlideRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

import app.util.DateUtils;

import g.w.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class ConsultHistoryGuangdongAdapter extends RecyclerView.Adapter<ConsultHistoryGuangdongAdapter.ConsultViewHolder> {
    public static final int MODE_CLOSED = 1000; // 选框关闭
    public static final int MODE_OPEN = 2000; // 选框展开

    private Context context;
    private List<ConsultingHistory> histories;

    private ConsultHistoryCallback callback;

    /**
     * Starts closed. It is read at bind time, so a change made with setMode only shows on rows
     * that are rebound afterward.
     */
    private int mode = MODE_CLOSED;

    /**
     * Every holder ever created, kept so the slide-all methods can reach holders that are already
     * bound; the shown code only adds to it.
     */
    private List<ConsultViewHolder> viewHolders = new ArrayList<>();

    public ConsultHistoryGuangdongAdapter(Context context, List<ConsultingHistory> histories) {
        this.context = context;
        this.histories = histories;
    }

    @Override
    @NonNull
    public ConsultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ConsultViewHolder holder = new ConsultViewHolder(LayoutInflater.from(context).inflate(R.layout.my_item_consult_history_gd, parent, false));
        viewHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ConsultViewHolder holder, int position) {
        ConsultingHistory history = histories.get(position);

        // A null entry returns early and leaves the recycled row showing whatever it was last
        // bound to.
        if (history == null) {
            return;
        }

        // The listener is attached before setChecked below. When the bound state differs from the
        // box's current one, binding itself runs onItemCheckedChanged for this history.
        holder.itemCB.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChanged(history, buttonView, isChecked));

        switch (mode) {
            case MODE_CLOSED:
                holder.mMiSlideRelativeLayout.close();
                holder.itemCB.setVisibility(View.GONE);
                break;
            case MODE_OPEN:
                holder.mMiSlideRelativeLayout.open();
                // In open mode only finished consultations get a usable checkbox; the others are
                // INVISIBLE, so they still take up their layout space.
                holder.itemCB.setVisibility(history.isChatEnd() ? View.VISIBLE : View.INVISIBLE);
                break;
        }

        holder.itemCB.setChecked(history.isChecked());
        holder.patientInfoTV.setText(Sex.setBjValue(history.getSex()).getStringValue() + "," + history.getAgeStr());
        // A start time of zero or less shows an empty date instead of a formatted one.
        holder.creationDateTV.setText(history.getStartTime() > 0 ? DateUtils.format(history.getStartTime(), DateUtils.TIME_PATTERN) : "");
        holder.consultContentTV.setText(history.getInquiryCtx());
        holder.doctorNameTV.setText(history.getDoctorName());

        //设置头像是否显示
        if (TextUtils.isEmpty(history.getDoctorImage())) {
            holder.headImgCIV.setVisibility(View.GONE);
        } else {
            holder.headImgCIV.setVisibility(View.VISIBLE);
            ImageRequest.with(context).load(history.getDoctorImage()).placeholder(R.mipmap.mi_default_head_image).into(holder.headImgCIV);
        }
        holder.statusTV.setText(getStatusText(history.getStatus()));

        // The evaluate link shows only when evaluateStatus is the string "0", a doctor id is
        // present and status is 2 or 3. For example, "0" with a doctor id and status 3 shows it,
        // while status 1 hides it.
        boolean isShowEvaluate = TextUtils.equals("0", history.getEvaluateStatus())
                && !TextUtils.isEmpty(history.getDoctorId())
                && (history.getStatus() == 2 || history.getStatus() == 3);

        holder.appraiseTV.setVisibility(isShowEvaluate ? View.VISIBLE : View.GONE);

        holder.mMiSlideRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                callback.onItemClick(position, history);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == histories ? 0 : histories.size();
    }

    /**
     * Switches to closed mode and animates each known holder shut with its checkbox hidden; rows
     * are not rebound here.
     */
    public void closeAllSlides() {
        mode = MODE_CLOSED;
        for (ConsultViewHolder holder : viewHolders) {
            holder.closeSlide();
            holder.hideCheckBox();
        }
    }

    /**
     * Switches to open mode and animates each known holder open. Each holder then requests a full
     * rebind so that onBindViewHolder applies the open-mode checkbox rules.
     */
    public void openAllSlides() {
        mode = MODE_OPEN;
        for (ConsultViewHolder holder : viewHolders) {
            holder.openSlide();
            holder.refreshAdapter();
        }
    }

    public class ConsultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemCB)
        public CheckBox itemCB;
        @BindView(R.id.itemRoot)
        public MiSlideRelativeLayout mMiSlideRelativeLayout;
        @BindView(R.id.patientInfoTV)
        public TextView patientInfoTV;
        @BindView(R.id.creationDateTV)
        public TextView creationDateTV;
        @BindView(R.id.consultContentTV)
        public TextView consultContentTV;
        @BindView(R.id.doctorNameTV)
        public TextView doctorNameTV;
        @BindView(R.id.statusTV)
        public TextView statusTV;
        @BindView(R.id.headImgCIV)
        public ImageView headImgCIV;
        @BindView(R.id.appraiseTV)
        public TextView appraiseTV;

        public ConsultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            appraiseTV.setOnClickListener(view -> onAppraiseClicked(view));
        }

        public void refreshAdapter() {
            ConsultHistoryGuangdongAdapter.this.notifyDataSetChanged();
        }

        public void closeSlide() {
            mMiSlideRelativeLayout.closeAnimation();
        }

        public void hideCheckBox() {
            itemCB.setVisibility(View.GONE);
        }

        public void openSlide() {
            mMiSlideRelativeLayout.openAnimation();
        }

        @SensorsDataInstrumented
        private void onAppraiseClicked(View view) {
            // Reads getAdapterPosition at click time rather than a bound position, and skips the
            // callback when the holder is no longer in the adapter.
            if (callback != null && histories != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                callback.onAppraiseClick(histories.get(getAdapterPosition()).getInquiryId());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    @SensorsDataInstrumented
    private void onItemCheckedChanged(ConsultingHistory history, CompoundButton view, boolean isChecked) {
        // For an unfinished consultation, a check change does nothing except the click tracking.
        if(!history.isChatEnd()){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        history.setChecked(isChecked);

        // Recomputes over the whole list and ignores unfinished consultations. With three
        // histories, two finished and both checked plus one unfinished and unchecked, the result
        // is true; an empty list also gives true.
        boolean isAllChecked = true;
        for (ConsultingHistory consultingHistory : histories) {
            if(consultingHistory.isChatEnd()){
                if (!consultingHistory.isChecked()) {
                    isAllChecked = false;
                    break;
                }
            }
        }

        if (callback != null) {
            callback.onAllCheckedChanged(isAllChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Statuses 1 and 2 each have their own string; every other value, including 3, gets the
     * consult-end string. Each string is parsed as HTML, so markup in the resource is rendered.
     */
    private CharSequence getStatusText(int status) {
        CharSequence text;

        switch (status) {
            //待回复
            case 1:
                text = Html.fromHtml(context.getResources().getString(R.string.consult_state_pending_reply));
                break;
            //问诊中
            case 2:
                text = Html.fromHtml(context.getResources().getString(R.string.consult_state_consulting));
                break;
            default:
                text = Html.fromHtml(context.getResources().getString(R.string.consult_state_consult_end));
                break;
        }

        return text;
    }

    /**
     * When isEdit and isAllSelect are both true, every finished consultation in the new list is
     * marked checked before the list is stored; nothing is unchecked here. The full rebind applies
     * the new mode to all rows.
     */
    public void updateData(List<ConsultingHistory> histories,
                           int mode, boolean isEdit, boolean isAllSelect) {
        if (isEdit && isAllSelect) {
            for (ConsultingHistory history : histories) {
                if(history.isChatEnd()) {
                    history.setChecked(true);
                }
            }
        }
        this.histories = histories;
        this.mode = mode;
        notifyDataSetChanged();
    }

    public List<ConsultingHistory> getHistories() {
        return histories;
    }

    public interface ConsultHistoryCallback {
        void onAllCheckedChanged(boolean isCheckedAll);
        void onAppraiseClick(String id);
        void onItemClick(int position, ConsultingHistory bean);
    }

    public void setCallback(ConsultHistoryCallback callback) {
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
