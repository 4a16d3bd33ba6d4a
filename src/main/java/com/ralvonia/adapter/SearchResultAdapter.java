/*
 * Shows a list of SortModel names and puts a grey letter header above the first name of each
 * letter. The list must be in letter order, with each letter's names together.
 * getPositionForSection finds where a letter's group starts, and updateList swaps in a new list.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.entity.SortModel;

import java.util.List;

/** Names sorted by letter, with the letter shown above the first name of each group. */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is replaced whole by updateList; the adapter itself never changes the list.
     */
    private List<SortModel> list;

    public SearchResultAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows another (e.g. filtered) list. */
    public void updateList(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SortModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The first position whose sort letter is the given one, or -1. */
    public int getPositionForSection(String letter) {
        // This is a linear scan that returns the first match. It is right only when each letter's
        // names form one run.
        for (int i = 0; i < list.size(); i++) {
            // The given letter must not be null, because equals is called on it.
            if (letter.equals(list.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call, because whether it has a header depends on the item
        // before it.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        SortModel model = list.get(position);
        // A header goes above the first item and above any item whose letter differs from the
        // previous one. For the letters A, A, B, C, headers appear at positions 0, 2 and 3.
        if (position == 0 || !model.getSortLetters().equals(list.get(position - 1).getSortLetters())) {
            TextView letter = new TextView(context);
            letter.setText(model.getSortLetters());
            letter.setBackgroundColor(Color.rgb(238, 238, 238));
            row.addView(letter);
        }
        TextView name = new TextView(context);
        name.setText(model.getName());
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        name.setPadding(pad, pad, pad, pad);
        row.addView(name);
        return row;
    }
}
