/*
 * Binds disease course records into list rows showing course name, diagnosis text, patient name
 * and end date. Row 0 shows the selected marker and every other row shows the unselected one, so
 * the first course always appears chosen. The listener given to setClickListener receives clicks
 * on either marker, and the row position is stored as the marker's view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.DiseaseCourseListModel;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

public class DiseaseCourseAdapter extends BaseListAdapter<DiseaseCourseListModel> {

    private View.OnClickListener clickListener;

    public DiseaseCourseAdapter(Context context, List<DiseaseCourseListModel> list) {
        super(context, R.layout.disease_course_rv_item_course, list);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, DiseaseCourseListModel diseaseCourseListModel, int position) {
        TextView courseTitleTV = (TextView) viewHolder.getView(R.id.courseTitleTV);
        courseTitleTV.setText(diseaseCourseListModel.getCourseName());
        TextView courseProfileTV = (TextView) viewHolder.getView(R.id.courseProfileTV);
        courseProfileTV.setText(diseaseCourseListModel.getDiagnosisForShow());
        TextView patientNameTV = (TextView) viewHolder.getView(R.id.patientNameTV);
        patientNameTV.setText(diseaseCourseListModel.getCustomerName());
        TextView courseDateTV = (TextView) viewHolder.getView(R.id.courseDateTV);
        courseDateTV.setText(diseaseCourseListModel.getTerminalDate());
        // Selection depends on position, not on data: to show another course as chosen, that
        // course must be moved to the front of the list.
        if (position == 0) {
            viewHolder.setVisible(R.id.courseSelectTV, true);
            viewHolder.setVisible(R.id.courseUnselectTV, false);
        } else {
            viewHolder.setVisible(R.id.courseSelectTV, false);
            viewHolder.setVisible(R.id.courseUnselectTV, true);
        }
        // With no listener set, tags and listeners are left untouched; a listener set later
        // reaches a row only when that row is bound again.
        if (clickListener != null) {
            viewHolder.getView(R.id.courseSelectTV).setTag(position);
            viewHolder.getView(R.id.courseUnselectTV).setTag(position);
            viewHolder.setOnClickListener(R.id.courseSelectTV, clickListener);
            viewHolder.setOnClickListener(R.id.courseUnselectTV, clickListener);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
