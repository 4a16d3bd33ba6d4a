/*
 * Fills a list of drug categories, each with its display name and an image loaded from the item's
 * URL.
 */
package app.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jk.mall.R;
import com.jk.mall.model.MallDrugSortBean;

import g.w.imageloader.ImageRequest;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class DrugSortAdapter extends BaseListAdapter<MallDrugSortBean> {
    public DrugSortAdapter(Context context, List<MallDrugSortBean> data) {
        super(context, R.layout.mall_item_drug_sort, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MallDrugSortBean mallDrugSortBean, int i) {

        holder.setText(R.id.sortNameTV, mallDrugSortBean.getShowName());

        ImageView imageView = holder.getImageView(R.id.sortImgIV);
        // The same default drawable serves as placeholder while loading and as fallback on
        // failure, so a recycled cell shows the default rather than the previous category's
        // picture.
        ImageRequest.with(context)
                .url(mallDrugSortBean.getShowImg())
                .placeholderResId(R.mipmap.mall_sort_drug_default)
                .errorResId(R.mipmap.mall_sort_drug_default)
                .into(imageView);
    }
}
