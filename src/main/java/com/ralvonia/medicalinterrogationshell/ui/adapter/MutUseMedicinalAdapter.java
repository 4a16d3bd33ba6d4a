/*
 * Shows medication advice groups in two row styles, chosen for each item by its unfold value.
 * Items whose unfold is "0" use the multi layout, which has a pack title and a detail button that
 * passes the pack id to the callback. The other items use the single layout, where a
 * MedicinalUseAdapter with the same callback lists the prescriptions. The context is taken from
 * the parent in onCreateViewHolder and reused when binding, and setItems replaces the items and
 * refreshes the whole list.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionListBean;
import com.ralvonia.medicalinterrogationshell.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.pay.adapter.MedicinalUseAdapter;
import app.interrogation.callback.MedicinalUseCallbacks;
import app.picker.adapter.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MutUseMedicinalAdapter extends RecyclerView.Adapter<MutUseMedicinalAdapter.MyPatientVH> {

    private final static int TYPE_SINGLE = 1;
    private final static int TYPE_MULTI = 2;
    private Context context;
    public MedicinalUseCallbacks.MedicinalUseDeleteView callback;
    public List<MutUseMedicinalBean> items;


    public MutUseMedicinalAdapter(MedicinalUseCallbacks.MedicinalUseDeleteView callback ) {
        this.callback = callback;
        items = new ArrayList<>();
    }

    private void bindView( MyPatientVH holder, final MutUseMedicinalBean patient, int pos) {
        // Each branch touches only the views its own layout provides, since the other holder
        // fields may be null.
        if (getItemViewType(pos) == TYPE_MULTI) {
            if (!TextUtils.isEmpty(patient.getPackName())) {
                holder.mutPackNameTV.setVisibility(View.VISIBLE);
                holder.mutPackNameTV.setText(patient.getPackName() + "用药建议：");
            } else {
                holder.mutPackNameTV.setText("");
                holder.mutPackNameTV.setVisibility(View.GONE);
            }
            holder.seeDetailBT.setOnClickListener(v -> onSeeDetailClick(patient,v));
        } else if (getItemViewType(pos) == TYPE_SINGLE) {
            if (patient.getPrescriptionList() != null && patient.getPrescriptionList().size() > 0) {
                // The title shows only when there is a pack name and the item is not marked
                // single. Otherwise it is cleared and collapsed, so a recycled row keeps no old
                // text.
                if (!TextUtils.isEmpty(patient.getPackName()) && !patient.isSingle()) {
                    holder.singlePackNameTV.setVisibility(View.VISIBLE);
                    holder.singlePackNameTV.setText(patient.getPackName() + "用药建议：");
                } else {
                    holder.singlePackNameTV.setText("");
                    holder.singlePackNameTV.setVisibility(View.GONE);
                }
                holder.subRV.setVisibility(View.VISIBLE);
                // A new layout manager and nested adapter are made on every bind, so a recycled
                // row never keeps another item's prescriptions. context is the one saved in
                // onCreateViewHolder.
                holder.subRV.setLayoutManager(new LinearLayoutManager(context));
                MultiItemTypeAdapter<PrescriptionListBean> adapter = new MedicinalUseAdapter(context,callback);
                holder.subRV.setAdapter(adapter);
                adapter.setData(patient.getPrescriptionList());
            } else {
                holder.subRV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 查看明细点击事件
     */
    @SensorsDataInstrumented
    private void onSeeDetailClick(MutUseMedicinalBean bean,View v) {
        callback.showDeleteError(bean.getPackId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPatientVH holder, int pos) {
        // Any exception while binding one row is swallowed, so that row keeps its old content and
        // the rest of the list still shows.
        try {
            bindView(holder, items.get(pos), pos);
        } catch (Exception eee) {
            //忽略单项绑定时的异常
        }
    }

    @NonNull
    @Override
    public MyPatientVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyPatientVH holder;
        // bindView and the nested adapters use this saved context, so binding relies on at least
        // one holder having been created first.
        context = parent.getContext();
        if (viewType == TYPE_MULTI) {
            holder = new MyPatientVH(LayoutInflater.from(context).inflate(R.layout.mi_recycle_item_mult_use_medicinal, parent, false));
        } else {
            holder = new MyPatientVH(LayoutInflater.from(context).inflate(R.layout.mi_recycle_item_mult_single_use_medicinal, parent, false));
        }
        return holder;
    }

    public void setItems( List<MutUseMedicinalBean> list) {
        // A null or empty list becomes a fresh empty list, so getItemCount and getItemViewType
        // never see null. Otherwise the caller's own list is kept, not a copy.
        if (list == null || list.isEmpty()) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "0" selects the multi layout; null or any other value gives the
        // single layout.
        if ("0".equals(items.get(position).getUnfold())) {
            return TYPE_MULTI;
        } else {
            return TYPE_SINGLE;
        }
    }

    /**
     * The holder binds its own fields when it is built, and which of them are non-null depends on
     * the layout it was inflated from.
     */
    public static class MyPatientVH extends RecyclerView.ViewHolder {

        @BindView(R.id.mutPackNameTV)
        @Nullable
        public TextView mutPackNameTV;
        @BindView(R.id.seeDetailBT)
        @Nullable
        public Button seeDetailBT;
        @BindView(R.id.singlePackNameTV)
        @Nullable
        public TextView singlePackNameTV;
        @BindView(R.id.subRV)
        @Nullable
        public RecyclerView subRV;

        public MyPatientVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
