/*
 * Lists departments as cards whose shadow image and background cycle through four drawables by row
 * position. Append and replace operations refresh the list after changing the items.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiDepartmentInfo;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends BaseListAdapter<MiDepartmentInfo> {
    /**
     * The two lists run in parallel and each holds four entries, so index position % 4 is always
     * in range. For example, row 5 gets the second shadow and the second section background.
     */
    private List<Integer> shadowIds = new ArrayList<>();
    private List<Integer> sectionIds = new ArrayList<>();

    public DepartmentAdapter(Context context, List<MiDepartmentInfo> data) {
        super(context, R.layout.mi_item_internet_department, data);
        shadowIds.add(R.mipmap.mi_hospital_img_shadow01);
        shadowIds.add(R.mipmap.mi_hospital_img_shadow02);
        shadowIds.add(R.mipmap.mi_hospital_img_shadow03);
        shadowIds.add(R.mipmap.mi_hospital_img_shadow04);
        sectionIds.add(R.mipmap.mi_hospital_btn_section01);
        sectionIds.add(R.mipmap.mi_hospital_btn_section02);
        sectionIds.add(R.mipmap.mi_hospital_btn_section03);
        sectionIds.add(R.mipmap.mi_hospital_btn_section04);
    }

    @Override
    public void addData(List<MiDepartmentInfo> data) {
        if (data != null && data.size() > 0) {
            // The backing list is created if it is absent before appending; null or empty input is
            // ignored and causes no redraw.
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
            notifyDataChanged();
        }
    }

    @Override
    public void setData(List<MiDepartmentInfo> data) {
        // Unlike addData, a null list here keeps the contents but still redraws.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, MiDepartmentInfo item, int position) {
        if (item != null) {
            // An empty name leaves the text view with whatever text it already had.
            if (!TextUtils.isEmpty(item.getParDepartmentName())) {
                holder.setText(R.id.departmentNameTV, item.getParDepartmentName());
            }

            // Row 0 and row 4 share the first pair of drawables, and row 3 uses the fourth pair.
            holder.setImageResource(R.id.ivBack, shadowIds.get(position % 4));
            holder.setBackgroundResource(R.id.llBack, sectionIds.get(position % 4));
        }
    }
}
