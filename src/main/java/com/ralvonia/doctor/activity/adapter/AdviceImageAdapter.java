/*
 * Feeds a grid with picture URLs and loads each one into an image view. setPictureUrls swaps in a
 * new list and asks the grid to redraw, getCount and getItem read that list, and getView reuses or
 * inflates an item view before starting the image load into it. Until a list is set the count is
 * zero, so the grid shows nothing.
 */
package com.ralvonia.doctor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.doctor.R;

import g.w.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class AdviceImageAdapter extends BaseAdapter {

    private Context           context;
    /**
     * The list passed to setPictureUrls is kept by reference, not copied. It is null until that
     * call, and getCount treats null as zero items.
     */
    private ArrayList<String> pictureUrls;

    public AdviceImageAdapter(Context context) {
        this.context = context;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public void setPictureUrls(ArrayList<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictureUrls == null ? 0 : pictureUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return pictureUrls == null ? null : pictureUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled item view carries its ViewHolder in the view tag, so only a freshly inflated
        // view pays for the view lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.advice_gv_item_pic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The placeholder drawable shows until the picture at this position loads. centerCrop
        // fills the view and may cut off the picture's edges.
        ImageRequest.with(context).load(pictureUrls.get(position)).placeholder(R.drawable.advice_msg_bg_placeholder)
                .crossFade(true).centerCrop().into(holder.imageview);
        return convertView;
    }

    public class ViewHolder {

        @BindView(R.id.advicePictureIV)
        public ImageView imageview;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
