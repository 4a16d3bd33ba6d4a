/*
 * Builds one text view per input tag for a flow layout, labelled with the tag's biz name and
 * inflated fresh on each call.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.ui.widget.taglayout.FlowLayout;

import com.ralvonia.ui.widget.taglayout.TagAdapter;
import java.util.List;

public class HealthTagAdapter extends TagAdapter<CommonInputTags> {
    private Context context;
    public HealthTagAdapter(Context context, List<CommonInputTags> datas) {
        super(datas);
        this.context=context;
    }

    @Override
    public View getView(FlowLayout parent, int position, CommonInputTags tagsBean) {
        // Inflated without a parent; the view with id tagTV inside the inflated layout is returned
        // as the tag.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.mi_item_tag_health, null).findViewById(R.id.tagTV);
        tv.setText(tagsBean.getBizName());
        return tv;
    }

}
