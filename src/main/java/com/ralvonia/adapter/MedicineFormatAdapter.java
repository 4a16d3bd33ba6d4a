/*
 * Lists the packing strings of a product's Packings entries, one text row each, using the
 * common-diseases grid item layout. A null list counts as empty in getCount, but getItem and
 * getView read the list directly.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralix.httpresponse.SearchByproductCodeResponse;
import com.ralvonia.doctor.R;

import java.util.ArrayList;

public class MedicineFormatAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference: changes made by the caller appear only after notifyDataSetChanged.
     */
    private ArrayList<SearchByproductCodeResponse.ProductInfo.Packings> packings;

    public MedicineFormatAdapter(Context context, ArrayList<SearchByproductCodeResponse.ProductInfo.Packings> packings) {
        this.context = context;
        this.packings = packings;
    }

    @Override
    public int getCount() {
        int count = 0;
        if(packings!=null){
            count = packings.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return packings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The view holder pattern here caches the single TextView, so recycled views skip the
        // lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.department_common_dieases_gridview_item, null);
            holder.packingText = (TextView) convertView.findViewById(R.id.tv_common_diseases);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the public packing field of the entry at this position; TextView shows a null
        // value as empty text.
        holder.packingText.setText(packings.get(position).packing);
        return convertView;
    }

    private static class ViewHolder {
        private TextView packingText;
    }
}
