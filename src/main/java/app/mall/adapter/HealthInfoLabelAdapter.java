/*
 * Renders a health questionnaire in which each item is a question with yes and no choices, a
 * free-text supplement and a set of selectable labels. Every user change is written straight back
 * into the MallSureContent objects. Answer 1 means yes; choosing no resets the answer, the text
 * and all label selections, and each choice rebinds the whole list. The EditText keeps its current
 * TextWatcher in its view tag so a later bind can detach it before the row is reused for another
 * question.
 */
package app.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.jk.mall.R;
import com.jk.mall.model.MallLabel;
import com.jk.mall.model.MallSureContent;

import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import com.jk.mall.utils.MallStringUtils;

import java.util.List;

public class HealthInfoLabelAdapter extends BaseListAdapter<MallSureContent> {

    public HealthInfoLabelAdapter(Context context, List<MallSureContent> data) {
        super(context, R.layout.mall_item_health_info_label, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MallSureContent content, int position) {
        holder.setText(R.id.healthInfoLabelTV, content.getQuestion());

        TextView yesTV = holder.getView(R.id.yesTV);
        // Only answer 1 counts as yes; 0 or any other value shows the no option as selected.
        yesTV.setCompoundDrawablesWithIntrinsicBounds(content.getAnswer() == 1 ? R.mipmap.mall_selected : R.mipmap.mall_unselected, 0,
                0, 0);
        TextView noTV = holder.getView(R.id.noTV);
        noTV.setCompoundDrawablesWithIntrinsicBounds(content.getAnswer() == 1 ? R.mipmap.mall_unselected : R.mipmap.mall_selected, 0,
                0, 0);

        EditText supplementET = holder.getView(R.id.supplementET);

        //先清空上一次监听
        Object tag = supplementET.getTag();
        if (tag instanceof TextWatcher) {
            supplementET.removeTextChangedListener((TextWatcher) tag);
        }

        //添加文字变化监听
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                content.setOtherText(s.toString());
            }
        };
        // The watcher is attached before setText, so setting the text immediately writes it back
        // through afterTextChanged; a null supplement therefore becomes an empty string in the
        // model.
        supplementET.addTextChangedListener(textWatcher);

        //重新设置文字
        if (MallStringUtils.isNotEmpty(content.getOtherText())) {
            supplementET.setText(content.getOtherText());
        } else {
            supplementET.setText("");
        }

        //绑定监听对象
        supplementET.setTag(textWatcher);

        //显示标签列表
        if (content.getAnswer() == 1 && content.getLabels() != null && content.getLabels().size() > 0) {
            holder.setVisible(R.id.supplementLL, true);
        } else {
            holder.setVisible(R.id.supplementLL, false);
        }

        //标签列表
        if (content.getLabels() != null && content.getLabels().size() > 0) {
            // A fresh TagAdapter is built on each bind over the item's own label list, so tag
            // toggles change the model objects directly.
            TagFlowLayout tagFlowLayout = holder.getView(R.id.tagFL);

            //附加文字列表
            TagAdapter<MallLabel> tagAdapter = new TagAdapter<MallLabel>(content.getLabels()) {

                @Override
                public View getView(FlowLayout parent, int position, MallLabel s) {
                    View view = LayoutInflater.from(HealthInfoLabelAdapter.this.context).inflate(R.layout.mall_health_info_tag, null, false);
                    TextView titleTv = view.findViewById(R.id.tv_title);
                    titleTv.setText(s.getTitle());
                    titleTv.setSelected(s.getSelect() == 1);
                    titleTv.setOnClickListener(v -> {
                        // A tap flips select between 1 and 0 and refreshes only this tag layout,
                        // not the outer list.
                        s.setSelect(s.getSelect() == 1 ? 0 : 1);
                        notifyDataChanged();
                    });
                    return view;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
        }

        //点击监听
        holder.setOnClickListener(R.id.yesTV, v1->{
            // notifyDataSetChanged rebinds every row so the choice icons and the supplement
            // visibility follow the new answer.
            content.setAnswer(1);
            notifyDataSetChanged();
        });
        holder.setOnClickListener(R.id.noTV, v1->{
            // Answering no discards the supplement: the text becomes empty and every label is
            // deselected, so switching back to yes starts blank.
            content.setAnswer(0);
            content.setOtherText("");
            if (content.getLabels() != null) {
                for (MallLabel label : content.getLabels()) {
                    label.setSelect(0);
                }
            }
            notifyDataSetChanged();
        });
    }
}
