/*
 * Shows a JSON array of disease objects as centred TextView cells, each with the "disease" field
 * as its text.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;

/** The possible diseases of a question, one cell each ("disease"). */
public class DiseaseAdapter extends BaseAdapter {

    private final Context context;
    private final JSONArray diseases;

    public DiseaseAdapter(Context context, JSONArray diseases) {
        this.context = context;
        this.diseases = diseases;
    }

    @Override
    public int getCount() {
        // The array must not be null; unlike the coupon list, there is no null guard here.
        return diseases.length();
    }

    @Override
    public Object getItem(int position) {
        return diseases.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The centring is set on every call, because a recycled cell may not have been built by
        // this adapter.
        cell.setGravity(Gravity.CENTER);
        cell.setText(diseases.optJSONObject(position).optString("disease"));
        return cell;
    }
}
