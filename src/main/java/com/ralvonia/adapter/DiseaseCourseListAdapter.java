/*
 * Binds disease course models into a recycler list through the shared recycler CommonAdapter,
 * filling title, diagnosis, patient name and date. The first row shows the selected marker and
 * every other row shows the unselected one. An optional listener set from outside receives clicks
 * on either marker, with the row position stored in the view's tag.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.DiseaseCourseListModel;

import java.util.List;

public class DiseaseCourseListAdapter extends com.ralvonia.ui.widget.recyclerview.CommonAdapter<DiseaseCourseListModel> {

    private View.OnClickListener selectListener;

    public DiseaseCourseListAdapter(Context context, List<DiseaseCourseListModel> data) {
        super(context, R.layout.disease_course_rv_item_course, data);
    }

    @Override
    protected void convert(com.ralvonia.ui.widget.recyclerview.base.ViewHolder holder, DiseaseCourseListModel model, int position) {
        ((TextView) holder.getView(R.id.courseTitleTV)).setText(model.getCourseName());
        ((TextView) holder.getView(R.id.courseProfileTV)).setText(model.getDiagnosisForShow());
        ((TextView) holder.getView(R.id.patientNameTV)).setText(model.getCustomerName());
        ((TextView) holder.getView(R.id.courseDateTV)).setText(model.getTerminalDate());
        // Example: with three courses, position 0 shows courseSelectTV, and positions 1 and 2 show
        // courseUnselectTV. Both visibilities are set on every bind, so a recycled holder switches
        // correctly.
        if (0 == position) {
            holder.setVisible(R.id.courseSelectTV, true);
            holder.setVisible(R.id.courseUnselectTV, false);
        } else {
            holder.setVisible(R.id.courseSelectTV, false);
            holder.setVisible(R.id.courseUnselectTV, true);
        }

        // Tags and listeners are attached only if a listener exists at bind time. The tag is the
        // Integer position, which the listener can read back with getTag.
        if (null != selectListener) {
            holder.getView(R.id.courseSelectTV).setTag(position);
            holder.getView(R.id.courseUnselectTV).setTag(position);
            holder.setOnClickListener(R.id.courseSelectTV, selectListener);
            holder.setOnClickListener(R.id.courseUnselectTV, selectListener);
        }
    }

    /**
     * Does not trigger a rebind, so rows already bound keep their old click state until they are
     * bound again.
     */
    public void setSelectListener(View.OnClickListener selectListener) {
        this.selectListener = selectListener;
    }
}
