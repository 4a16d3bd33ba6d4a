/*
 * Shows a drug list as a two-column grid. Each cell shows the product name and either a starred
 * unit or an amount with its unit, and rows of two alternate tint. A list with an odd count gets
 * one empty CNDrug appended so the last row is full. This padding happens both in the constructor
 * and in setDatas.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.net.model.CNDrug;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 两列
 */
public class MiChineseMedicineAdapter extends CommonAdapter<CNDrug> {

    /**
     * Defaults to the starred form; only the two-argument setDatas changes it.
     */
    private boolean useStarUnit = true;

    public MiChineseMedicineAdapter(Context context, List<CNDrug> lists) {
        super(context, R.layout.mi_item_chinese_medicine_list, lists);
        datas2 = padToEvenCount(lists);
    }

    private List<CNDrug> padToEvenCount(List<CNDrug> datas2) {
        if (datas2 != null && datas2.size() % 2 == 1) {
            CNDrug cnDrug = new CNDrug();
            // The padding is added to a copy, so the caller's list keeps its odd length; even or
            // null lists are returned as they are.
            datas2 = new ArrayList<>(datas2);
            datas2.add(cnDrug);
        }
        return datas2;
    }

    private String formatAmount(CNDrug cnDrug) {
        // An amount of 10 with unit "g" gives "10g"; a null amount gives null whatever the unit.
        Integer amount = cnDrug.getAmount();
        String unit = null;
        if (amount != null) {
            unit = String.valueOf(amount);
            if (!TextUtils.isEmpty(cnDrug.getUnit())) {
                unit += cnDrug.getUnit();
            }
        }
        return unit;
    }

    @Override
    public void setDatas(List<CNDrug> datas2) {
        datas2 = padToEvenCount(datas2);
        super.setDatas(datas2);
    }

    public void setDatas(boolean useStarUnit, List<CNDrug> datas) {
        // Set before the data, so the rebinding that setDatas triggers already uses the new mode.
        this.useStarUnit = useStarUnit;
        setDatas(datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CNDrug item, int position) {
        String unit = "";
        if (useStarUnit) {
            unit = formatStarUnit(item);
        } else {
            unit = formatAmount(item);
        }
        viewHolder.setText(R.id.drugNameTV, item.getProductName());
        viewHolder.setText(R.id.unitTV, unit);
        // The tint follows the position, tinting rows of two in turn:
        // positions 0–1 tinted, 2–3 white, 4–5 tinted.
        if ((position / 2) % 2 == 0) {
            viewHolder.setBackgroundColor(R.id.itemView, mContext.getResources().getColor(R.color.mi_color_ECF7FF));
        } else {
            viewHolder.setBackgroundColor(R.id.itemView, mContext.getResources().getColor(R.color.white));
        }
    }

    private String formatStarUnit(CNDrug cnDrug) {
        String unit = null;
        if (!TextUtils.isEmpty(cnDrug.getUnit())) {
            // Unit "g" becomes "*g"; with no unit the text is null.
            unit = "*" + cnDrug.getUnit();
        }
        return unit;
    }
}
