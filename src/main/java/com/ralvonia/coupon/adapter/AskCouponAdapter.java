/*
 * Binds coupon rows of item type 0 into the coupon card layout and styles each card from the
 * adapter's mode and the coupon's local type. A coupon is drawn active only in mode 0 with local
 * type 1, while in mode 2 local types -1 and 0 get a stamp image. The amount is shown either as a
 * price or as a discount, and tapping the use button hands the coupon to the subclass through
 * toUseCouponPage.
 */
package com.ralvonia.coupon.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.medicalinterrogation.utils.TimeUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.AskCouponData;
import com.ralvonia.prescription.utils.StringUtils;
import com.ralvonia.ui.widget.recyclerview.MultiItemTypeAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ItemViewDelegate;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class AskCouponAdapter extends MultiItemTypeAdapter<AskCouponData> {

    /**
     * super runs first, then the field initializers (couponDelegate, then mode = 0), then this
     * body, so the mode argument replaces the default and couponDelegate is already built when it
     * is registered.
     */
    public AskCouponAdapter(Context context, List<AskCouponData> datas, int mode) {
        super(context, datas);
        this.mode = mode;
        addItemViewDelegate(couponDelegate);
    }

    /**
     * The only delegate this class registers, matching rows whose item type is 0.
     */
    ItemViewDelegate<AskCouponData> couponDelegate = new ItemViewDelegate<AskCouponData>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.mi_item_coupon;
        }

        @Override
        public boolean isForViewType(AskCouponData item, int position) {
            return item.getItemType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, final AskCouponData couponInfo, int position) {
            int localCouponType = couponInfo.getLocalCouponType();

            boolean validate;
            boolean invalidate;
            boolean used;

            // Example: mode 2 with local type 0 gives validate false, invalidate false and used
            // true, so the card is gray and shows img_paystatus; any mode other than 0 and 2
            // leaves all three false.
            if (mode == 0) {
                validate = localCouponType == 1;
            } else {
                validate = false;
            }

            if (mode == 2) {
                invalidate = localCouponType == -1;
            } else {
                invalidate = false;
            }

            if (mode == 2) {
                used = localCouponType == 0;
            } else {
                used = false;
            }

            // Active cards get the blue left shape and a plain white middle color; every other
            // card gets the gray left shape and the white right-rounded middle shape.
            if (validate) {
                holder.setBackgroundRes(R.id.leftLL, R.drawable.mi_shape_blue_left_r7);
                holder.setBackgroundRes(R.id.leftLine, R.mipmap.mi_img_coupon_line_active_left);
                holder.setBackgroundColor(R.id.middleLL, resolveColor(com.ralvonia.ui.R.color.white));
            } else {
                holder.setBackgroundRes(R.id.leftLL, R.drawable.mi_shape_gray_left_r7);
                holder.setBackgroundRes(R.id.leftLine, R.mipmap.mi_img_coupon_line_disactive_left);
                holder.setBackgroundRes(R.id.middleLL, R.drawable.mi_shape_white_right_r7);
            }

            // The checkbox is always hidden here, and the use button and right line appear only
            // for active cards.
            holder.setVisible(R.id.selectCB, false);
            holder.setVisible(R.id.receiveTV, validate);
            holder.setVisible(R.id.rightLine, validate);
            holder.setVisible(R.id.overdueIV, invalidate || used);
            if (invalidate) {
                holder.setImageResource(R.id.overdueIV, R.mipmap.img_paystatus01);
            } else if (used) {
                holder.setImageResource(R.id.overdueIV, R.mipmap.img_paystatus);
            }

            //满减
            holder.setText(R.id.reductionTV,
                    String.format(mContext.getString(R.string.coupon_min_price),
                            StringUtils.formatPriceNoPrefix(String.valueOf(couponInfo.getCouponMoneyMin()))));

            // Coupon types other than 1 and 3 leave the allowance text null and the cap hidden.
            CharSequence allowanceCharSequence = null;
            // Hidden up front so a type-1 card, or a discount without a cap, never keeps a cap
            // label from an earlier bind.
            holder.setVisible(R.id.maxValueTV,false);
            // Type 1 renders the formatted value behind a currency sign, with the sign at 12 dip
            // and the rest at 20 dip.
            if (couponInfo.getCouponType() == 1) {
                // 抵用
                allowanceCharSequence = buildPriceSpan("￥" + StringUtils.formatPriceNoPrefix(couponInfo.getCouponValue()));
                holder.setVisible(R.id.maxValueTV,false);
            } else if (couponInfo.getCouponType() == 3) {
                // 折扣
                allowanceCharSequence = buildDiscountSpan(StringUtils.doubleOneDecimal(Double.parseDouble(couponInfo.getCouponValue()) / 10) + "折");
                // The discount text above divides the value by 10, e.g. 85 gives 8.5 before
                // one-decimal formatting; the cap label shows only when couponValueMax is
                // positive.
                if (couponInfo.getCouponValueMax() > 0) {
                    holder.setVisible(R.id.maxValueTV,true);
                    holder.setText(R.id.maxValueTV, String.format("最高减%s元", StringUtils.formatPriceNoPrefix(String.valueOf(couponInfo.getCouponValueMax()))));
                } else {
                    holder.setVisible(R.id.maxValueTV,false);
                }
            }
            // Setting a null text here clears any amount left from an earlier bind.
            TextView textView = holder.getView(R.id.allowanceTV);
            textView.setText(allowanceCharSequence);

            //优惠券名称
            holder.setText(R.id.couponNameTV, couponInfo.getCouponName());
            //优惠券描述
            holder.setText(R.id.couponDesTV, couponInfo.getCouponDesc());
            String applicationCodeView = couponInfo.getApplicationCodeView();
            // An empty platform view clears the label rather than formatting the string resource
            // without a value.
            if (TextUtils.isEmpty(applicationCodeView)) {
                holder.setText(R.id.usePlatformTV, "");
            } else {
                holder.setText(R.id.usePlatformTV, String.format(mContext.getResources().
                        getString(R.string.use_platform_st), applicationCodeView));
            }

            // Any exception from the date conversion clears the validity label instead of failing
            // the bind.
            try {
                String startTime = TimeUtil.getDateTimeFromDayWithSlash(couponInfo.getCouponStartTime());
                String endTime = TimeUtil.getDateTimeFromDayWithSlash(couponInfo.getCouponEndTime());
                // Both dates give start-end, only a start gives the start alone, only an end keeps
                // the leading dash, and neither leaves the label empty.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    holder.setText(R.id.limitTimeTV, "有效期：" + startTime + "-" + endTime);
                } else if (!TextUtils.isEmpty(startTime)) {
                    holder.setText(R.id.limitTimeTV, "有效期：" + startTime);
                } else if (!TextUtils.isEmpty(endTime)) {
                    holder.setText(R.id.limitTimeTV, "有效期：" + "-" + endTime);
                } else {
                    holder.setText(R.id.limitTimeTV, "");
                }
            } catch (Exception e) {
                holder.setText(R.id.limitTimeTV, "");
            }

            //去使用
            holder.setOnClickListener(R.id.receiveTV, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toUseCouponPage(couponInfo);
                }
            });

        }
    };

    // 0：普通模式，2：已失效优惠券
    private int mode = 0;

    private int findCouponIndex(String sn) {
        int index = -1;
        for (int i = 0; i < datas2.size(); i++) {
            AskCouponData couponInfo = datas2.get(i);
            if (sn.equals(couponInfo.getCouponSn())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The first character, the currency sign, is 12 dip and everything after it is 20 dip.
     */
    private CharSequence buildPriceSpan(String priceStr) {
        Spannable span = new SpannableString(priceStr);
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(20, true), 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * All characters but the last are 30 dip and the last, the discount suffix, is 12 dip, so in
     * 8.5折 the 8.5 is large and the suffix small.
     */
    private CharSequence buildDiscountSpan(String discountStr) {
        Spannable span = new SpannableString(discountStr);
        span.setSpan(new AbsoluteSizeSpan(30, true), 0, discountStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(12, true), discountStr.length() - 1, discountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public abstract void toUseCouponPage(AskCouponData couponInfo);

    /**
     * Resolves a color resource against the adapter's context; used for the active card's white
     * middle area.
     */
    private int resolveColor(int id) {
        return ContextCompat.getColor(mContext, id);
    }
}
