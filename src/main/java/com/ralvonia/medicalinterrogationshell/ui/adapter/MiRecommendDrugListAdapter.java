/*
 * Binds one drug row of a recommended prescription in the nested drug list that
 * MiRecommendMedListAdapter builds for each prescription, using the mi_prescription_content_item
 * layout; the mode given at construction decides whether price and quantity appear.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogation.utils.PriceUtils;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class MiRecommendDrugListAdapter extends CommonAdapter<MiRecommendedMedicineUsedList.Drug> {

    /**
     * Passed down from the parent list's mode; only the value 1 shows price and quantity.
     */
    private int mode;

    protected MiRecommendDrugListAdapter(Context context, List<MiRecommendedMedicineUsedList.Drug> datas, int mode) {
        super(context, R.layout.mi_prescription_content_item, datas);
        this.mode = mode;
    }

    @Override
    protected void convert(ViewHolder holder, MiRecommendedMedicineUsedList.Drug drug, int position) {
        // Numbers rows from 1, so position 0 with productName Aspirin reads 1.Aspirin.
        holder.setText(R.id.tv_prescription_drug_name, (position + 1) + ("." + drug.productName));
        holder.setText(R.id.tv_prescription_drug_pack, "规格：" + drug.packing);

        TextView priceTV = (TextView) holder.getView(R.id.priceTV);
        TextView amountTV = (TextView) holder.getView(R.id.amountTV);

        if (mode == 1) {
            priceTV.setVisibility(View.VISIBLE);
            amountTV.setVisibility(View.VISIBLE);

            priceTV.setText(PriceUtils.formatPrice(drug.ourPrice));
            amountTV.setText("x" + drug.amount);
        } else {
            // The views are hidden here and not just left alone, so a recycled row that once
            // showed a price does not keep it.
            priceTV.setVisibility(View.GONE);
            amountTV.setVisibility(View.GONE);
        }
    }

}
