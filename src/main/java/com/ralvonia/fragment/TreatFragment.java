/*
 * Builds the self-diagnosis page: two entries that open the body-part and department screens, a
 * keyword box, and two search entries. Each search entry uses a SearchClickListener that reads the
 * box when tapped and opens its screen with the keyword.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvonia.doctor.activity.DiseaseEncyclopediaActivity;
import com.ralvonia.doctor.activity.DiseaseProblemAnswerActivity;
import com.ralvonia.doctor.activity.TreatDpmItemActivity;
import com.ralvonia.doctor.activity.TreatSelfActivity;

/** Legacy main screen, self-diagnosis page: by body part, by department, or a search of diseases and answered questions. */
public class TreatFragment extends EntryListFragment {

    /**
     * Created in addEntries and read by both listeners when tapped.
     */
    private EditText keywordEdit;

    @Override
    protected String getTitle() {
        return "自我诊治";
    }

    @Override
    protected void addEntries() {
        addEntry("症状自诊", TreatSelfActivity.class, null);
        addEntry("科室自诊", TreatDpmItemActivity.class, null);
        keywordEdit = new EditText(getActivity());
        keywordEdit.setHint("输入疾病或症状");
        // Added directly rather than through addEntry, placing the box between the department
        // entry and the search entries.
        entries.addView(keywordEdit);
        // The same keyword goes to DiseaseEncyclopediaActivity under disease and to
        // DiseaseProblemAnswerActivity under keyword.
        addEntry("查疾病", new SearchClickListener(DiseaseEncyclopediaActivity.class, "disease"));
        addEntry("查问题", new SearchClickListener(DiseaseProblemAnswerActivity.class, "keyword"));
    }

    /** Opens the search screen with the typed keyword under its extra key. */
    private class SearchClickListener implements View.OnClickListener {
        private final Class<?> screen;
        private final String key;

        SearchClickListener(Class<?> screen, String key) {
            this.screen = screen;
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            String keyword = keywordEdit.getText().toString().trim();
            // Input that trims to nothing, such as three spaces, opens no screen.
            if (keyword.length() > 0) {
                startActivity(new Intent(getActivity(), screen).putExtra(key, keyword));
            }
        }
    }
}
