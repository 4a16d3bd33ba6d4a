/*
 * Builds one pill-shaped TextView per doctor tag for a flow layout, showing the tag name followed
 * by its appraisal count in parentheses. The tag at selectedIndex gets a filled background and
 * white text, and every other tag gets an outlined background and blue text. setSelectedIndex only
 * stores the index, so the new highlight appears only once the views are built again. A separate
 * stale flag is stored and read back through setSelected and isSelected.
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
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import app.util.ScreenUtils;

import java.util.List;

public class DoctorTagAdapter extends TagAdapter<TagNumByDoctorIdInfo> {

    /**
     * Position drawn as highlighted. It starts at 0, so the first tag is highlighted by default;
     * an index outside 0..size-1 leaves every tag outlined.
     */
    private int selectedIndex = 0;

    public DoctorTagAdapter(List<TagNumByDoctorIdInfo> datas) {
        super(datas);
    }


    @Override
    public View getView(FlowLayout parent, int position, TagNumByDoctorIdInfo tagData) {
        TextView tv = new TextView(parent.getContext());
        // Converts the dp values into pixels for this device: 15dp of horizontal padding and 6dp
        // of vertical padding.
        int padding = ScreenUtils.dpToPx(ContextManager.getContext(), 15.0F);
        int paddingV = ScreenUtils.dpToPx(ContextManager.getContext(), 6.0F);
        tv.setPadding(padding, paddingV, padding, paddingV);
        tv.setTextSize(14.0F);
        tv.setGravity(Gravity.CENTER);
        // For example, a tag named "A" with 12 appraisals shows "A(12)".
        tv.setText(tagData.getTagName() + "(" + tagData.getAppraiseNum() + ")");
        if (position == selectedIndex) {
            tv.setBackgroundResource(R.drawable.mi_shape_rect_1e9bff_radio_16dp);
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.mi_shape_rect_stroke_1e9bff_radio_16dp);
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.im_color_1e9bff));
        }
        return tv;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Whether this adapter's tags are out of date (a newer tag list arrived); the doctor page
     * rebuilds a stale collapsed adapter.
     */
    private boolean stale;

    /**
     * Writes the stale flag, not the highlight; the highlighted tag is controlled only by
     * setSelectedIndex.
     */
    public void setSelected(boolean stale) {
        this.stale = stale;
    }

    public boolean isSelected() {
        return stale;
    }
}
