/*
 * Lists the diseases a symptom analysis returned under a fixed heading, one row per element of the
 * page's data array, showing name and intro on two lines. Tapping a row opens
 * DiseaseDetailActivity with that disease's id and the type jibing.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvonia.doctor.activity.DiseaseDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** The diseases a symptom may point to ({"data":[{"id","name","intro"}]}), each opening its entry. */
public class DiseaseAnalysisMainBodyFragment extends LegacyCardFragment {

    public static DiseaseAnalysisMainBodyFragment create(JSONObject page) {
        DiseaseAnalysisMainBodyFragment fragment = new DiseaseAnalysisMainBodyFragment();
        fragment.setArguments(args(page));
        return fragment;
    }

    @Override
    protected void addRows(JSONObject page) {
        addRow("可能的疾病", true, null);
        JSONArray diseases = page.optJSONArray("data");
        // A missing or non-array data key gives null, which the loop condition treats as empty,
        // leaving only the heading.
        for (int i = 0; diseases != null && i < diseases.length(); i++) {
            final JSONObject disease = diseases.optJSONObject(i);
            addRow(disease.optString("name") + "\n" + disease.optString("intro"), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is sent as a string; a missing id gives an empty one.
                    startActivity(new Intent(getActivity(), DiseaseDetailActivity.class)
                            .putExtra("id", disease.optString("id")).putExtra("type", "jibing"));
                }
            });
        }
    }
}
