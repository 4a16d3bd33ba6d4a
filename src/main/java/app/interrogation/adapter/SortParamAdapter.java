/*
 * Shows each sort option's text in one row, and marks the selected option with a highlight color
 * and a visible check image.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.SortParam;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

/**
 * @desc: 搜索医生结果页面 排序参数 适配器
 */
public class SortParamAdapter extends BaseListAdapter<SortParam> {

    public SortParamAdapter(Context context, List<SortParam> params) {
        super(context, R.layout.item_search_doctor_sort, params);
    }

    @Override
    public void convert(BaseViewHolder holder, SortParam params, int position) {

        TextView sortNameTV = (TextView) holder.getView(R.id.sortNameTV);
        ImageView sureIV = (ImageView) holder.getView(R.id.sureIV);

        sortNameTV.setText(params.getText());
        // Both branches set the color and the check visibility, so a row's look depends only on
        // isSelected; GONE also removes the check's space from rows that are not selected.
        if (params.isSelected()) {
            sortNameTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_1f8fff));
            sureIV.setVisibility(View.VISIBLE);
        } else {
            sortNameTV.setTextColor(ContextCompat.getColor(context, R.color.mi_color_303133));
            sureIV.setVisibility(View.GONE);
        }
    }
}
