/*
 * Renders one schedule cell per DoctorPlanModel: a week label, a date number, an availability
 * label, and a background that highlights the selected index. The label's text, size and color
 * depend on the duty type code. setSelectedPosition changes the selection without notifying, so
 * the caller must refresh the list before the new highlight shows.
 */
package app.pay.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.medicalinterrogation.net.model.DoctorPlanModel;
import com.ralvonia.medicalinterrogationshell.R;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class DoctorRegistrationAdapter extends BaseListAdapter<DoctorPlanModel> {

    /**
     * Index of the highlighted cell; it starts at the first item.
     */
    private int selectedPosition = 0;

    public DoctorRegistrationAdapter(Context context, List<DoctorPlanModel> data) {
        super(context, R.layout.recycle_item_doctor_registration, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DoctorPlanModel bean, int position) {

        baseViewHolder.setText(R.id.regDateTextTV, bean.getDateWeek());
        baseViewHolder.setText(R.id.regDateTV, bean.getDateNum());

        String limitNumStr = bean.getDutyTotalType();
        TextView limitNumTV = (TextView) baseViewHolder.getView(R.id.limitNumTV);

        // 2 => 暂无排班
        if ("2".equals(limitNumStr)) {
            limitNumTV.setText("暂无排班");
            limitNumTV.setTextSize(12.0f);
            limitNumTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_99));
        } else {
            // Every code other than "2" uses the 14sp size. Unknown codes, including null, show
            // empty grey text.
            limitNumTV.setTextSize(14.0f);

            // 1 => 有号
            if ("1".equals(limitNumStr)) {
                limitNumTV.setText("有号");
                limitNumTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_1e9bff));
            }
            // 3 => 约满
            else if ("3".equals(limitNumStr)) {
                limitNumTV.setText("约满");
                limitNumTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_e55e5e));
            }
            else {
                limitNumTV.setText("");
                limitNumTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_99));
            }
        }

        // Recomputed on every bind so a recycled cell loses the highlight once it no longer sits
        // at the selected index.
        int backgroundColor = ContextCompat.getColor(context, selectedPosition == position ? R.color.mi_color_e1f2ff : R.color.white);
        baseViewHolder.setBackgroundColor(R.id.regItemLL, backgroundColor);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
