/*
 * Lists recommended prescription drugs, numbering each name from 1 and showing its packing. When
 * displayMode is 1 it also shows a formatted price and an "x" quantity; any other mode hides both.
 */
package app.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;

import app.analytics.PriceFormatter;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class PrescriptionAdapter extends BaseListAdapter<MiRecommendedMedicineUsedList.Drug> {
    //1：显示金额和数量；其他：不显示
    private int displayMode;

    public PrescriptionAdapter(Context context, List<MiRecommendedMedicineUsedList.Drug> list, int displayMode) {
        super(context, R.layout.mi_prescription_content_item, list);
        this.displayMode = displayMode;
    }

    @Override
    public void convert(BaseViewHolder holder, MiRecommendedMedicineUsedList.Drug item, int position) {
        // Numbering starts at one, so position 0 shows "1." followed by the product name.
        holder.setText(R.id.tv_prescription_drug_name, (position + 1) + "." + item.productName);
        holder.setText(R.id.tv_prescription_drug_pack, "规格：" + item.packing);

        TextView priceTV = holder.getView(R.id.priceTV);
        TextView amountTV = holder.getView(R.id.amountTV);
        // Only mode 1 shows the two fields. They are hidden with GONE, so they take no space in
        // other modes.
        if (displayMode == 1) {
            priceTV.setVisibility(View.VISIBLE);
            amountTV.setVisibility(View.VISIBLE);
            priceTV.setText(PriceFormatter.formatYuanWithSymbol(item.ourPrice));
            // An amount of 2 shows as "x2".
            amountTV.setText("x" + item.amount);
        } else {
            priceTV.setVisibility(View.GONE);
            amountTV.setVisibility(View.GONE);
        }
    }
}
