/*
 * Binds InfomationData items into the single row layout handed to CommonBaseAdapter and fills each
 * row in convert. The title and description go into text views. The picture URL is passed to the
 * holder together with a loader that uses the Picasso helper and a default product drawable.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.util.ImageLoaderUtil;
import com.ralvonia.adapter.base.CommonBaseAdapter;
import com.ralvonia.adapter.base.CommonViewHolder;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.InfomationData;

import java.util.List;

public class InfomationAdapter extends CommonBaseAdapter<InfomationData> {
    public InfomationAdapter(Context context, List<InfomationData> datas) {
        super(context, datas, R.layout.infomation_type_layout_1);
    }


    @Override
    public void convert(CommonViewHolder holder, InfomationData data) {
        // setText returns the holder, which lets the title and description calls chain.
        holder.setText(R.id.tvInfomationTitle,data.getInfomationTitle())
                .setText(R.id.tvInfomationDesc,data.getInfomationDesc());
        holder.setImageResourceFromNet(context,data.getInfomation1PicUrl(),R.id.ivInfomationPic,new LoadImageFromNet());
    }

    /**
     * Adapts the holder's image-loading callback to the Picasso helper; the holder passes in the
     * context, path and target view.
     */
    private class LoadImageFromNet implements CommonViewHolder.ILoadImageFromNetListener {

        @Override
        public void loadImageFroNet(Context context, String path, ImageView imageView) {
            ImageLoaderUtil.loadImageByPicasso(context, path, imageView, R.drawable.icon_product_defoult);
        }
    }

}
