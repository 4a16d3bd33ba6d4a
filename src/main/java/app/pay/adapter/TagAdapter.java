/*
 * Builds a fresh TextView for each tag placed in a FlowLayout. Each label shows the tag name
 * followed by the appraisal count in parentheses, with fixed padding, centered 14sp text, a
 * stroked rounded background and blue text. The selected flag is stored and exposed, but getView
 * does not read it when building views.
 */
package app.pay.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;

import app.context.ContextManager;
import app.util.ScreenUtils;

import java.util.List;

public class TagAdapter extends com.ralvonia.ui.widget.taglayout.TagAdapter<TagNumByDoctorIdInfo> {
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TagAdapter(List<TagNumByDoctorIdInfo> mDatas) {
        super(mDatas);
    }

    @Override
    public View getView(FlowLayout parent, int position, TagNumByDoctorIdInfo tagNumByDoctorIdInfo) {
        TextView tv = new TextView(parent.getContext());
        // 15dp horizontal and 6dp vertical padding, converted with the context from ContextManager
        // rather than the parent's.
        int tvSize = ScreenUtils.dpToPx(ContextManager.getContext(), 15);
        int tvSizeH = ScreenUtils.dpToPx(ContextManager.getContext(), 6);
        tv.setPadding(tvSize, tvSizeH, tvSize, tvSizeH);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        // For example, the name "耐心" with a count of 12 shows "耐心(12)". A null item gives empty
        // text but keeps the same styling.
        if (tagNumByDoctorIdInfo != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(tagNumByDoctorIdInfo.getTagName())
                    .append("(").append(tagNumByDoctorIdInfo.getAppraiseNum())
                    .append(")");
            tv.setText(builder.toString());
        } else {
            tv.setText("");
        }
        tv.setBackgroundResource(R.drawable.mi_shape_rect_stroke_1e9bff_radio_16dp);
        tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.im_color_1e9bff));
        return tv;
    }

}
