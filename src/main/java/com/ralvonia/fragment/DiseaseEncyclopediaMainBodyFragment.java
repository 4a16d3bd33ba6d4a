/*
 * Shows one disease search result as a card: the name as heading, its department, its intro, and a
 * link row that opens DiseaseDetailActivity with the disease id and type jibing. The share getters
 * reread the same argument JSON, and the share link is built from the id.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvonia.doctor.activity.DiseaseDetailActivity;

import org.json.JSONObject;

/** The disease a search found ({"id","name","department","intro"}): its summary, opening its full entry. */
public class DiseaseEncyclopediaMainBodyFragment extends LegacyCardFragment {

    /**
     * The disease id is appended directly to this prefix to form the share link.
     */
    static final String SHARE_BASE = "http://m.healthsite.example/jibing/gaishu/";

    public static DiseaseEncyclopediaMainBodyFragment create(JSONObject disease) {
        DiseaseEncyclopediaMainBodyFragment fragment = new DiseaseEncyclopediaMainBodyFragment();
        fragment.setArguments(args(disease));
        return fragment;
    }

    @Override
    protected void addRows(final JSONObject disease) {
        addRow(disease.optString("name"), true, null);
        addRow(disease.optString("department"), false, null);
        addRow(disease.optString("intro"), false, null);
        addRow("查看详情 >", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DiseaseDetailActivity.class)
                        .putExtra("id", disease.optString("id")).putExtra("type", "jibing"));
            }
        });
    }

    public String getShareTitle() {
        return json().optString("name");
    }

    public String getShareContent() {
        return json().optString("intro");
    }

    /**
     * For id 123 this yields SHARE_BASE followed by 123; a missing id gives SHARE_BASE alone.
     */
    public String getShareUrl() {
        return SHARE_BASE + json().optString("id");
    }
}
