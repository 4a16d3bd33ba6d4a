package com.ralvonia.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.doctor.activity.TreatSelfActivity;

/**
 * The body of the symptom self-diagnosis, for one of TreatSelfActivity's four modes (male or
 * female, front or back): one button per body area. A tap plays the point on the screen and
 * opens the area, by its click-area number (the partid of data.db's tb_bodyship).
 */
public class HumanBodyFragment extends Fragment {

    /** Click-area number and name of the areas shown from the front (male, female) and from the back. */
    static final int[] FRONT_MALE = {1, 2, 3, 4, 5, 6, 7, 10};
    static final int[] FRONT_FEMALE = {1, 2, 3, 4, 5, 6, 13, 10};
    static final int[] BACK = {1, 2, 11, 12, 8, 5, 6, 10};
    static final String[] NAMES = {"", "头部", "颈部", "胸部", "腹部", "上肢", "下肢", "生殖器", "臀部", "臀部", "全身",
            "背部", "腰部", "生殖器"};

    public static HumanBodyFragment create(int mode) {
        HumanBodyFragment fragment = new HumanBodyFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int mode = getArguments().getInt("mode");
        LinearLayout body = new LinearLayout(getActivity());
        body.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        boolean female = mode == TreatSelfActivity.MODE_FEMALE_FRONT || mode == TreatSelfActivity.MODE_FEMALE_BACK;
        boolean back = mode == TreatSelfActivity.MODE_MALE_BACK || mode == TreatSelfActivity.MODE_FEMALE_BACK;
        title.setText((female ? "女性" : "男性") + (back ? "背面" : "正面"));
        body.addView(title);
        GridLayout areas = new GridLayout(getActivity());
        areas.setColumnCount(2);
        for (final int area : back ? BACK : female ? FRONT_FEMALE : FRONT_MALE) {
            Button button = new Button(getActivity());
            button.setText(NAMES[area]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TreatSelfActivity activity = (TreatSelfActivity) getActivity();
                    if (activity.isClickEnabled()) {
                        activity.playPoint(area);
                    }
                }
            });
            areas.addView(button);
        }
        body.addView(areas);
        return body;
    }
}
