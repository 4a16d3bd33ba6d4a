/*
 * Lists the drugs in an order, one row each, with a product picture, name and price. Unless
 * compact mode is on, each row also shows the packing spec and the quantity with its unit. Image
 * paths that are not absolute are resolved against a configured web base address before loading.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;

import app.util.MoneyUtils;
import app.config.domain.ApiUrls;
import app.config5.UrlConfig;

import g.w.imageloader.ImageRequest;

import java.util.List;

public class OrderDrugsAdapter extends RecyclerView.Adapter<OrderDrugsAdapter.ViewHolder> {
    private Activity mActivity;
    private List<InitOrderBean.ProductListBean> mData;
    /**
     * Off by default. Set it before the list binds, because setCompact does not redraw existing
     * rows.
     */
    private boolean mCompact;

    public OrderDrugsAdapter(Activity activity, List<InitOrderBean.ProductListBean> data) {
        mData = data;
        mActivity = activity;
    }

    private String toFullImageUrl(String url) {
        // A path such as "img/a.png" is joined to the base address. Values starting with "http",
        // which includes "https", are returned unchanged, and so are empty or null values.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            return ApiUrls.joinUrl(UrlConfig.h5Url, url);
        }
        return url;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InitOrderBean.ProductListBean bean = mData.get(position);
        // The default medicine picture shows while loading and also replaces a failed or missing
        // image.
        ImageRequest
                .with(mActivity)
                .url(toFullImageUrl(bean.getProductImageUrl()))
                .placeholderResId(R.mipmap.mi_default_medicine)
                .errorResId(R.mipmap.mi_default_medicine)
                .into(holder.mImg);

        // Both branches set visibility, because a recycled holder may come from the other mode.
        if (mCompact) {
            holder.mTvDes.setVisibility(View.GONE);
            holder.mTvNum.setVisibility(View.GONE);
        } else {
            holder.mTvDes.setVisibility(View.VISIBLE);
            holder.mTvNum.setVisibility(View.VISIBLE);
            holder.mTvDes.setText("规格：" + (bean.getPacking() == null ? "" : bean.getPacking()));
            // An amount of 2 with unit "box" reads "x2box"; with no unit it reads "x2".
            holder.mTvNum.setText("x" + String.valueOf(bean.getAmount()) + (!TextUtils.isEmpty(bean.getUnit()) ? bean.getUnit() : ""));
        }

        holder.mTvName.setText(bean.getProductName());
        holder.mTvPrice.setText(MoneyUtils.formatMoney("￥", bean.getOurPrice()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.mi_item_order_drugs, parent, false));
    }

    public void setCompact(boolean compact) {
        mCompact = compact;
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list, which the adapter never replaces after construction.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img)
        public ImageView mImg;
        @BindView(R2.id.tv_name)
        public TextView mTvName;
        @BindView(R2.id.tv_des)
        public TextView mTvDes;
        @BindView(R2.id.tv_price)
        public TextView mTvPrice;
        @BindView(R2.id.tv_num)
        public TextView mTvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
