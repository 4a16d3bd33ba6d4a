/*
 * Lists Chinese medicines in pairs, padding an odd-length list with one empty drug so every row of
 * two is complete. Each cell shows the drug name and either "*" plus its unit or its amount
 * followed by the unit, chosen by showUnit. Backgrounds alternate by pairs of positions.
 * setShowUnitAndData switches the display mode and reloads the data in one call.
 */
package app.pay.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.net.model.CNDrug;
import com.ralvonia.medicalinterrogationshell.R;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MedicineAdapter extends BaseListAdapter<CNDrug> {
    /**
     * Recomputed from the position on every bind. setData resets it to true.
     */
    private boolean highlightRow = true;
    /**
     * When true, cells show "*" plus the unit; when false, they show the amount followed by the
     * unit.
     */
    private boolean showUnit = true;

    public MedicineAdapter(Context context, List<CNDrug> list) {
        super(context, R.layout.mi_item_chinese_medicine_list, list);
        // Replaces the list the base class just stored with the padded one, so an odd initial list
        // also gets its blank cell.
        data = appendPlaceholder(list);
    }

    @Override
    public void setData(List<CNDrug> data) {
        highlightRow = true;
        super.setData(appendPlaceholder(data));
    }

    // 数量为奇数时补一个空项
    private List<CNDrug> appendPlaceholder(List<CNDrug> data) {
        // With 5 drugs this returns a copy with 6 entries, the last one empty. Null or even-length
        // lists are returned as given, and the caller's list is never modified.
        if (data != null && data.size() % 2 == 1) {
            CNDrug drug = new CNDrug();
            List<CNDrug> newList = new ArrayList<>(data);
            newList.add(drug);
            return newList;
        }
        return data;
    }

    @Override
    public void convert(BaseViewHolder holder, CNDrug item, int position) {
        // The padding item goes through the same formatting, so its unit cell gets whatever these
        // helpers return for an empty drug.
        String unit = null;

        if (showUnit) {
            unit = formatUnit(item);
        } else {
            unit = formatAmount(item);
        }

        holder.setText(R.id.drugNameTV, item.getProductName());
        holder.setText(R.id.unitTV, unit);

        // The colour follows this position's row pair, so rows 0-1 are highlighted, 2-3 are not, and so on.
        highlightRow = (position / 2) % 2 == 0;
        if (highlightRow) {
            highlightRow = (position % 2) == 0;
            holder.setBackgroundColor(R.id.itemView, context.getResources().getColor(R.color.mi_color_ECF7FF));
        } else {
            highlightRow = (position % 2) == 1;
            holder.setBackgroundColor(R.id.itemView, context.getResources().getColor(R.color.white));
        }

    }

    /**
     * An empty unit gives null rather than a lone "*".
     */
    private String formatUnit(CNDrug cnDrug) {
        if (!TextUtils.isEmpty(cnDrug.getUnit())) {
            return "*" + cnDrug.getUnit();
        }
        return null;
    }

    /**
     * An amount of 10 with unit "g" gives "10g". A null amount gives null even when a unit is set.
     */
    private String formatAmount(CNDrug cnDrug) {
        String amount = null;
        if (cnDrug.getAmount() != null) {
            amount = String.valueOf(cnDrug.getAmount());
            if (!TextUtils.isEmpty(cnDrug.getUnit())) {
                amount += cnDrug.getUnit();
            }
        }
        return amount;
    }

    /**
     * 设置显示的字符以及数据
     *
     * @param showUnit  是否显示规格，false为显示量
     */
    public void setShowUnitAndData(boolean showUnit, List<CNDrug> cnDrugIds) {
        this.showUnit = showUnit;
        setData(cnDrugIds);
    }
}
