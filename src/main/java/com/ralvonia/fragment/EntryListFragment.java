package com.ralvonia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A page of the legacy main screen: a title and a column of entries, each opening a screen or
 * running an action. Subclasses add their entries in addEntries.
 */
public abstract class EntryListFragment extends Fragment {

    protected LinearLayout entries;

    protected abstract String getTitle();

    protected abstract void addEntries();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        entries = new LinearLayout(getActivity());
        entries.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(entries);
        TextView title = row(getTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.rgb(33, 119, 194));
        entries.addView(title);
        addEntries();
        return scroll;
    }

    private TextView row(CharSequence text) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.rgb(68, 68, 68));
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    /** An entry that runs the listener; returns its row, so that it can be relabelled. */
    protected TextView addEntry(CharSequence label, View.OnClickListener listener) {
        TextView row = row(label);
        row.setOnClickListener(listener);
        entries.addView(row);
        return row;
    }

    /** An entry that opens the screen, with the extras when given. */
    protected TextView addEntry(CharSequence label, final Class<?> screen, final Bundle extras) {
        return addEntry(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), screen);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startActivity(intent);
            }
        });
    }
}
