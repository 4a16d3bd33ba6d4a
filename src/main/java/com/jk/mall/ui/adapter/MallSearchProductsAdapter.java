/*
 * Shows product search results in a RecyclerView. Each row has the product picture, the name, the
 * labeled size and manufacturer, and a formatted price. Each row has two click targets, the add
 * button and the whole row. Both call the same optional ItemClickListener with the MallProduct,
 * told apart by the view passed as the second argument. setItems replaces the list and redraws,
 * and a null list counts as empty.
 */
package com.jk.mall.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.MoneyUtils;

import g.w.imageloader.ImageRequest;
import app.ui.recycler.listener.ItemClickListener;

import java.util.List;

public class MallSearchProductsAdapter extends RecyclerView.Adapter<MallSearchProductsAdapter.VH> {

    private List<MallProduct> items;
    private ItemClickListener listener;

    public MallSearchProductsAdapter(List<MallProduct> items, ItemClickListener listener){
        this.items = items;
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_item_search_products, viewGroup, false);
        return new VH(view, viewGroup);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // Every field and both listeners are reset on each bind, so a recycled holder keeps
        // nothing from its previous product.
        final MallProduct product = items.get(position);
        holder.mallProductNameTV.setText(product.getProductName());
        holder.mallProductSizeTV.setText("规格：" + product.getProductSize());
        holder.mallManufacturerTV.setText("厂商：" + product.getManufacturer());
        // The price goes through MoneyUtils.format with a currency sign prefix.
        holder.mallOurPriceTV.setText(MoneyUtils.format("¥", product.getOurPrice()));

        // The button passes holder.mallAddCarIV as the clicked view, while a row tap passes
        // holder.itemView, so one listener can tell the two apart. A tap on the clickable button
        // is handled by the button, not by the row.
        holder.mallAddCarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(holder.parentView, holder.mallAddCarIV, holder, position, product);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(holder.parentView, holder.itemView, holder, position, product);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The default product picture is set as both the placeholder and the error image. The load
        // starts on every bind, so a recycled row gets the new product's picture.
        ImageRequest.with(holder.itemView.getContext())
                .url(product.getProductPic())
                .placeholderResId(R.mipmap.mall_product_default)
                .errorResId(R.mipmap.mall_product_default)
                .into(holder.mallProductPicIV);
    }

    public void setItems(List<MallProduct> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public View parentView;

        @BindView(R2.id.mallProductPicIV)
        public ImageView mallProductPicIV;
        @BindView(R2.id.mallProductNameTV)
        public TextView mallProductNameTV;
        @BindView(R2.id.mallProductSizeTV)
        public TextView mallProductSizeTV;
        @BindView(R2.id.mallManufacturerTV)
        public TextView mallManufacturerTV;
        @BindView(R2.id.mallOurPriceTV)
        public TextView mallOurPriceTV;
        @BindView(R2.id.mallAddCarIV)
        public ImageView mallAddCarIV;

        /**
         * parentView is the RecyclerView the row was created for, passed on as the first listener
         * argument.
         */
        public VH(View itemView, View parentView) {
            super(itemView);
            this.parentView = parentView;
            ButterKnife.bind(this, itemView);
        }

    }

}
