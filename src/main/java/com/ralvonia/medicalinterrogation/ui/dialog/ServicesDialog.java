/*
 * Shows a dialog listing service entries, each with a title, a description and an icon. It picks
 * the prescription or health-products string arrays according to the constructor flag. initViews
 * builds the entry list first, then hands it to the inner adapter, which renders each icon as a
 * left compound drawable on the title. The close icon dismisses the dialog.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.ServicesBeans;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.DividerDecorations;
import app.picker.adapter.holder.BaseViewHolder;
import app.util.ScreenUtils;
import java.util.ArrayList;
import java.util.List;

public class ServicesDialog extends BaseDialog {
    @BindView(R2.id.tv_title)
    public TextView mTvTitle;
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    private Context mContext;
    private Activity mActivity;
    private List<ServicesBeans> mServices;
    private boolean mIsHealthProducts;

    public ServicesDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        mContext = context;
        // initViews reads resources and the divider settings through mActivity, so the context
        // passed here must be an Activity for the list to build.
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    public ServicesDialog(@NonNull Activity context, boolean isHealthProducts) {
        super(context, R.style.Dialog);
        mActivity = context;
        mContext = context;
        mIsHealthProducts = isHealthProducts;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_services;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCancelable(true);
        loadServices();
        // loadServices must run first, because the adapter takes the mServices list it creates.
        ServicesAdapter servicesAdapter = new ServicesAdapter(mContext, R.layout.mi_item_services_dialog, mServices);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerDecorations(mActivity,
                0, ScreenUtils.dpToPx(mActivity, 1.0f), ContextCompat.getColor(mActivity, R.color.mi_base_bg_color)));
        mRecyclerView.setAdapter(servicesAdapter);
    }

    private void loadServices() {
        mServices = new ArrayList<>();
        // The prescription arrays are the default. Titles and descriptions come from parallel
        // arrays matched by index.
        String[] title = mActivity.getResources().getStringArray(R.array.services_dialog_title_prescription);
        String[] des = mActivity.getResources().getStringArray(R.array.services_dialog_des_prescription);

        Integer[] icon = new Integer[]{
                R.mipmap.services_pop_icon04,
                R.mipmap.services_pop_icon01,
                R.mipmap.services_pop_icon02,
                R.mipmap.services_pop_icon03
        };

        // The health-products flag swaps in both string arrays. The icon set is replaced with the
        // same four resources.
        if (mIsHealthProducts) {
            title = mActivity.getResources().getStringArray(R.array.services_dialog_title_health_products);
            des = mActivity.getResources().getStringArray(R.array.services_dialog_des_health_products);
            icon = new Integer[]{
                    R.mipmap.services_pop_icon04,
                    R.mipmap.services_pop_icon01,
                    R.mipmap.services_pop_icon02,
                    R.mipmap.services_pop_icon03
            };
        }
        // The loop runs over title.length, so des and icon must have at least that many elements
        // or an index exception is thrown; with four icons, at most four titles fit. For example,
        // i = 0 pairs the first title and description with services_pop_icon04.
        for (int i = 0; i < title.length; i++) {
            ServicesBeans servicesBeans = new ServicesBeans();
            servicesBeans.setTitle(title[i]);
            servicesBeans.setDes(des[i]);
            servicesBeans.setIcon(icon[i]);
            mServices.add(servicesBeans);
        }
    }


    @OnClick(R2.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * As an inner class, the adapter reads the outer dialog's mContext when it loads icons.
     */
    public class ServicesAdapter extends BaseListAdapter<ServicesBeans> {

        public ServicesAdapter(Context context, int layoutId, List<ServicesBeans> data) {
            super(context, layoutId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, ServicesBeans servicesBeans, int position) {
            holder.setText(R.id.tv_title, servicesBeans.getTitle());
            holder.setText(R.id.tv_des, servicesBeans.getDes());
            Drawable drawable = mContext.getResources().getDrawable(servicesBeans.getIcon());
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.setCompoundDrawables(R.id.tv_title, drawable, null, null, null);
            // Leaves a gap of 10dp between the icon and the title text.
            holder.setCompoundDrawablePadding(R.id.tv_title, ScreenUtils.dpToPx(mContext, 10.0f));
        }

    }
}
