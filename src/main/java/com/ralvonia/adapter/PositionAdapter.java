/*
 * Binds the left-column rows through SimpleAdapter and paints the selected row white and all
 * others light grey. setSelectedPosition moves the highlight and redraws the list.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/** The left column of the self-diagnosis screens (body parts, departments): the selected row is highlighted. */
public class PositionAdapter extends SimpleAdapter {

    /**
     * Holds the highlighted row, given at construction and changed by setSelectedPosition.
     */
    private int selectedPosition;

    public PositionAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                           String[] from, int[] to, int selectedPosition) {
        super(context, data, resource, from, to);
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The list must be redrawn, or rows already on screen keep their old colours.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Every row's colour is set here, not only the selected one. A recycled view would
        // otherwise keep the white of an earlier selection.
        view.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.rgb(238, 238, 238));
        return view;
    }
}
