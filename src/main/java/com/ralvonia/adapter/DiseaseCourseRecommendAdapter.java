/*
 * Binds recommended articles. Each row shows the title plus exactly one of an image, a subheading
 * or nothing, chosen by which fields are present.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.RecommendArticle;

import java.util.List;

public class DiseaseCourseRecommendAdapter extends com.ralvonia.ui.widget.recyclerview.CommonAdapter<RecommendArticle> {

    public DiseaseCourseRecommendAdapter(Context context, List<RecommendArticle> data) {
        super(context, R.layout.disease_course_rv_item_recommend, data);
    }

    @Override
    protected void convert(com.ralvonia.ui.widget.recyclerview.base.ViewHolder holder, RecommendArticle model, final int position) {
        ((TextView) holder.getView(R.id.recommendTitleTV)).setText(model.getTitle());
        // The image takes priority. An article with both an image URL and a subhead shows only the
        // picture. Glide shows the placeholder while loading and also on error. mContext comes
        // from the superclass.
        if (!TextUtils.isEmpty(model.getImgUrl())) {
            Glide.with(mContext).load(model.getImgUrl()).placeholder(R.drawable.diseasecourse_pic_video_placeholder)
                    .error(R.drawable.diseasecourse_pic_video_placeholder).into(holder.getImageView(R.id.recommendPictureIV));
            holder.setVisible(R.id.recommendPictureIV, true);
            holder.setVisible(R.id.recommendContentTV, false);
        } else if (!TextUtils.isEmpty(model.getSubhead())) {
            ((TextView) holder.getView(R.id.recommendContentTV)).setText(model.getSubhead());
            holder.setVisible(R.id.recommendPictureIV, false);
            holder.setVisible(R.id.recommendContentTV, true);
        } else {
            holder.setVisible(R.id.recommendPictureIV, false);
            holder.setVisible(R.id.recommendContentTV, false);
        }
    }
}
