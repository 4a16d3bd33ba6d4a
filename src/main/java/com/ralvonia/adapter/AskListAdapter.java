/*
 * Shows a list of question JSON objects as plain TextView rows for a list view. Each row holds the
 * "title" and "content" fields on two lines, and getItem returns the raw JSON object.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

/** Questions of a department, one row each: the title and the start of the answer ("title", "content"). */
public class AskListAdapter extends BaseAdapter {

    private final Context context;
    private final List<JSONObject> items;

    public AskListAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; any other view is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        JSONObject item = items.get(position);
        // optString gives an empty string for a missing key, so an item without "content" shows
        // its title over an empty line.
        row.setText(item.optString("title") + "\n" + item.optString("content"));
        // This is 12 dp turned into pixels: density 2.0 gives 24 px, and the cast drops any
        // fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
