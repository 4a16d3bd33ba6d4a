/*
 * Shows prescription drug lines with a 1-based number, name, amount with unit, specification, and
 * usage and remark texts. The usage and remark texts are ExpandableTextView widgets whose expanded
 * or collapsed state is remembered per position in two SparseArrays. An ExpandStateListener stores
 * a view's state under the position held in its tag, and convert reads it back on the next bind,
 * so a recycled view reopens in whatever state the user left that row. The text widths are
 * measured once from the first laid-out views through post and cached in fields.
 */
package app.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;

import app.analytics.FormatUtils;
import app.interrogation.callback.InterrogationCallbacks;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import app.util.ToastUtils;

import java.util.List;

public class DrugListAdapter extends BaseListAdapter<PrescriptionBean.DrugListBean> {

    private InterrogationCallbacks.CouponView couponView;
    private boolean enabled = false;

    public DrugListAdapter(Context context, boolean enabled, List<PrescriptionBean.DrugListBean> data, int layoutId, InterrogationCallbacks.CouponView couponView) {
        super(context, layoutId, data);
        this.enabled = enabled;
        this.couponView = couponView;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PrescriptionBean.DrugListBean bean, int position) {
        // For example, position 0 shows "1、".
        baseViewHolder.setText(R.id.productPositionTV, (position + 1) + "、");
        baseViewHolder.setText(R.id.productNameTV, TextUtils.isEmpty(bean.getProductName()) ? "" : bean.getProductName());
        // The amount editor is hidden here and the read-only amount is shown in its place.
        baseViewHolder.setVisible(R.id.editNumLL, false);
        baseViewHolder.setVisible(R.id.amountTV, true);

        if (!TextUtils.isEmpty(String.valueOf(bean.getAmount()))) {
            // For example, an amount of 2 with unit "盒" shows "x2盒"; an empty unit adds nothing.
            baseViewHolder.setText(R.id.amountTV, "x" + bean.getAmount() + (TextUtils.isEmpty(bean.getUnit()) ? "" : bean.getUnit()));
        } else {
            baseViewHolder.setText(R.id.amountTV, "");
        }

        try {
            Integer.parseInt(bean.getMinAmount());
        } catch (Exception e) {

        }
        try {
            Integer.parseInt(bean.getMaxAmount());
        } catch (Exception e) {

        }

        ExpandableTextView usageTV = (ExpandableTextView) baseViewHolder.getView(R.id.usageTV);
        ExpandableTextView markTV = (ExpandableTextView) baseViewHolder.getView(R.id.markTV);

        // The widths stay 0 until the first bound views are laid out. post defers the read until
        // after layout, and once a width is set it is reused for every row, so rows bound before
        // that are updated with width 0.
        if(usageWidth == 0){
            usageTV.post(() -> saveUsageWidth(usageTV));
        }
        if(markWidth == 0){
            markTV.post(() -> saveMarkWidth(markTV));
        }

        // The tag ties the view to this row's position so ExpandStateListener stores state for the
        // right row after recycling.
        usageTV.setTag(position);
        markTV.setTag(position);

        // A new listener is created on each bind, but every listener shares the adapter-level
        // state maps.
        usageTV.setExpandListener(new ExpandStateListener(usageExpandStates));
        markTV.setExpandListener(new ExpandStateListener(markExpandStates));

        // A missing entry means the row was never toggled, and it is treated as state 0.
        Integer usageExpandState = usageExpandStates.get(position);
        Integer markExpandState = markExpandStates.get(position);

        String usageStr = TextUtils.isEmpty(bean.getDesInfo()) ? "用法:" : "用法:" + bean.getDesInfo();
        usageStr = FormatUtils.stripLineBreaks(usageStr);
        // When showSig is false the whole text becomes empty, label prefix included.
        usageStr = applySignatureVisibility(bean.isShowSig(),usageStr);
        usageTV.updateForRecyclerView(usageStr, usageWidth,usageExpandState == null ? 0 : usageExpandState);

        String markStr = TextUtils.isEmpty(bean.getRemark()) ? "备注:" : "备注:" + bean.getRemark();
        markStr = FormatUtils.stripLineBreaks(markStr);
        markStr = applySignatureVisibility(bean.isShowSig(),markStr);
        markTV.updateForRecyclerView(markStr, markWidth,markExpandState == null ? 0 : markExpandState);

        baseViewHolder.setText(R.id.packingTV, TextUtils.isEmpty(bean.getPacking()) ? "规格:" : "规格:" + bean.getPacking());
        // These sections are hidden based on the raw fields being empty, because the texts built
        // above always carry a label.
        baseViewHolder.setVisible(R.id.usageLL, !TextUtils.isEmpty(bean.getDesInfo()));
        baseViewHolder.setVisible(R.id.markLL, !TextUtils.isEmpty(bean.getRemark()));
    }

