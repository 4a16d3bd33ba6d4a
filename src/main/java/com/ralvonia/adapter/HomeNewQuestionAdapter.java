/*
 * Supplies an AdapterView with one row per NewestAskBean, showing its title, its relative creation
 * time and its getNameCN value. Rows are recycled through the view's tag, which holds the bound
 * views, and setBeans swaps the list and redraws.
 */
package com.ralvonia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.NewestAskBean;

import app.image.CommonUtils;

import java.util.List;

public class HomeNewQuestionAdapter extends BaseAdapter {

    private List<NewestAskBean> beans;

    public HomeNewQuestionAdapter(List<NewestAskBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans==null?0:beans.size();
    }

    @Override
    public NewestAskBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        NewestAskBean bean = getItem(position);
        VH vh;
        // A fresh row inflates the layout and stores its holder as the tag; a recycled row reuses
        // that tag. Every view passed back in must therefore have been made by this adapter.
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepager_asking_item, parent, false);
            vh = new VH(v);
            v.setTag(vh);
        } else {
            vh = (VH) v.getTag();
        }

        vh.tvContent.setText(bean.getTitle());
        vh.tvTimestamp.setText(CommonUtils.toRelativeTime(bean.getCreationDate(), true));

        vh.tvReplyCount.setText(bean.getNameCN());

        return v;
    }

    public static class VH{
        @BindView(R.id.tvContent)
        public TextView tvContent;
        @BindView(R.id.tvTimestamp)
        public TextView tvTimestamp;
        @BindView(R.id.tvReplyCount)
        public TextView  tvReplyCount;
        public VH(View parent) {
             ButterKnife.bind(this,parent);
        }
    }

    public void setBeans(List<NewestAskBean> beanList) {
        this.beans = beanList;
        notifyDataSetChanged();
    }
}
