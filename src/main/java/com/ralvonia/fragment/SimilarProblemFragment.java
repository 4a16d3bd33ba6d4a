/*
 * Shows questions similar to the search under a fixed heading, one two-line row per question.
 * addRows renders the first page and addProblems appends later pages to the same column; each row
 * opens AskdetailsNewActivity with the question id.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvonia.doctor.activity.AskdetailsNewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answered questions like the one searched for ({"data":[{"id","title","content"}]}), each
 * opening its details; further pages are appended.
 */
public class SimilarProblemFragment extends LegacyCardFragment {

    public static SimilarProblemFragment create(JSONObject page) {
        SimilarProblemFragment fragment = new SimilarProblemFragment();
        fragment.setArguments(args(page));
        return fragment;
    }

    @Override
    protected void addRows(JSONObject page) {
        addRow("相关问题", true, null);
        addProblems(page.optJSONArray("data"));
    }

    /** Appends the questions of a further page. */
    public void addProblems(JSONArray problems) {
        // Must run after onCreateView, since it appends to rows; a null array adds nothing.
        for (int i = 0; problems != null && i < problems.length(); i++) {
            final JSONObject problem = problems.optJSONObject(i);
            addRow(problem.optString("title") + "\n" + problem.optString("content"), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is sent as a long under askid; a missing id gives 0.
                    startActivity(new Intent(getActivity(), AskdetailsNewActivity.class).putExtra("askid", problem.optLong("id")));
                }
            });
        }
    }
}
