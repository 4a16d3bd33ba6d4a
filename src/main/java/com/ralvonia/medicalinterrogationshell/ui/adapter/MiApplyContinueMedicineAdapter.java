/*
 * Lists medicines for a continued-medicine request, each row with a name, a spec and an editable
 * quantity kept between MIN_AMOUNT and MAX_AMOUNT. The plus and minus buttons change the quantity
 * by one, and a tap on the count opens a dialog for direct entry. Every change writes the new
 * amount back into the row's DrugInfoDeliver and then redraws the count views. Each click is
 * reported to the Sensors Data tracker after it is handled.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DrugInfoDeliver;
import com.ralvonia.medicalinterrogation.ui.dialog.MiSetProductNumDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class MiApplyContinueMedicineAdapter extends BaseListAdapter<DrugInfoDeliver> {
    private static final int MAX_AMOUNT = 200; //最大限购数量
    private static final int MIN_AMOUNT = 0; //最小显示限购数量

    public MiApplyContinueMedicineAdapter(Context context, List<DrugInfoDeliver> goodsList) {
        super(context, R.layout.mi_recycle_item_medicine, goodsList);
    }

    @Override
    public void convert(BaseViewHolder holder, DrugInfoDeliver deliver, int pos) {
        holder.setText(R.id.productNameTV, TextUtils.isEmpty(deliver.getProductName()) ? "" : deliver.getProductName());
        // A missing spec still shows the bare "规格:" label, so every row has the same layout.
        holder.setText(R.id.packingTV, !TextUtils.isEmpty(deliver.getPacking()) ? "规格:" + deliver.getPacking() : "规格:");
        bindCountViews(holder, deliver);
        holder.setOnClickListener(R.id.addIV, view -> onAddClick(deliver, holder, view));
        holder.setOnClickListener(R.id.minusIV, view -> onMinusClick(deliver, holder, view));
        holder.setOnClickListener(R.id.productCountTV, view -> onCountClick(deliver, holder, view));
    }

    /**
     * 加号点击事件
     */
    @SensorsDataInstrumented
    private void onAddClick(DrugInfoDeliver deliver, BaseViewHolder holder, View v) {
        if (deliver.getAmountInt() < MAX_AMOUNT) {
            // The amount is stored as a string, so the incremented int is turned back into text.
            // At 199 a tap gives 200; at 200 the guard ignores the tap.
            deliver.setAmount("" + (deliver.getAmountInt() + 1));
            bindCountViews(holder, deliver);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 减号点击事件
     */
    @SensorsDataInstrumented
    private void onMinusClick(DrugInfoDeliver deliver, BaseViewHolder holder, View v) {
        // At 0 the tap is ignored, so this button never makes the quantity negative.
        if (deliver.getAmountInt() > MIN_AMOUNT) {
            deliver.setAmount("" + (deliver.getAmountInt() - 1));
            bindCountViews(holder, deliver);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 数量点击事件
     */
    @SensorsDataInstrumented
    private void onCountClick(DrugInfoDeliver deliver, BaseViewHolder holder, View v) {
        new MiSetProductNumDialog(context) {
            @Override
            public void onConfirm(Dialog dialog, String number) {
                try {
                    // The input is parsed and checked against the inclusive range 0 to 200. For
                    // "250" or "abc" the limit toast is shown and the amount is left unchanged.
                    // The dialog is dismissed in both branches.
                    int tmpInt = Integer.parseInt(number);
                    if (tmpInt <= MAX_AMOUNT && tmpInt >= MIN_AMOUNT) {
                        // The raw input string is stored, not the parsed int, so "007" is saved as
                        // typed.
                        deliver.setAmount(number);
                        bindCountViews(holder, deliver);
                    } else {
                        //提示商品限购
                        showLimitError(MIN_AMOUNT, MAX_AMOUNT);
                    }
                    dialog.dismiss();
                } catch (NumberFormatException error) {
                    //提示商品限购
                    showLimitError(MIN_AMOUNT, MAX_AMOUNT);
                    dialog.dismiss();
                }
            }
        }.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 商品限购提示
     */
    private void showLimitError(int min, int max) {
        String legalError = "药品购买限制数量为【" + min + " ~ " + max + "】 请重新输入";
        ToastUtils.showToast(context, legalError);
    }

    /**
     * 绑定数字变化之后的各个视图内容
     */
    private void bindCountViews(BaseViewHolder holder, DrugInfoDeliver data) {
        // At the range ends the icons switch to their disabled images, so 200 greys out plus and 0
        // greys out minus. The click handlers still run there but change nothing.
        holder.setText(R.id.productCountTV, data.getAmount() + "");
        holder.setImageResource(R.id.addIV, data.getAmountInt() >= MAX_AMOUNT ? R.mipmap.mi_icon_add_disable : R.mipmap.mi_icon_add);
        holder.setImageResource(R.id.minusIV, data.getAmountInt() <= MIN_AMOUNT ? R.mipmap.mi_icon_minus_disable : R.mipmap.mi_icon_minus_continue);
    }

    public void refreshItems(List<DrugInfoDeliver> list) {
        // The adapter's data list is emptied in place, so a null or empty argument leaves no rows.
        data.clear();
        if (list != null && list.size() > 0) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
}
