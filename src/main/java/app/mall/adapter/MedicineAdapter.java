/*
 * Shows medicine search results as rows with image, name, packing, manufacturer and price. addData
 * appends a page of results and setData replaces the contents, and both work on the data list
 * inherited from the base adapter and then redraw.
 */
package app.mall.adapter;

import android.content.Context;

import com.jk.mall.R;
import com.jk.mall.model.MallMedicine;

import app.util.MoneyUtils;

import g.w.imageloader.ImageRequest;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MedicineAdapter extends BaseListAdapter<MallMedicine> {
    public MedicineAdapter(Context context, List<MallMedicine> list) {
        super(context, R.layout.mall_item_drug, list);
    }

    @Override
    public void addData(List<MallMedicine> list) {
        // Null or empty pages are ignored with no redraw, and the backing list is created here if
        // it is still null.
        if (list != null && list.size()>0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(List<MallMedicine> list) {
        // A null list keeps the current items but still triggers a redraw.
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MallMedicine medicine, int i) {
        // The image request takes its context from the row's own view.
        ImageRequest.with(baseViewHolder.getConvertView().getContext())
                .url(medicine.getProductImageUrl())
                .errorResId(R.mipmap.img_search_medicine_default)
                .placeholderResId(R.mipmap.img_search_medicine_default)
                .into(baseViewHolder.getImageView(R.id.medicinePicIV));
        baseViewHolder.setText(R.id.medicineNameTV,medicine.getProductName());
        // Packing and manufacturer get fixed label prefixes, so an item with no value still shows
        // the label.
        baseViewHolder.setText(R.id.packingTV,"规格：" + medicine.getPacking());
        baseViewHolder.setText(R.id.manufacturerTV,"生产厂家：" + medicine.getManufacturer());
        baseViewHolder.setText(R.id.medicinePriceTV, MoneyUtils.formatPrice("￥",medicine.getOurPrice()));

    }


}
