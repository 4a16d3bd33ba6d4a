/*
 * Renders the doctor sort options as rows of label text. Which option is chosen is read from each
 * SortParam's selected flag, so changing the choice means updating those flags and refreshing. The
 * chosen row gets the highlight color and shows the sureIV image.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.SortParam;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 搜索医生排序
 *
 */
public class SearchSortAdapter extends CommonAdapter<SortParam> {

  public SearchSortAdapter(Context context, List<SortParam> datas) {
    super(context, R.layout.item_search_doctor_sort, datas);
  }

  @Override
  protected void convert(ViewHolder viewHolder, final SortParam data, int position) {
    TextView sortNameTV = viewHolder.getView(R.id.sortNameTV);
    ImageView sureIV = viewHolder.getView(R.id.sureIV);
    sortNameTV.setText(data.getText());
    // Both branches set the color and visibility because recycled rows keep their old state. GONE
    // also removes the space the image takes up.
    if (data.isSelected()) {
      sortNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.mi_color_1f8fff));
      sureIV.setVisibility(View.VISIBLE);
    } else {
      sortNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.mi_color_303133));
      sureIV.setVisibility(View.GONE);
    }
  }
}
