/*
 * Supplies tag views to a FlowLayout, one per CommonInputTags entry, each showing that entry's
 * getBizName text.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;

import java.util.List;

public class HealthInfoTagAdapter extends TagAdapter<CommonInputTags> {

    private Context context;

    public HealthInfoTagAdapter(Context context, List<CommonInputTags> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, CommonInputTags tags) {
        // The layout is inflated without a parent, hence the suppressed lint warning, and only the
        // tagTV view found inside it is returned to the FlowLayout.
        @SuppressLint("InflateParams") View root =
                LayoutInflater.from(context).inflate(R.layout.mi_item_tag_health, null);
        TextView tvTagContent = root.findViewById(R.id.tagTV);
        tvTagContent.setText(tags.getBizName());
        return tvTagContent;
    }
}
