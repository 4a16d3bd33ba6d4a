/*
 * Lists medicines from a search with image, name, packing, maker and price, and updates its rows
 * through datas2. addDatas appends a page, and setDatas swaps the contents in place.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;

import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.model.MallMedicine;

import java.util.ArrayList;
import java.util.List;

public class MallSearchDrugAdapter extends CommonAdapter<MallMedicine> {

    public MallSearchDrugAdapter(Context context, List<MallMedicine> datas) {
        super(context, R.layout.mall_item_drug, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MallMedicine medicine, int position) {
        // Glide is tied to the row view's context rather than to the adapter's.
        Glide.with(holder.getConvertView().getContext())
                .load(medicine.getProductImageUrl())
                .error(R.mipmap.img_search_medicine_default)
                .placeholder(R.mipmap.img_search_medicine_default)
                .into(holder.getImageView(R.id.medicinePicIV));
        holder.setText(R.id.medicineNameTV, medicine.getProductName());
        holder.setText(R.id.packingTV, "规格：" + medicine.getPacking());
        holder.setText(R.id.manufacturerTV, "生产厂家：" + medicine.getManufacturer());
        holder.setText(R.id.medicinePriceTV, StringUtils.formatPrice("￥", medicine.getOurPrice()));
    }

    @Override
    public void addDatas(List<MallMedicine> medicines) {
        // A null or empty batch is ignored and causes no redraw.
        if (medicines != null && medicines.size() > 0) {
            // Creates the list on the first append if none exists yet.
            if (datas2 == null) {
                datas2 = new ArrayList<>();
            }
            datas2.addAll(medicines);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setDatas(List<MallMedicine> datas) {
        if (datas != null) {
            // Clears and refills the existing list instead of replacing it, so anything holding
            // that list sees the new items; a null argument keeps the old items but still redraws.
            this.datas2.clear();
            this.datas2.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
