/*
 * Binds each drug of a prescription into a recycled row: a numbered name, the amount with its
 * unit, the packing, and two collapsible text blocks for usage and remark. The expand or collapse
 * state of those blocks is kept per adapter position in two SparseArrays. UseExpandListener writes
 * to them when the user toggles a block, and convert reads them back, so a recycled view reopens
 * in the state of the row it now shows. Text widths are measured once from the first bound views
 * and reused for every later row. setData swaps the whole list and redraws.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.prescription.utils.StringUtils;
import com.ralvonia.medicalinterrogationshell.ui.contract.PrescriptionDetailContract;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class SeePrescriptionDetailAdapter extends CommonAdapter<PrescriptionBean.DrugListBean> {

    /**
     * Expand state of the usage block, keyed by adapter position; positions never toggled have no
     * entry and are read as 0.
     */
    private SparseArray<Integer> usageExpandStates = new SparseArray<>();
    /**
     * Measured width of the usage view, 0 until the first posted layout callback runs; rows bound
     * before that pass 0 to updateForRecyclerView.
     */
    private int usageWidth;
    private SparseArray<Integer> markExpandStates = new SparseArray<>();
    private int markWidth;

    private boolean editable = false;

    private PrescriptionDetailContract.PrescriptionFragmentView fragmentView;

    public SeePrescriptionDetailAdapter(Context context, boolean editable, List<PrescriptionBean.DrugListBean> datas,
                                        int layoutId, PrescriptionDetailContract.PrescriptionFragmentView fragmentView) {
        super(context, layoutId, datas);
        this.editable = editable;

        this.fragmentView = fragmentView;
    }

    @Override
    protected void convert(ViewHolder viewHolder, PrescriptionBean.DrugListBean itemData, int position) {
        // Row numbers are 1-based: position 0 shows "1、".
        viewHolder.setText(R.id.productPositionTV, (position + 1) + "、");
        viewHolder.setText(R.id.productNameTV, TextUtils.isEmpty(itemData.getProductName()) ? "" : itemData.getProductName());

        viewHolder.setVisible(R.id.editNumLL, false);
        viewHolder.setVisible(R.id.amountTV, true);
        if (!TextUtils.isEmpty(String.valueOf(itemData.getAmount()))) {
            // For example, amount 2 with unit "盒" shows "x2盒"; a null or empty unit adds nothing.
            viewHolder.setText(R.id.amountTV, "x" + itemData.getAmount() +
                    (TextUtils.isEmpty(itemData.getUnit()) ? "" : itemData.getUnit()));
        } else {
            viewHolder.setText(R.id.amountTV, "");
        }

        try {
            Integer.parseInt(itemData.getMinAmount());
        } catch (Exception ignored) {
        }
        try {
            Integer.parseInt(itemData.getMaxAmount());
        } catch (Exception ignored) {
        }

        ExpandableTextView usageTV = (ExpandableTextView) viewHolder.getView(R.id.usageTV);
        ExpandableTextView markTV = (ExpandableTextView) viewHolder.getView(R.id.markTV);
        // post defers reading the width until after layout, when getWidth is set. The zero check
        // limits this to the first binds, so all rows share one width.
        if (usageWidth == 0) {
            usageTV.post(() -> usageWidth = usageTV.getWidth());
        }
        if (markWidth == 0) {
            markTV.post(() -> markWidth = markTV.getWidth());
        }
        // The tag carries the current position, so the listener files a toggle under the row the
        // recycled view shows now, not the row it was created for.
        usageTV.setTag(position);
        markTV.setTag(position);
        usageTV.setExpandListener(new UseExpandListener(usageExpandStates));
        markTV.setExpandListener(new UseExpandListener(markExpandStates));
        // A missing entry means the block was never toggled; the calls below turn that into state
        // 0.
        Integer useExpandState = usageExpandStates.get(position);
        Integer markExpandState = markExpandStates.get(position);
        usageTV.updateForRecyclerView(StringUtils.replaceLineBreaks(TextUtils.isEmpty(itemData.getDesInfo()) ? "用法:" : "用法:" + itemData.getDesInfo()),
                usageWidth, useExpandState == null ? 0 : useExpandState);
        markTV.updateForRecyclerView(StringUtils.replaceLineBreaks(TextUtils.isEmpty(itemData.getRemark()) ? "备注:" : "备注:" + itemData.getRemark()),
                markWidth, markExpandState == null ? 0 : markExpandState);

        viewHolder.setText(R.id.packingTV, TextUtils.isEmpty(itemData.getPacking()) ? "规格:" : "规格:" + itemData.getPacking());

        // The usage and remark containers are hidden when their text is empty, even though the
        // text views above are still filled with the bare label.
        viewHolder.setVisible(R.id.usageLL, !TextUtils.isEmpty(itemData.getDesInfo()));
        viewHolder.setVisible(R.id.markLL, !TextUtils.isEmpty(itemData.getRemark()));
    }

    /**
     * Replaces the contents of datas2 with newData; a null or empty list leaves it empty.
     * notifyDataSetChanged then rebinds every row, and the stored expand states stay keyed by
     * position.
     */
    public void setData(List<PrescriptionBean.DrugListBean> newData) {
        datas2.clear();
        if (newData != null && newData.size() > 0) {
            datas2.addAll(newData);
        }

        notifyDataSetChanged();
    }

    private void showLimitToast(int min, int max) {
        ToastUtil.showShort(mContext, "药品购买限制数量为【" + min + " ~ " + max + "】 请重新输入");
    }

    /**
     * When the tiered flag is "1", returns the sale price of the first tier whose minimum amount
     * is at most the drug's amount. With any other flag, no tiers, no match, an empty tier price
     * or an unparsable minimum, it returns ourPrice. For example, amount 5 with tiers of minimum
     * 10 then 3 skips the first and returns the second tier's price, so tier order decides which
     * one wins.
     */
    private String getEffectivePrice(PrescriptionBean.DrugListBean data) {
        String price;
        if (data.getTieredPriceFlag().equals("1")) {
            if (data.getTieredPriceList() != null && data.getTieredPriceList().size() > 0) {
                try {
                    price = "";
                    for (PrescriptionBean.DrugListBean.TieredPriceListBean bean : data.getTieredPriceList()) {
                        if (data.getAmount() >= Integer.parseInt(bean.getMinAmount())) {
                            price = bean.getSalePrice();
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(price)) {
                        return data.getOurPrice();
                    } else {
                        return price;
                    }
                } catch (Exception e) {
                    return data.getOurPrice();
                }
            } else {
                return data.getOurPrice();
            }
        } else {
            return data.getOurPrice();
        }
    }

    /**
     * Records an ExpandableTextView's state into the given SparseArray, under the position stored
     * in its tag, on both expand and shrink; views without an Integer tag are ignored.
     */
    private class UseExpandListener implements ExpandableTextView.OnExpandListener {

        private SparseArray<Integer> states;

        public UseExpandListener(SparseArray<Integer> states) {
            this.states = states;
        }

        @Override
        public void onExpand(ExpandableTextView view) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof Integer) {
                this.states.put((int) tag, view.getExpandState());
            }
        }

        @Override
        public void onShrink(ExpandableTextView view) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof Integer) {
                this.states.put((int) tag, view.getExpandState());
            }
        }
    }
}
