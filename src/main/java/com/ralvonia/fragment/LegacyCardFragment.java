/*
 * Base for result cards: a subclass factory stores the JSON as a string argument, onCreateView
 * builds a vertical column and has the subclass fill it through addRows, and addRow appends one
 * styled TextView. json() reparses the argument on every call, so each call returns a new object.
 */
package com.ralvonia.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A card of the legacy search screens (android.app fragments, added into the screen's result
 * column): the JSON it shows travels in its arguments; subclasses add its rows in addRows.
 */
abstract class LegacyCardFragment extends Fragment {

    protected LinearLayout rows;

    static Bundle args(JSONObject json) {
        Bundle args = new Bundle();
        args.putString("json", json.toString());
        return args;
    }

    /**
     * A string that fails to parse gives an empty object, so callers read empty strings instead of
     * failing.
     */
    protected JSONObject json() {
        try {
            return new JSONObject(getArguments().getString("json"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    protected abstract void addRows(JSONObject json);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        // rows is created first because addRow appends to it during addRows.
        addRows(json());
        return rows;
    }

    protected TextView addRow(CharSequence text, boolean heading, View.OnClickListener listener) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, heading ? 17 : 14);
        row.setTextColor(heading ? Color.rgb(33, 119, 194) : Color.rgb(68, 68, 68));
        // Padding is 10 dp converted to pixels; at density 2.0 that is 20 px, and the cast drops
        // any fraction.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(listener);
        rows.addView(row);
        return row;
    }
}
