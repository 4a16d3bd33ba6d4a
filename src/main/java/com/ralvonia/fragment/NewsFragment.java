/*
 * Builds the health news page: addEntries queues a GET for the advisory columns through
 * AnalyticsInitializer, and on success showAdvisories turns each column and its children into
 * Advisory objects and one entry row. Tapping a row opens NewsBrowserActivity with that column's
 * url and title plus the whole list under advisoryList. onDestroyView cancels the requests passed
 * with this fragment. The fragment also registers as MainActivity's dock listener and forwards
 * show and hide back to it.
 */
package com.ralvonia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvonia.analytics.AnalyticsInitializer;
import com.ralvonia.doctor.MainActivity;
import com.ralvonia.doctor.NewsBrowserActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.Advisory;
import com.ralvonia.domain.AdvisoryChild;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Legacy main screen, health news page: the news columns from /app/news/advisory, each opening
 * the news browser with its sub-columns. The page owns the main screen's dock.
 */
public class NewsFragment extends EntryListFragment implements MainActivity.DockListener {

    /**
     * Filled by showAdvisories and sent whole with every opened browser.
     */
    private final ArrayList<Advisory> advisories = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // In any other host the fragment never becomes the dock listener.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setDockListener(this);
        }
    }

    @Override
    protected String getTitle() {
        return "健康资讯";
    }

    @Override
    protected void addEntries() {
        String url = getString(R.string.host_new) + "/app/news/advisory";
        // The fragment is passed with the request and again to cancelAll in onDestroyView, pairing
        // the two.
        AnalyticsInitializer.add(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        showAdvisories(response.optJSONArray("data"));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Guards against an error that arrives before onCreateView has created the
                        // entries column.
                        if (entries != null) {
                            addEntry("网络不给力，请稍后再试", (View.OnClickListener) null);
                        }
                    }
                }), this);
    }

    @Override
    public void onDestroyView() {
        // Requests queued with this fragment are cancelled as its view goes away.
        AnalyticsInitializer.cancelAll(this);
        super.onDestroyView();
    }

    /** [{"title","url","children":[{"title","url"}]}] */
    private void showAdvisories(JSONArray data) {
        // A response for a recreated view replaces the columns of the earlier one instead of
        // appending to them.
        advisories.clear();
        // A null data array adds no rows, leaving only the title.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            Advisory advisory = new Advisory(item.optString("title"), item.optString("url"));
            JSONArray children = item.optJSONArray("children");
            for (int k = 0; children != null && k < children.length(); k++) {
                JSONObject child = children.optJSONObject(k);
                // Children go into the Advisory's own list, so each column carries its sub-columns
                // into the browser.
                advisory.getAdvisoryChilds().add(new AdvisoryChild(child.optString("title"), child.optString("url")));
            }
            advisories.add(advisory);
        }
        for (final Advisory advisory : advisories) {
            addEntry(advisory.getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewsBrowserActivity.class);
                    intent.putExtra("url", advisory.getUrl());
                    intent.putExtra("title", advisory.getTitle());
                    // The whole list, not only this column, is sent; putParcelableArrayListExtra
                    // requires Advisory to be Parcelable.
                    intent.putParcelableArrayListExtra("advisoryList", advisories);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Both dock callbacks cast getActivity(), so they hold only while attached to MainActivity.
     */
    @Override
    public void onDockShow() {
        ((MainActivity) getActivity()).showDock();
    }

    @Override
    public void onDockHide() {
        ((MainActivity) getActivity()).hideDock();
    }
}
