/*
 * Lists journey entries as a vertical timeline, one row each with a date range, a remark and
 * connector lines above and below. bindItem hides the upper line on the first row and the lower
 * line on the last, so the timeline starts and ends at the outer rows. The holder binds its own
 * views in its constructor.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.medicalinterrogation.net.model.HelpXinJiangJourney;
import com.ralvonia.medicalinterrogationshell.R;

import cn.ralvonia.api.utils.DateUtils;
import app.context.ContextManager;
import app.interrogation.adapter.RecyclerListAdapter;

public class HelpXinJiangJourneyAdapter extends RecyclerListAdapter<HelpXinJiangJourneyAdapter.ViewHolder, HelpXinJiangJourney> {

    @Override
    public int getLayoutId() {
        return R.layout.mi_rv_item_help_journey_layout;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, HelpXinJiangJourney helpXinJiangJourney, int position) {
        // INVISIBLE keeps the upper line's space so rows line up, while the last row uses GONE to
        // drop the lower line's space. With three items, row 0 hides the up line, row 2 hides the
        // down line and row 1 shows both; a single item hides both.
        if (position == 0) {
            viewHolder.upBlueLineV.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.upBlueLineV.setVisibility(View.VISIBLE);
        }
        if (position == items.size() - 1) {
            viewHolder.downBlueLineV.setVisibility(View.GONE);
        } else {
            viewHolder.downBlueLineV.setVisibility(View.VISIBLE);
        }
        // Both dates use the year-month-day pattern with Chinese unit characters, then fill the
        // two placeholders of the mi_time_duration string.
        String startFormatTime = DateUtils.formatDate(helpXinJiangJourney.getStartTime(), "yyyy年MM月dd日");//开始时间格式化后
        String endFormatTime = DateUtils.formatDate(helpXinJiangJourney.getEndTime(), "yyyy年MM月dd日");//结束时间格式化后
        viewHolder.timeTV.setText(String.format(ContextManager.getContext().getString(R.string.mi_time_duration), startFormatTime, endFormatTime));
        viewHolder.hospitalNameTV.setText(helpXinJiangJourney.getRemark());
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeTV)
        public TextView timeTV;
        @BindView(R.id.hospitalNameTV)
        public TextView hospitalNameTV;
        @BindView(R.id.upBlueLineV)
        public View upBlueLineV;
        @BindView(R.id.downBlueLineV)
        public View downBlueLineV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
