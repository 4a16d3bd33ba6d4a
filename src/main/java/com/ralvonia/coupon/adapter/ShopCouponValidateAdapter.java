/*
 * Binds shop coupons into the same coupon card layout, always with the use button and right line
 * hidden. It fills the minimum-spend line, a price or discount amount, the name, description,
 * platform and validity dates. Each text is cleared when its value is missing or its formatting
 * fails. ShopCouponUnuseAdapter extends convert to add the left styling and status stamps.
 */
package com.ralvonia.coupon.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.utils.TimeUtil;
import com.ralvonia.coupon.model.ShopCouponListBean;
import com.ralvonia.doctor.R;
import com.ralvonia.prescription.utils.StringUtils;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopCouponValidateAdapter extends CommonAdapter<ShopCouponListBean> {

    public interface OnItemClickListener {
        void OnItemClick(View view, int position, ShopCouponListBean couponInfo);
    }


    protected Context adapterContext;

    public ShopCouponValidateAdapter(Context context, List<ShopCouponListBean> couponList) {
        super(context, R.layout.mi_item_coupon, couponList);
        this.adapterContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final ShopCouponListBean couponInfo, int position) {

        //满减
        if (couponInfo.getCouponMoneyMin() >= 0) {
            try {
                holder.setText(R.id.reductionTV,
                        "\u6EE1" + StringUtils.numberFormat((couponInfo.getCouponMoneyMin() / 100f)) + "\u5143" + "使用");
            } catch (Exception ex) {
                holder.setText(R.id.reductionTV, "");
            }
        } else {
            holder.setText(R.id.reductionTV, "");
        }
        final TextView allowanceTV = holder.getView(R.id.allowanceTV);
        // Hidden first so the cap label appears only for a type-3 coupon with a positive cap whose
        // formatted text is not empty.
        holder.setVisible(R.id.maxValueTV, false);
        // A zero or negative value clears the amount; a positive value with a type other than 1 or
        // 3 leaves allowanceCharSequence null, which also clears it.
        if (couponInfo.getCouponValue() > 0){
            CharSequence allowanceCharSequence = null;
            if (couponInfo.getCouponType() == 1){
                allowanceCharSequence = buildPriceSpan("¥" +StringUtils.formatPriceNoPrefix(String.valueOf(couponInfo.getCouponValue())));
                holder.setVisible(R.id.maxValueTV,false);
            }else if (couponInfo.getCouponType() == 3){
                // The value is turned into a String and parsed back to a double, then divided by
                // 10, e.g. 85 gives 8.5 before one-decimal formatting and the discount suffix.
                allowanceCharSequence = buildDiscountSpan(StringUtils.doubleOneDecimal(Double.valueOf(Double.parseDouble(String.valueOf(couponInfo.getCouponValue()))/10)) + "折");
                if (couponInfo.getCouponValueMax() > 0){
                    String maxPriceStr = StringUtils.formatPriceNoPrefix(String.valueOf(couponInfo.getCouponValueMax()));
                    if (TextUtils.isEmpty(maxPriceStr)){
                        holder.setVisible(R.id.maxValueTV, false);
                    }else{
                        holder.setVisible(R.id.maxValueTV,true);
                        holder.setText(R.id.maxValueTV, String.format("最高减%s元",maxPriceStr));
                    }
                }else {
                    holder.setVisible(R.id.maxValueTV,false);
                }
            }

            allowanceTV.setText(allowanceCharSequence);
        } else {
            allowanceTV.setText("");
        }

        //优惠券名称
        holder.setText(R.id.couponNameTV, couponInfo.getCouponName());
        //优惠券描述
        holder.setText(R.id.couponDesTV, couponInfo.getCouponDesc());

        // The label is a fixed prefix followed by the platform view, or empty when there is none.
        if (!TextUtils.isEmpty(couponInfo.getApplicationCodeView())) {
            holder.setText(R.id.usePlatformTV, "\u4F7F\u7528\u5E73\u53F0\uFF1A" + couponInfo.getApplicationCodeView());
        } else {
            holder.setText(R.id.usePlatformTV, "");
        }

        // Conversion errors clear the validity line; otherwise it shows both dates, the start
        // only, the end only with a leading dash, or nothing, each case after the same prefix.
        try {
            String startTime = TimeUtil.getDateTimeFromDayWithSlash(couponInfo.getCouponStartTime());
            String endTime = TimeUtil.getDateTimeFromDayWithSlash(couponInfo.getCouponEndTime());
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                holder.setText(R.id.limitTimeTV, "\u6709\u6548\u671F\uff1A" + startTime + "-" + endTime);
            } else if (!TextUtils.isEmpty(startTime)) {
                holder.setText(R.id.limitTimeTV, "\u6709\u6548\u671F\uff1A" + startTime);
            } else if (!TextUtils.isEmpty(endTime)) {
                holder.setText(R.id.limitTimeTV, "\u6709\u6548\u671F\uff1A" + "-" + endTime);
            } else {
                holder.setText(R.id.limitTimeTV, "");
            }
        } catch (Exception e) {
            holder.setText(R.id.limitTimeTV, "");
        }

        // These three are set on every bind whatever the coupon, so this adapter never offers the
        // use button.
        holder.setVisible(R.id.receiveTV,false);
        holder.setVisible(R.id.rightLine,false);
        holder.setBackgroundRes(R.id.middleLL, R.drawable.mi_shape_white_right_r7);
    }


    /**
     * All characters but the last are 30 dip, and the last one, the discount suffix, is 12 dip.
     */
    private CharSequence buildDiscountSpan(String discountStr){
        Spannable span = new SpannableString(discountStr);
        span.setSpan(new AbsoluteSizeSpan(30, true), 0, discountStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(12, true), discountStr.length() - 1, discountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The first character, the currency sign, is 12 dip and the remainder 20 dip.
     */
    private CharSequence buildPriceSpan(String priceStr){
        Spannable span = new SpannableString(priceStr);
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(20, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

}
