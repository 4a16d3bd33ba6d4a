package com.ralvonia.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/** The right column of the self-diagnosis screens: the symptoms or sub-departments of the selected entry. */
public class SymptomAdapter extends SimpleAdapter {

    public SymptomAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
