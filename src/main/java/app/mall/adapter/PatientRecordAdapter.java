/*
 * Shows patient records as selectable rows and holds the selection as a reference to one record
 * object. setSelectedRecord stores that object and redraws all rows, and convert compares each
 * bound item against it to choose the selected or unselected style.
 */
package app.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jk.mall.R;
import com.jk.mall.model.MallPatientRecord;

import com.jk.mall.utils.MallStringUtils;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class PatientRecordAdapter extends BaseListAdapter<MallPatientRecord> {

    /**
     * While this is null, no row is highlighted.
     */
    private MallPatientRecord selectedRecord; //当前选择的是就诊人

    public PatientRecordAdapter(Context context, List<MallPatientRecord> list) {
        super(context, R.layout.mall_item_patient_record, list);
    }

    /**
     * Points this adapter's data field at the caller's list before the base class handles it.
     */
    @Override
    public void setData(List<MallPatientRecord> list) {
        this.data = list;
        super.setData(list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MallPatientRecord data, int i) {
        TextView nameTV = baseViewHolder.getView(R.id.patientNameTV);
        // The second line reads "sex，age", and each part goes through
        // MallStringUtils.formatNullStr before the two are joined.
        TextView sexAndAgeTV = baseViewHolder.getView(R.id.sexAgeTV);
        //姓名显示
        nameTV.setText(data.getName());
        //性别年龄显示
        sexAndAgeTV.setText(String.format("%s，%s", MallStringUtils.formatNullStr(data.getSexEnum().getStringValue()),
                MallStringUtils.formatNullStr(data.getAgeView())));
        //选中或未选中样式显示
        if (selectedRecord == data) {
            //选中样式
            baseViewHolder.getConvertView().setBackgroundResource(R.drawable.mall_shape_radius_medicine_user_gray);
            // Highlighting uses identity (==), so a record with the same content but a different
            // instance from the selected one stays unhighlighted.
            nameTV.setTextColor(ContextCompat.getColor(context,R.color.mall_color_1e9bff));
            sexAndAgeTV.setTextColor(ContextCompat.getColor(context,R.color.mall_color_1e9bff));
        }else {
            //未选中样式
            baseViewHolder.getConvertView().setBackgroundResource(R.drawable.mall_shape_radius_5_f8f8f8);
            // Unselected rows reset both colours and the background, so a reused row loses any
            // earlier highlight.
            nameTV.setTextColor(ContextCompat.getColor(context,R.color.mall_color_b3));
            sexAndAgeTV.setTextColor(ContextCompat.getColor(context,R.color.mall_color_b3));
        }
    }

    public void setSelectedRecord(MallPatientRecord selectedRecord) {
        this.selectedRecord = selectedRecord;
        // Redraws every row so that the previously selected one returns to the plain style.
        notifyDataSetChanged();
    }
}