    /**
     * With flag "1", returns the sale price of the first tier, in list order, whose minAmount is
     * at or below the amount. For example, amount 5 with tiers of min 10 and then min 3 picks the
     * second tier. It returns ourPrice when there are no tiers, when no tier matches, or when a
     * minAmount fails to parse, since the exception ends the search. Any other flag returns
     * ourPrice directly.
     */
    private String getDisplayPrice(PrescriptionBean.DrugListBean bean) {
        if (bean.getTieredPriceFlag().equals("1")) {
            if (bean.getTieredPriceList() == null || bean.getTieredPriceList().size() <= 0) {
                return bean.getOurPrice();
            }
            String selectTieredPrice = "";
            try {
                for (PrescriptionBean.DrugListBean.TieredPriceListBean item : bean.getTieredPriceList()) {
                    if (bean.getAmount() >= Integer.parseInt(item.getMinAmount())) {
                        selectTieredPrice = item.getSalePrice();
                        break;
                    }
                }
            } catch (Exception e) {

            }
            return TextUtils.isEmpty(selectTieredPrice) ? bean.getOurPrice() : selectTieredPrice;
        } else {
            return bean.getOurPrice();
        }
    }

    public void replaceData(List<PrescriptionBean.DrugListBean> drugListBeans) {
        // A null or empty list leaves data empty. The items are copied into the existing list. The
        // expand-state maps are cleared.
        data.clear();
        // Clearing the states keeps the old positions' expansion from carrying over to the new
        // items.
        usageExpandStates.clear();
        markExpandStates.clear();
        if (drugListBeans != null && drugListBeans.size() > 0) {
            data.addAll(drugListBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps a position to its usage-text expand state; entries persist until replaceData.
     */
    private SparseArray<Integer> usageExpandStates = new SparseArray<>();

    private SparseArray<Integer> markExpandStates = new SparseArray<>();

    /**
     * Width of the usage view once laid out; 0 means not yet measured.
     */
    private int usageWidth;

    private int markWidth;

    /**
     * Views whose tag is missing or is not an Integer are ignored, so only views tagged in convert
     * record state.
     */
    public class ExpandStateListener implements ExpandableTextView.OnExpandListener {

        private SparseArray<Integer> mExpandStates;

        public ExpandStateListener(SparseArray<Integer> expandStates) {
            this.mExpandStates = expandStates;
        }

        @Override
        public void onExpand(ExpandableTextView textView) {
            Object tag = textView.getTag();
            if (tag != null && tag instanceof Integer) {
                mExpandStates.put((Integer) tag, textView.getExpandState());
            }
        }

        @Override
        public void onShrink(ExpandableTextView textView) {
            Object tag = textView.getTag();
            if (tag != null && tag instanceof Integer) {
                mExpandStates.put((Integer) tag, textView.getExpandState());
            }
        }
    }

    private void saveUsageWidth(ExpandableTextView usageTV){
        usageWidth = usageTV.getWidth();
    }

    private void saveMarkWidth(ExpandableTextView markTV){
        markWidth = markTV.getWidth();
    }

    /**
     * Builds the allowed range into the message and shows it as a toast; for example, 1 and 5 give
     * "【1 ~ 5】".
     */
    private void showPurchaseLimitToast(int minAmount,int maxAmount) {
        String msg = "药品购买限制数量为【" + minAmount + " ~ " + maxAmount + "】 请重新输入";
        ToastUtils.show(context, msg);
    }

    /**
     * Returns the content unchanged when isShowSig is true, otherwise an empty string.
     */
    private String applySignatureVisibility(boolean isShowSig,String content){
        return isShowSig ? content : "";
    }
}
