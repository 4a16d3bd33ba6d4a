/*
 * Binds drug category tiles, each with a display name and an image that Glide loads from the
 * item's image address.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.jk.mall.R;
import com.jk.mall.model.MallDrugSortBean;

import java.util.List;

/**
 * 药品分类adapter
 */
public class MallDrugSortAdapter extends CommonAdapter<MallDrugSortBean> {

    public MallDrugSortAdapter(Context context, List<MallDrugSortBean> datas) {
        super(context, R.layout.mall_item_drug_sort, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MallDrugSortBean sortBean, int position) {
        holder.setText(R.id.sortNameTV, sortBean.getShowName());
        ImageView sortImgIV = holder.getImageView(R.id.sortImgIV);
        // The same default drawable serves as the placeholder and the error image, so the tile
        // shows the default category picture both while loading and after a failed load.
        Glide.with(mContext).load(sortBean.getShowImg()).placeholder(R.mipmap.mall_sort_drug_default).error(R.mipmap.mall_sort_drug_default).into(sortImgIV);
    }
}
