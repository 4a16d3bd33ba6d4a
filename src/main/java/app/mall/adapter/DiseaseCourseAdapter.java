/*
 * Binds each service of a disease course into a row showing its name and a price with a currency
 * prefix. The price gains a leading minus when the service's show type is 1. The CourseMode chosen
 * at construction picks one price color for every row.
 */
package app.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jk.mall.R;
import com.jk.mall.model.MallDiseaseCourse;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import app.util.MoneyUtils;

import java.util.List;

public class DiseaseCourseAdapter extends BaseListAdapter<MallDiseaseCourse.Service> {

    /**
     * Fixed for the adapter's lifetime. A null mode matches neither branch in convert, so the
     * price keeps whatever color the layout or a recycled row last gave it.
     */
    private CourseMode courseMode;

    public DiseaseCourseAdapter(Context context, List<MallDiseaseCourse.Service> data, CourseMode courseMode) {
        super(context, R.layout.mall_item_disease_cource, data);
        this.courseMode = courseMode;
    }

    @Override
    public void convert(BaseViewHolder holder, MallDiseaseCourse.Service service, int position) {
        holder.setText(R.id.nameTV, service.getServiceName());
        TextView priceTV = holder.getView(R.id.priceTV);
        // Show type 1 marks a deduction: a price of 20 renders as the minus sign, the symbol and
        // 20. Any other show type renders the plain amount.
        if (service.getShowType() == 1) {
            priceTV.setText(MoneyUtils.concat("-\uffe5", String.valueOf(service.getPrice())));
        } else {
            priceTV.setText(MoneyUtils.concat("\uffe5", String.valueOf(service.getPrice())));
        }
        if (courseMode == CourseMode.SUBMIT_ORDER) {
            priceTV.setTextColor(context.getResources().getColor(R.color.mall_color_e55e5e));
        } else if (courseMode == CourseMode.ORDER_DETAIL) {
            priceTV.setTextColor(context.getResources().getColor(R.color.mall_color_33));
        }
    }

    public enum CourseMode {
        SUBMIT_ORDER,
        ORDER_DETAIL
    }
}
