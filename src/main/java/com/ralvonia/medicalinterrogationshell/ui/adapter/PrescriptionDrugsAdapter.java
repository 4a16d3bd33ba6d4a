/*
 * Shows one row per drug in a prescription, either read-only or with controls that change each
 * drug's quantity between its minimum and maximum. Each bind fills the row from a DrugListBean and
 * wires the plus and minus buttons as debounced RxBinding click streams; tapping the count opens a
 * quantity dialog. Every change is written straight into the bean held in drugList. Once a change
 * settles, resolvePrice recomputes the price (tiered or plain) and the CouponView listener clears
 * its coupon. Expand states of the usage and remark texts are kept per position, so recycled rows
 * restore them.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.ui.dialog.MiSetProductNumDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.AnalyticsEvents;
import app.analytics.FormatUtils;
import app.analytics.PriceFormatter;
import app.interrogation.callback.InterrogationCallbacks;
import app.util.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PrescriptionDrugsAdapter extends RecyclerView.Adapter<PrescriptionDrugsAdapter.ViewHolder> {

    /**
     * The caller's list, stored as passed; quantities edited in rows are written into these beans.
     */
    private List<PrescriptionBean.DrugListBean> drugList;
    private Context context;
    /**
     * Optional. It is set through setActionListener, and every use checks it for null.
     */
    private InterrogationCallbacks.InterrogationNavigation actionListener;
    /**
     * Called through clearCoupon after every settled quantity change without a null check, so it
     * must not be null.
     */
    private InterrogationCallbacks.CouponView changeListener;
    /**
     * Measured widths of the usage and remark views, handed to ExpandableTextView when it lays out
     * text for a recycled row; both stay 0 until measured.
     */
    private int useTextWidth;
    private int desTextWidth;
    /**
     * Expand state per adapter position, filled by ExpandStateListener and read back on bind; a
     * missing key is treated as state 0.
     */
    private SparseArray<Integer> useExpandStates = new SparseArray<>();
    private SparseArray<Integer> desExpandStates = new SparseArray<>();
    /**
     * True shows the plus/minus controls and accepts changes; false shows only the fixed "x amount
     * unit" text.
     */
    private boolean editable;

    public PrescriptionDrugsAdapter(Context context, boolean editable,
                                    List<PrescriptionBean.DrugListBean> drugList,
                                    InterrogationCallbacks.CouponView changeListener) {
        this.context = context;
        this.editable = editable;
        this.drugList = drugList;
        this.changeListener = changeListener;
    }

    @Override
    public PrescriptionDrugsAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mi_item_prescription_drugs, parent, false);
        return new PrescriptionDrugsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PrescriptionBean.DrugListBean bean = drugList.get(position);

        // Width is unknown until the view is laid out, so it is read in a posted runnable. Rows
        // bound before that runnable runs pass 0 as the width.
        if (useTextWidth == 0) {
            holder.mTvUse.post(new Runnable() {
                @Override
                public void run() {
                    useTextWidth = holder.mTvUse.getWidth();
                }
            });
        }
        if (desTextWidth == 0) {
            holder.mTvDes.post(new Runnable() {
                @Override
                public void run() {
                    desTextWidth = holder.mTvDes.getWidth();
                }
            });
        }

        // Position tags tell ExpandStateListener which slot of the state arrays to update when a
        // view is expanded or shrunk.
        holder.mTvUse.setTag(position);
        holder.mTvUseTitle.setTag(position);
        holder.mTvDes.setTag(position);
        holder.mTvDesTitle.setTag(position);

        // A new listener is attached on each bind, but both write into the adapter-wide arrays, so
        // the state survives recycling.
        holder.mTvUse.setExpandListener(new ExpandStateListener(useExpandStates));
        holder.mTvDes.setExpandListener(new ExpandStateListener(desExpandStates));
        Integer useExpandState = useExpandStates.get(position);
        Integer desExpandState = desExpandStates.get(position);

        // When isShowSig is false, the title and body both become empty strings, which blanks the
        // usage and remark text while the views remain.
        holder.mTvUseTitle.setText(textIfShown(bean.isShowSig(), "用法:"));
        String useStr = textIfShown(bean.isShowSig(), FormatUtils.emptyIfNull(bean.getDesInfo()));
        holder.mTvUse.updateForRecyclerView(useStr, useTextWidth, useExpandState == null ? 0 : useExpandState);

        holder.mTvDesTitle.setText(textIfShown(bean.isShowSig(), "备注:"));
        String desStr = textIfShown(bean.isShowSig(), FormatUtils.emptyIfNull(bean.getRemark()));
        holder.mTvDes.updateForRecyclerView(desStr, desTextWidth, desExpandState == null ? 0 : desExpandState);

        holder.mTvName.setText(bean.getProductName());
        // The displayed price depends on the current amount when tiered pricing is on; see
        // resolvePrice.
        holder.mTvPrice.setText(PriceFormatter.formatYuanWithSymbol(resolvePrice(bean)));

        if (editable) {
            holder.mTvNum.setVisibility(View.GONE);
            holder.editNumLL.setVisibility(View.VISIBLE);
        } else {
            holder.mTvNum.setVisibility(View.VISIBLE);
            holder.editNumLL.setVisibility(View.GONE);
        }

        // Null or unparseable limits fall back to 0. For example, a non-numeric max gives
        // maxAmount1 = 0, so any non-negative amount counts as at the maximum: the plus icon shows
        // disabled and plus taps return early.
        int minAmount = 0;
        try {
            minAmount = Integer.parseInt(bean.getMinAmount());
        } catch (Exception exception) {
        }
        // Final copies are needed because the click lambdas and the dialog capture them.
        final int minAmount1 = minAmount;
        int maxAmount = 0;
        try {
            maxAmount = Integer.parseInt(bean.getMaxAmount());
        } catch (Exception exception) {
        }
        final int maxAmount1 = maxAmount;
        holder.productCountTV.setText(bean.getAmount() + "");
        holder.mTvNum.setText("x" + bean.getAmount() + FormatUtils.emptyIfNull(bean.getUnit()));
        holder.mTvSpecification.setText(bean.getPacking());
        // Icons show whether a limit is reached. For example, with min 1, max 5 and amount 5, plus
        // is disabled and minus is enabled.
        holder.addIV.setImageResource(bean.getAmount() >= maxAmount1 ? R.mipmap.mi_icon_add_disable : R.mipmap.mi_icon_add);
        holder.minusIV.setImageResource(bean.getAmount() <= minAmount1 ? R.mipmap.mi_icon_minus_disable : R.mipmap.mi_icon_minus);
        // 加号
        unsubscribeTag(holder.addIV);
        unsubscribeTag(holder.minusIV);
        // The Subscription returned by subscribe is kept as the view's tag so the unsubscribeTag
        // calls above can cancel it on the next bind. A recycled holder therefore stops updating
        // the bean it showed before.
        holder.addIV.setTag(RxView.clicks(holder.addIV).doOnNext((Action1<Void>) aVoid -> {  //防抖
            // doOnNext runs on every tap, so the count and icons change at once; only the work
            // after debounce waits. For example, three taps 200 ms apart raise the amount by three
            // immediately. Then, 500 ms after the last tap, the price is recomputed, one analytics
            // event is sent and the coupon is cleared once.
            if (actionListener != null) {
                actionListener.navigateToPay();
            }
            if (editable) {
                // At the maximum the amount is left alone, but returning from doOnNext does not
                // drop the event, so the debounced refresh below still runs.
                if (bean.getAmount() >= maxAmount1) {
                    return;
                }
                bean.setAmount(bean.getAmount() + 1);
                holder.addIV.setImageResource(bean.getAmount() >= maxAmount1 ? R.mipmap.mi_icon_add_disable : R.mipmap.mi_icon_add);
                holder.minusIV.setImageResource(bean.getAmount() <= minAmount1 ? R.mipmap.mi_icon_minus_disable : R.mipmap.mi_icon_minus);
                holder.productCountTV.setText(bean.getAmount() + "");
            }
        }).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            // observeOn moves the debounced event, which debounce emits on a timer thread, back to
            // the main thread before any view is touched.
            AnalyticsEvents.trackPrescriptionApplyOperation("加");
            holder.mTvPrice.setText(PriceFormatter.formatYuanWithSymbol(resolvePrice(bean)));
            changeListener.clearCoupon();
        }));

        //减号
        holder.minusIV.setTag(RxView.clicks(holder.minusIV)
                .doOnNext((Action1<Void>) aVoid -> {
                    if (actionListener != null) {
                        actionListener.navigateBack();
                    }
                    if (editable) {
                        // Same guard as plus: at the minimum the amount stays, yet the debounced
                        // price refresh and coupon clear still follow.
                        if (bean.getAmount() <= minAmount1) {
                            return;
                        }
                        bean.setAmount(bean.getAmount() - 1);
                        holder.addIV.setImageResource(bean.getAmount() >= maxAmount1 ? R.mipmap.mi_icon_add_disable : R.mipmap.mi_icon_add);
                        holder.minusIV.setImageResource(bean.getAmount() <= minAmount1 ? R.mipmap.mi_icon_minus_disable : R.mipmap.mi_icon_minus);
                        holder.productCountTV.setText(bean.getAmount() + "");
                    }
                })
                .debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            AnalyticsEvents.trackPrescriptionApplyOperation("减");
            holder.mTvPrice.setText(PriceFormatter.formatYuanWithSymbol(resolvePrice(bean)));
            changeListener.clearCoupon();

        }));

        // Tapping the count opens the entry dialog only when editable; the click is reported to
        // analytics either way.
        holder.productCountTV.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (editable) {
                    if (actionListener != null) {
                        actionListener.navigateToCart();
                    }
                    new MiSetProductNumDialog(context) {
                        @Override
                        public void onConfirm(Dialog dialog, String num) {
                            // Input that is not an integer, or lies outside min to max, leaves the
                            // amount unchanged and shows the range toast. For example, with min 1
                            // and max 5, entering 8 or "abc" both report "1 ~ 5". The dialog is
                            // dismissed in every case.
                            try {
                                int current = Integer.parseInt(num);
                                if (current > maxAmount1 || current < minAmount1) {
                                    showQuantityRangeToast(minAmount1, maxAmount1);
                                } else {
                                    // Unlike the buttons, this path updates the price and clears
                                    // the coupon at once, with no debounce and no analytics event.
                                    bean.setAmount(current);
                                    holder.productCountTV.setText(bean.getAmount() + "");
                                    holder.mTvPrice.setText(PriceFormatter.formatYuanWithSymbol(resolvePrice(bean)));
                                    changeListener.clearCoupon();

                                    holder.addIV.setImageResource(bean.getAmount() >= maxAmount1 ? R.mipmap.mi_icon_add_disable : R.mipmap.mi_icon_add);
                                    holder.minusIV.setImageResource(bean.getAmount() <= minAmount1 ? R.mipmap.mi_icon_minus_disable : R.mipmap.mi_icon_minus);
                                }
                                dialog.dismiss();
                            } catch (NumberFormatException e) {
                                showQuantityRangeToast(minAmount1, maxAmount1);
                                dialog.dismiss();
                            }
                        }
                    }.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Visibility follows the raw remark, not isShowSig. A drug with a remark whose sig is
        // hidden therefore keeps a visible remark row with empty text.
        holder.mTvDes.setVisibility(TextUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
        holder.mllRemark.setVisibility(TextUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return drugList == null ? 0 : drugList.size();
    }

    /**
     * The ViewBinding constructor fills these fields, and every one is a required lookup there.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(6994)
        public TextView mTvName;
        @BindView(7025)
        public TextView mTvSpecification;
        @BindView(7043)
        public TextView mTvUseTitle;
        @BindView(7042)
        public ExpandableTextView mTvUse;
        @BindView(6941)
        public TextView mTvDesTitle;
        @BindView(6940)
        public ExpandableTextView mTvDes;
        @BindView(6997)
        public TextView mTvNum;
        @BindView(7008)
        public TextView mTvPriceOld;
        @BindView(7007)
        public TextView mTvPrice;
        @BindView(6027)
        public LinearLayout mllRemark;
        @BindView(6473)
        public TextView productCountTV;
        @BindView(6252)
        public ImageView minusIV;
        @BindView(5303)
        public ImageView addIV;
        @BindView(5684)
        public LinearLayout editNumLL;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Records an ExpandableTextView's current expand state under the position stored in its tag.
     * Views without an Integer tag are ignored.
     */
    public class ExpandStateListener implements ExpandableTextView.OnExpandListener {
        private SparseArray<Integer> states;

        public ExpandStateListener(SparseArray<Integer> states) {
            this.states = states;
        }

        @Override
        public void onExpand(ExpandableTextView view) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof Integer) {
                states.put((Integer) tag, view.getExpandState());
            }
        }

        @Override
        public void onShrink(ExpandableTextView view) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof Integer) {
                states.put((Integer) tag, view.getExpandState());
            }
        }
    }

    // 阶梯价：取第一个满足起购数量的价格，否则用原价
    private String resolvePrice(PrescriptionBean.DrugListBean bean) {
        // Tiers are scanned in list order, so the list order decides which tier applies. For
        // example, tiers (min 10 → 8.00), (5 → 9.00), (1 → 10.00) with amount 6 give 9.00. A tier
        // minAmount that fails to parse, or an empty or null list, also falls back to ourPrice.
        // When the flag is not "1", ourPrice is returned as is.
        String price = bean.getOurPrice();
        if (TextUtils.equals("1", bean.getTieredPriceFlag())) {
            if (bean.getTieredPriceList() != null && bean.getTieredPriceList().size() > 0) {
                try {
                    price = "";
                    for (PrescriptionBean.DrugListBean.TieredPriceListBean tieredPriceListBean :
                            bean.getTieredPriceList()) {
                        if (bean.getAmount() >= Integer.parseInt(tieredPriceListBean.getMinAmount())) {
                            price = tieredPriceListBean.getSalePrice();
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(price)) {
                        price = bean.getOurPrice();
                    }
                } catch (Exception exception) {
                    price = bean.getOurPrice();
                }
            } else {
                price = bean.getOurPrice();
            }
        }
        return price;
    }

    private void setStrikeThrough(TextView textView) {
        // setFlags replaces the paint flags instead of adding to them, so only strike-through and
        // anti-aliasing remain set.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    private void showQuantityRangeToast(int minAmount, int maxAmount) {
        // The message embeds the allowed range, e.g. "1 ~ 5" for min 1 and max 5.
        ToastUtils.show(context, "药品购买限制数量为【" + minAmount + " ~ " + maxAmount + "】 请重新输入");
    }

    private void unsubscribeTag(View view) {
        // Tags that are not Subscriptions, including null on a fresh holder, are left alone.
        Object tag = view.getTag();
        if (tag instanceof Subscription) {
            ((Subscription) tag).unsubscribe();
        }
    }

    private String textIfShown(boolean shown, String str) {
        return shown ? str : "";
    }

    public void setActionListener(InterrogationCallbacks.InterrogationNavigation actionListener) {
        // Can be set after rows are bound; the click lambdas read this field at tap time, so
        // existing rows use the new listener.
        this.actionListener = actionListener;
    }
}
