/*
 * Renders coupons that can be claimed and claims one when its button is tapped. convert fills each
 * row with the minimum spend, the amount or discount built as sized spans, an optional cap, the
 * name, description, platform and validity, and the claim button's state. Tapping a claimable
 * coupon sends a receive request, and its subscription is held in a CompositeSubscription. On
 * success the item is marked not receivable and its row is redrawn, which changes the button to
 * "已领取". The owner calls clearSubscription to drop requests still in flight.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.prescription.utils.StringUtils;
import com.ralvonia.medicalinterrogation.utils.TimeUtil;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MiReceiveSubsidyAdapter extends CommonAdapter<CouponInfoBean> {
    /**
     * Holds every claim request made from this adapter, so clearSubscription can unsubscribe all
     * of them at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MiReceiveSubsidyAdapter(Context context, List<CouponInfoBean> lists) {
        super(context, R.layout.mi_item_coupon, lists);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CouponInfoBean item, int position) {
        String minPrice = null;
        try {
            // If couponMoneyMin cannot be parsed as an integer, the exception is only logged and
            // the row shows null for the minimum spend.
            minPrice = String.format(mContext.getString(R.string.mi_coupon_min_price), StringUtils.moneyFormat(Integer.valueOf(item.getCouponMoneyMin())));
        }  catch (NumberFormatException e) {
            e.printStackTrace();
        }
        viewHolder.setText(R.id.reductionTV, minPrice);
        //优惠卷 优惠价格设置
        CharSequence sequence = null;
        // Type 1 is a fixed reduction shown as "¥" plus the amount, 3 is a discount; other types
        // leave the amount text null and the cap hidden.
        viewHolder.setVisible(R.id.maxValueTV, false);
        if (item.getCouponType() == 1) { //满减
            try {
                // For a value of "500" this is "¥" followed by the moneyFormat result for 500; an
                // unparsable value leaves the amount text null.
                String value = "¥" + StringUtils.moneyFormat(Integer.parseInt(item.getCouponValue()));

                sequence = buildAmountSpan(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            viewHolder.setVisible(R.id.maxValueTV, false);
        } else if (item.getCouponType() == 3) { //折扣价格
            try {
                // The value is divided by 10 before formatting, so "85" becomes 8.5 and the text
                // ends in "折"; a null or unparsable value leaves the text null.
                String discount = StringUtils.doubleOneDecimal(Double.parseDouble(item.getCouponValue()) / 10D) + "折";
                sequence = buildDiscountSpan(discount);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            // The cap line shows only for a non-empty couponValueMax; fixed reductions always hide
            // it.
            if (!TextUtils.isEmpty(item.getCouponValueMax())) { //最高减
                viewHolder.setVisible(R.id.maxValueTV, true);
                try {
                    String formatPrice = StringUtils.moneyFormat(Integer.parseInt(String.valueOf(item.getCouponValueMax())));
                    viewHolder.setText(R.id.maxValueTV, "最高减" + formatPrice + "元");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else { //最高减隐藏
                viewHolder.setVisible(R.id.maxValueTV, false);
            }
        }
        TextView allowanceTV = (TextView) viewHolder.getView(R.id.allowanceTV);
        allowanceTV.setText(sequence);
        viewHolder.setText(R.id.couponNameTV, item.getCouponName());
        viewHolder.setText(R.id.couponDesTV, item.getCouponDesc());
        String platformCode = item.getApplicationCodeView();
        // An empty platform code clears the text instead of formatting an empty name into the
        // template.
        if (TextUtils.isEmpty(platformCode)) {
            viewHolder.setText(R.id.usePlatformTV, "");
        } else {
            viewHolder.setText(R.id.usePlatformTV, String.format(mContext.getResources().getString(R.string.mi_use_platform_st), platformCode));
        }
        //优惠卷限制使用类型 1 为时间段限制 2为领取立即生效
        TextView limitTimeTV = (TextView) viewHolder.getView(R.id.limitTimeTV);
        // Type 2 shows a day count from limitDay and type 1 shows a date range; any other type
        // sets no text here.
        if (item.getLimitType() == 2) {
            limitTimeTV.setText(String.format(mContext.getResources().getString(R.string.mi_limit_day), item.getLimitDay() + ""));
        } else if (item.getLimitType() == 1) {
            try {
                String startTime = TimeUtil.getDateTimeFromDayWithSlash(item.getCouponStartTime());
                String endTime = TimeUtil.getDateTimeFromDayWithSlash(item.getCouponEndTime());
                // With both dates the text reads "有效期：start-end". With one date it shows just that
                // side, and an end date alone keeps the leading dash. With no dates, or if the
                // conversion throws, the text is cleared.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) ){
                    limitTimeTV.setText("有效期：" + startTime + "-" + endTime);
                } else{
                    if (!TextUtils.isEmpty(startTime)){
                        limitTimeTV.setText("有效期：" + startTime);
                    }else if (!TextUtils.isEmpty(endTime)){
                        limitTimeTV.setText("有效期：-" + endTime);
                    }else{
                        limitTimeTV.setText("");
                    }
                }
            } catch (Exception e) {
                limitTimeTV.setText("");
            }
        }
        //领取是否可点击 可点击的话设为点击领取，不可点击设为已领取
        TextView receiveTV = (TextView) viewHolder.getView(R.id.receiveTV);
        if (item.isReceivable()) {
            receiveTV.setText("点击领取");
            receiveTV.setTextColor(mContext.getResources().getColor(R.color.mi_color_1e9bff));
        } else {
            receiveTV.setText("已领取");
            receiveTV.setTextColor(mContext.getResources().getColor(R.color.mall_color_b3));
        }
        viewHolder.setOnClickListener(R.id.receiveTV, v -> {
            // Read at tap time, not bind time, so taps after a successful claim do nothing even
            // before the row redraws.
            if (!item.isReceivable()) return;
            receiveCoupon(item, position);
        });
    }

    /**
     * The first character, the "¥", is sized 12dp and the rest 20dp; the value always contains at
     * least that sign, so both ranges stay valid.
     */
    private CharSequence buildAmountSpan(String value) {
        Spannable spannable = new SpannableString(value);
        AbsoluteSizeSpan leftSpan = new AbsoluteSizeSpan(12, true);
        spannable.setSpan(leftSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan rightSpan = new AbsoluteSizeSpan(20, true);
        spannable.setSpan(rightSpan, 1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The reverse of the amount span: everything before the last character is 30dp, and the
     * trailing "折" is 12dp.
     */
    private CharSequence buildDiscountSpan(String value) {
        Spannable spannable = new SpannableString(value);
        AbsoluteSizeSpan leftSpan = new AbsoluteSizeSpan(30, true);
        spannable.setSpan(leftSpan, 0, value.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan rightSpan = new AbsoluteSizeSpan(12, true);
        spannable.setSpan(rightSpan, value.length() - 1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public void clearSubscription() {
        if (subscriptions != null) {
            // clear unsubscribes the held requests but keeps the composite usable, so later claims
            // can still be added.
            subscriptions.clear();
        }
    }

    /**
     * 领取优惠卷
     *
     * @param couponInfoBean
     */
    private void receiveCoupon(CouponInfoBean couponInfoBean, int position) {
        if (couponInfoBean == null) return;
        // The request is sent with the coupon's sendActSn, and its response is mapped through
        // Pretreat.pretreat before it reaches the callback.
        subscriptions.add(ApiClient.getMedicalInterrogationApi().receiveCoupon(couponInfoBean.getSendActSn())
                .map(response -> Pretreat.pretreat(response))
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onNext(Void entity) {
                        // position is the one captured at bind time, so the redraw targets that
                        // row, and the cleared flag makes its button read "已领取".
                        couponInfoBean.setReceivable(false);
                        notifyItemChanged(position);
                    }
                }));
    }
}
