/*
 * Fills one coupon row with a minimum-spend line, an optional discounted price, a large styled
 * value whose form depends on the coupon type, and the name, description, platform and validity
 * lines. Amount strings are treated as cents and turned into yuan before display, and a guarded
 * parse failure blanks its text instead of failing the row. The three span builders only resize
 * parts of the value text and expect the unit mark at a fixed end of the string.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import app.analytics.DateFormatUtils;
import app.analytics.FormatUtils;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class CouponAdapter2 extends BaseListAdapter<CouponInfoBean> {

    public CouponAdapter2(Context context, List<CouponInfoBean> data) {
        super(context, R.layout.mi_item_coupon, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CouponInfoBean couponBean, int position) {
        //满减
        if (!TextUtils.isEmpty(couponBean.getCouponMoneyMin())) {
            try {
                // The field is in cents, so "5000" becomes 50.0 before formatting; a non-numeric
                // string throws and the catch blanks the line.
                double reductionValue = Double.parseDouble(couponBean.getCouponMoneyMin()) / 100;
                holder.setText(R.id.reductionTV, "满" + FormatUtils.formatPrice(reductionValue) + "元使用");
            } catch (Exception e) {
                holder.setText(R.id.reductionTV, "");
            }
        } else {
            holder.setText(R.id.reductionTV, "");
        }

        //折后价
        if (3 == couponBean.getCouponType() && !TextUtils.isEmpty(couponBean.getDeductionMoney())) {
            holder.setVisible(R.id.discountedPriceRL, true);
            holder.setText(R.id.discountedPriceTV, String.format(context.getResources().getString(R.string.mi_discounted_price), FormatUtils.centsStringToYuan(couponBean.getDeductionMoney())));
        } else {
            holder.setVisible(R.id.discountedPriceRL, false);
        }

        //补贴
        holder.setVisible(R.id.maxValueTV, false);
        if (!TextUtils.isEmpty(couponBean.getCouponValue())) {
            CharSequence allowance = null;
            // Type 1 shows a ¥ amount; any type other than 1, 3 or 5 leaves allowance null and
            // sets that null on the value text.
            if (1 == couponBean.getCouponType()) {
                allowance = buildPrefixSpan("¥" + FormatUtils.centsToYuan(String.valueOf(couponBean.getCouponValue())));
                holder.setVisible(R.id.maxValueTV, false);
                holder.setVisible(R.id.reductionTV, true);
            } else if (3 == couponBean.getCouponType()) { //折扣
                // Traced: a value of 85 divided by 10 gives 8.5, formatted to one decimal, then 折
                // is appended, giving "8.5折".
                double discount = Double.parseDouble(String.valueOf(couponBean.getCouponValue()));
                String valueStr = FormatUtils.formatOneDecimal(discount / 10);
                allowance = buildSuffixSpan(valueStr + "折");

                String valueMax = couponBean.getCouponValueMax();
                if (!TextUtils.isEmpty(valueMax)) {
                    valueMax = FormatUtils.centsToYuan(valueMax);
                    // An empty conversion result hides the cap rather than showing "最高减元".
                    if (TextUtils.isEmpty(valueMax)) {
                        holder.setVisible(R.id.maxValueTV, false);
                    } else {
                        holder.setVisible(R.id.maxValueTV, true);
                        holder.setText(R.id.maxValueTV, String.format("最高减%s元", valueMax));
                    }
                } else {
                    holder.setVisible(R.id.maxValueTV, false);
                }
                holder.setVisible(R.id.reductionTV, true);
            } else if (5 == couponBean.getCouponType()) {
                // Type 5 counts rounds: a value of 3 gives "3回合", and the minimum-spend line is
                // hidden for this type.
                String countStr = couponBean.getCouponValue() + "回合";
                allowance = buildDaysSpan(countStr);
                holder.setVisible(R.id.maxValueTV, false);
                holder.setVisible(R.id.reductionTV, false);
            }
            ((TextView) holder.getView(R.id.allowanceTV)).setText(allowance);
        } else {
            holder.setText(R.id.allowanceTV, "");
        }

        holder.setText(R.id.couponNameTV, couponBean.getCouponName());
        holder.setText(R.id.couponDesTV, couponBean.getCouponDesc());
        if (!TextUtils.isEmpty(couponBean.getApplicationCodeView())) {
            holder.setText(R.id.usePlatformTV, "使用平台：" + couponBean.getApplicationCodeView());
        } else {
            holder.setText(R.id.usePlatformTV, "");
        }

        TextView limitTimeTV = (TextView) holder.getView(R.id.limitTimeTV);
        // Limit type 2 shows a day count; every other limit type shows a date range.
        if (couponBean.getLimitType() == 2) {
            limitTimeTV.setText(String.format(context.getResources().getString(R.string.mi_limit_day), couponBean.getLimitDay() + ""));
        } else {
            try {
                // Both times must parse as long; a null or non-numeric value throws and the catch
                // blanks the line.
                String startTime = DateFormatUtils.formatSlashDate(Long.parseLong(couponBean.getCouponStartTime()));
                String endTime = DateFormatUtils.formatSlashDate(Long.parseLong(couponBean.getCouponEndTime()));
                // The line is cleared only when both formatted dates are empty; if only one side
                // is empty, the range is still shown.
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    limitTimeTV.setText("");
                } else {
                    limitTimeTV.setText("有效期：" + startTime + "-" + endTime);
                }
            } catch (Exception e) {
                limitTimeTV.setText("");
            }
        }
    }

    /**
     * Everything but the last character is 30dp and the last is 12dp, so "8.5折" splits at index 3;
     * the text must be at least one character long.
     */
    private CharSequence buildSuffixSpan(String text) {
        Spannable ssCouponValue = new SpannableString(text);
        ssCouponValue.setSpan(new AbsoluteSizeSpan(30, true), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssCouponValue.setSpan(new AbsoluteSizeSpan(12, true), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssCouponValue;
    }

    /**
     * The leading character, the ¥ sign, is 12dp and the amount after it is 20dp.
     */
    private CharSequence buildPrefixSpan(String text) {
        Spannable ssCouponValue = new SpannableString(text);
        ssCouponValue.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssCouponValue.setSpan(new AbsoluteSizeSpan(20, true), 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssCouponValue;
    }

    /**
     * The last two characters, 回合, are 18dp and the count before them is 30dp, so "3回合" splits at
     * index 1.
     */
    private CharSequence buildDaysSpan(String text) {
        Spannable ssCouponValue = new SpannableString(text);
        ssCouponValue.setSpan(new AbsoluteSizeSpan(30, true), 0, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssCouponValue.setSpan(new AbsoluteSizeSpan(18, true), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssCouponValue;
    }
}
