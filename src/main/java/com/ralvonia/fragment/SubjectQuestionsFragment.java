/*
 * Shows up to ten questions of one sub-department, the first page of GetAskListByCategoryId. The
 * host activity supplies the department number and the position argument picks the sub-department,
 * indexing both the title and the category-id tables of SubjectData. The response's result.rows
 * become entries that open AskDetailActivity with the row's whole JSON; an empty or missing list
 * shows a placeholder, and a network error shows an error row.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.SubjectData;
import com.ralvonia.analytics.AnalyticsInitializer;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.AskDetailActivity;
import com.ralvonia.doctor.activity.AskDoctorSubjectsDetailsNewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the department screen: the first questions of one sub-department (from
 * /app/topic/GetAskListByCategoryId), each opening its details.
 */
public class SubjectQuestionsFragment extends EntryListFragment {

    /**
     * position indexes the sub-department within the department's row of the SubjectData tables.
     */
    public static SubjectQuestionsFragment create(int position) {
        SubjectQuestionsFragment fragment = new SubjectQuestionsFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds only while attached to AskDoctorSubjectsDetailsNewActivity; any other host fails the
     * cast.
     */
    private int subjectNumber() {
        return ((AskDoctorSubjectsDetailsNewActivity) getActivity()).getSubjectNumber();
    }

    @Override
    protected String getTitle() {
        // Both indexes must lie within SubjectData.subjectItems, or the lookup throws.
        return SubjectData.subjectItems[subjectNumber()][getArguments().getInt("position")];
    }

    @Override
    protected void addEntries() {
        String categoryId = SubjectData.subjectItemIds[subjectNumber()][getArguments().getInt("position")];
        // Always page one of ten rows; for category id 57 the query ends
        // id=57&currentPage=1&pageRows=10.
        String url = getString(R.string.host_new) + "/app/topic/GetAskListByCategoryId?id=" + categoryId
                + "&currentPage=1&pageRows=10";
        AnalyticsInitializer.add(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing result object maps to null rows, which showQuestions treats
                        // like an empty list.
                        JSONObject result = response.optJSONObject("result");
                        showQuestions(result == null ? null : result.optJSONArray("rows"));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        addEntry("网络不给力，请稍后再试", (View.OnClickListener) null);
                    }
                }), this);
    }

    @Override
    public void onDestroyView() {
        AnalyticsInitializer.cancelAll(this);
        super.onDestroyView();
    }

    private void showQuestions(JSONArray rows) {
        // The placeholder appears once, and the loop below then adds nothing, since both cases
        // have no rows.
        if (rows == null || rows.length() == 0) {
            addEntry("暂无相关问题", (View.OnClickListener) null);
        }
        for (int i = 0; rows != null && i < rows.length(); i++) {
            final JSONObject row = rows.optJSONObject(i);
            addEntry(row.optString("title"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the full row JSON as a string under json.
                    startActivity(new Intent(getActivity(), AskDetailActivity.class).putExtra("json", row.toString()));
                }
            });
        }
    }
}
