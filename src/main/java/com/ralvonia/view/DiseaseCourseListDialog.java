package com.ralvonia.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.adapter.DiseaseCourseListAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.DiseaseCourseListModel;

import java.util.List;

/**
 * Bottom sheet listing the user's disease courses; picking one tells the CourseClickListener and
 * closes the sheet. The first row is the course shown now.
 */
public class DiseaseCourseListDialog extends Dialog {

    public interface CourseClickListener {
        void onCourseSelected(DiseaseCourseListModel course);
    }

    @BindView(R.id.coursesRV)
    public RecyclerView coursesRV;

    private final List<DiseaseCourseListModel> courses;
    private CourseClickListener courseClickListener;

    public DiseaseCourseListDialog(Activity activity, List<DiseaseCourseListModel> courses) {
        super(activity, R.style.MyDialogStyle);
        this.courses = courses;
    }

    public void setCourseClickListener(CourseClickListener courseClickListener) {
        this.courseClickListener = courseClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_disease_course_list);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        DiseaseCourseListAdapter adapter = new DiseaseCourseListAdapter(getContext(), courses);
        adapter.setSelectListener(v -> {
            int position = (Integer) v.getTag();
            if (courseClickListener != null && position >= 0 && position < courses.size()) {
                courseClickListener.onCourseSelected(courses.get(position));
            }
            dismiss();
        });
        coursesRV.setLayoutManager(new LinearLayoutManager(getContext()));
        coursesRV.setAdapter(adapter);
    }

    @OnClick(R.id.closeIV)
    public void onClick(View view) {
        dismiss();
    }
}
