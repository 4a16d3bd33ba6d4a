/*
 * Shows a doctor's reception timetable. initViews asks the presenter for the schedule of the
 * doctor id that start put into the intent, and the presenter answers through showReceptionInfo or
 * showReceptionError. showReceptionInfo fills col0 with one header cell per title row, holding the
 * name above its time range. It then spreads the codes over the tableContainer children after the
 * first, a fixed number of cells per column, each marked as a reception or rest slot. Views are
 * created in code and appended, so each call adds cells to whatever earlier calls drew.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorReceptionInfo;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;

import app.interrogation.callback.DoctorReceptionCallbacks;
import app.doctor.presenter.DoctorReceptionPresenter;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.util.List;

public class ReceptionTimeActivity extends MiBaseActivity<DoctorReceptionCallbacks.DoctorReceptionView>
        implements DoctorReceptionCallbacks.DoctorReceptionListView {

    /**
     * Intent extra key under which start stores the doctor id and initViews reads it back.
     */
    public static final String DOCTOR_ID = "doctorId";

    @BindView(R.id.col_0)
    public LinearLayout col0;
    @BindView(R.id.col_1)
    public LinearLayout col1;
    @BindView(R.id.col_2)
    public LinearLayout col2;
    @BindView(R.id.table_container)
    public LinearLayout tableContainer;

    /**
     * Other screens open this one through start so the doctor id travels under DOCTOR_ID.
     */
    public static void start(Context context, String doctorId) {
        Intent intent = new Intent(context, ReceptionTimeActivity.class);
        intent.putExtra(DOCTOR_ID, doctorId);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_reception_time;
    }

    @Override
    public void initViews() {
        super.initViews();
        // If the activity was started without the extra, the id is null and goes to the presenter
        // as is.
        presenter.showReceptionMessage(getIntent().getStringExtra(DOCTOR_ID));
    }

    @Override
    public void showReceptionError(String errorMessage) {
        ToastUtils.show(mActivity, errorMessage);
    }

    @Override
    public void showReceptionInfo(DoctorReceptionInfo info) {
        if (info == null) {
            return;
        }

        // Sizes are given in dp and converted to pixels: every header and slot cell is 44dp tall,
        // and header cells get 5dp of padding above and below.
        int padding = ScreenUtils.dpToPx(this, 5);
        int height = ScreenUtils.dpToPx(this, 44);


        // params1 wraps the two text lines inside a header cell. params2 is shared by every header
        // and slot cell, so cells in different columns line up row by row.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height);

        List<DoctorReceptionInfo.TitleRow> titleRows = info.getTitleRow();
        if (titleRows != null) {
            for (int i = 0; i < info.getTitleRow().size(); i++) {
                DoctorReceptionInfo.TitleRow titleRow = info.getTitleRow().get(i);
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                //add name
                TextView name = new TextView(this);
                name.setText(titleRow.getTitleName());
                name.setTextColor(0xFF4D4D4D);
                name.setTextSize(14);
                layout.addView(name, params1);
                //add time
                TextView time = new TextView(this);
                time.setText(titleRow.getTimeScopeStr());
                time.setTextColor(0xFF999999);
                time.setTextSize(10);
                layout.addView(time, params1);
                //add bg
                if (i != info.getTitleRow().size() - 1) {
                    layout.setBackgroundResource(R.drawable.mi_bg_reception_time_table_left);
                } else {
                    layout.setBackgroundResource(R.drawable.mi_bg_reception_time_table_left_bottom);
                }
                layout.setPadding(0, padding, 0, padding);
                col0.addView(layout, params2);
            }
        }

        List<DoctorReceptionInfo.Code> codes = info.getCodes();
        // Slots are laid out only when there is at least one title row, because the column index
        // below divides by their count.
        if (codes != null && titleRows != null && !titleRows.isEmpty()) {
            for (int i = 0; i < codes.size(); i++) {
                DoctorReceptionInfo.Code code = codes.get(i);
                // Codes fill columns one after another. With 3 title rows, codes 0 to 2 go to
                // child 1, codes 3 to 5 go to child 2, and so on; child 0 is never used for slots.
                int index = (i / info.getTitleRow().size()) + 1;
                ViewGroup col = (ViewGroup) tableContainer.getChildAt(index);
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(15);
                // A checked code shows the reception label in green; any other code shows the rest
                // label in red.
                if (code.isChecked()) {
                    textView.setTextColor(0xFF1DC183);
                    textView.setText("接诊");
                } else {
                    textView.setTextColor(0xFFE56767);
                    textView.setText("休息");
                }
                // Only the final code in the whole list gets the right-bottom background; every
                // other slot uses the plain content cell.
                if (i != codes.size() - 1) {
                    textView.setBackgroundResource(R.drawable.mi_bg_reception_time_table_content);
                } else {
                    textView.setBackgroundResource(R.drawable.mi_bg_reception_time_table_right_bottom);
                }
                col.addView(textView, params2);
            }
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.reception_time;
    }


    @Override
    public DoctorReceptionCallbacks.DoctorReceptionView getPresenter() {
        // Each call builds a new presenter that holds this activity as its list view.
        return new DoctorReceptionPresenter(this);
    }

}
