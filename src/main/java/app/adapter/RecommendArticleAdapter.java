/*
 * Binds recommended articles into list rows that show a title and either a picture or a subtitle.
 * An image URL, when present, takes priority over the subtitle. With neither, both extra views are
 * hidden and only the title shows.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.RecommendArticle;

import g.w.imageloader.ImageRequest;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class RecommendArticleAdapter extends BaseListAdapter<RecommendArticle> {

    public RecommendArticleAdapter(Context context, List<RecommendArticle> list) {
        super(context, R.layout.disease_course_rv_item_recommend, list);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, RecommendArticle recommendArticle, int position) {
        // This id comes from com.ralvonia.live.R, while the other ids use the app's R.
        TextView recommendTitleTV = (TextView) viewHolder.getView(com.ralvonia.live.R.id.recommendTitleTV);
        recommendTitleTV.setText(recommendArticle.getTitle());
        if (!TextUtils.isEmpty(recommendArticle.getImgUrl())) {
            // The same placeholder drawable is given for both the loading image and the error
            // image.
            ImageRequest.with(context).load(recommendArticle.getImgUrl()).placeholder(R.drawable.diseasecourse_pic_video_placeholder)
                    .error(R.drawable.diseasecourse_pic_video_placeholder).into(viewHolder.getImageView(R.id.recommendPictureIV));
            viewHolder.setVisible(R.id.recommendPictureIV, true);
            viewHolder.setVisible(R.id.recommendContentTV, false);
        } else if (!TextUtils.isEmpty(recommendArticle.getSubhead())) {
            TextView recommendContentTV = (TextView) viewHolder.getView(R.id.recommendContentTV);
            recommendContentTV.setText(recommendArticle.getSubhead());
            viewHolder.setVisible(R.id.recommendPictureIV, false);
            viewHolder.setVisible(R.id.recommendContentTV, true);
        } else {
            viewHolder.setVisible(R.id.recommendPictureIV, false);
            viewHolder.setVisible(R.id.recommendContentTV, false);
        }
    }
}
