/*
 * Supplies one view per tag string for a FlowLayout, inflating item_feedback_tag for each position
 * and showing the string as its text.
 */
package com.ralvonia.doctor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;

import java.util.List;

/**
 * desc:评价TagAdapter
 */

public class FeedbackTagAdapter extends TagAdapter<String> {

    private Context context;

    public FeedbackTagAdapter(Context context, List<String> tagStatusList) {
        super(tagStatusList);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String tagStatus) {
        // Inflated with no parent; the tagTV TextView inside it, not the inflated root, is what
        // gets returned to the layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_tag, null);
        TextView tagTV = (TextView) view.findViewById(R.id.tagTV);
        tagTV.setText(tagStatus);
        return tagTV;
    }
}
