/*
 * Binds health questionnaire rows, each with a question, yes/no choices, a free-text supplement
 * and selectable reason tags. Every user action writes straight back into the bound
 * MallSureContent. An answer of 1 means yes, and any other value renders as no. Tapping yes or no
 * updates the item and redraws the whole list from the changed data. Tapping a tag redraws only
 * that row's tag layout.
 */
package com.jk.mall.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.jk.mall.R;
import com.jk.mall.model.MallLabel;
import com.jk.mall.model.MallSureContent;
import com.jk.mall.utils.MallStringUtils;

import java.util.List;

public class MallHealInfoAdapter extends CommonAdapter<MallSureContent> {

    public MallHealInfoAdapter(Context context, List<MallSureContent> datas) {
        super(context, R.layout.mall_item_health_info_label, datas);
    }

    @Override
    public void convert(final ViewHolder holder, final MallSureContent mallMedicineTag, int position) {
        holder.setText(R.id.healthInfoLabelTV, mallMedicineTag.getQuestion());
        TextView yesTV = (TextView) holder.getView(R.id.yesTV);
        // Both icons depend on the same answer check, so exactly one of yes and no looks selected;
        // an answer of 0 or 2, for example, marks no.
        yesTV.setCompoundDrawablesWithIntrinsicBounds(mallMedicineTag.getAnswer() == 1 ?
                R.mipmap.mall_selected : R.mipmap.mall_unselected, 0, 0, 0);
        TextView noTV = (TextView) holder.getView(R.id.noTV);
        noTV.setCompoundDrawablesWithIntrinsicBounds(mallMedicineTag.getAnswer() == 1 ?
                R.mipmap.mall_unselected : R.mipmap.mall_selected, 0, 0, 0);

        EditText supplementET = (EditText) holder.getView(R.id.supplementET);
        // The watcher from a previous bind is kept in the EditText's tag. Removing it first stops
        // text typed into a recycled row from being written into the item that row showed before.
        final Object textWatcherObj = supplementET.getTag();
        if (textWatcherObj instanceof TextWatcher) {
            supplementET.removeTextChangedListener((TextWatcher) textWatcherObj);
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mallMedicineTag.setOtherText(s.toString());
            }
        };
        // The watcher is added before setText, so setting the text fires afterTextChanged and
        // writes it back; a null otherText therefore becomes an empty string on the item after
        // this bind.
        supplementET.addTextChangedListener(watcher);
        if (MallStringUtils.isNotEmpty(mallMedicineTag.getOtherText())) {
            supplementET.setText(mallMedicineTag.getOtherText());
        } else {
            supplementET.setText("");
        }
        // Stored so the next bind of this view can remove it.
        supplementET.setTag(watcher);

        // The supplement area shows only for a yes answer that has at least one label.
        if (mallMedicineTag.getAnswer() == 1 && mallMedicineTag.getLabels() != null && mallMedicineTag.getLabels().size() > 0) {
            holder.setVisible(R.id.supplementLL, true);
        } else {
            holder.setVisible(R.id.supplementLL, false);
        }

        // The tag layout gets a new adapter only when labels exist; otherwise the one it already
        // has is left in place.
        if (mallMedicineTag.getLabels() != null && mallMedicineTag.getLabels().size() > 0) {
            TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tagFL);
            tagFlowLayout.setAdapter(new TagAdapter<MallLabel>(mallMedicineTag.getLabels()) {
                @Override
                public View getView(FlowLayout parent, int position, final MallLabel mallReasons) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.mall_health_info_tag, null, false);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    tv_title.setText(mallReasons.getTitle());
                    tv_title.setSelected(mallReasons.getSelect() == 1);
                    tv_title.setOnClickListener(v ->
                    {
                        // Toggles between 0 and 1. Inside this lambda, this refers to the
                        // anonymous TagAdapter, so only the tags are redrawn, not the list.
                        mallReasons.setSelect(mallReasons.getSelect() == 1 ? 0 : 1);
                        this.notifyDataChanged();
                    });
                    return view;
                }
            });
        }

        holder.setOnClickListener(R.id.yesTV, v -> {
            mallMedicineTag.setAnswer(1);
            notifyDataSetChanged();
        });
        holder.setOnClickListener(R.id.noTV, v -> {
            // Answering no also clears the supplement text and deselects every label, so switching
            // back to yes starts with no choices made.
            mallMedicineTag.setAnswer(0);
            mallMedicineTag.setOtherText("");
            if (mallMedicineTag.getLabels() != null) {
                for (MallLabel mallLabel : mallMedicineTag.getLabels()) {
                    mallLabel.setSelect(0);
                }
            }
            notifyDataSetChanged();
        });
    }
}
