/*
 * Serves a fixed list of eight laboratory test categories, each made of a name and a matching
 * drawable. The names and images arrays are paired by index: getCount follows names, and getView
 * reads both arrays at the same position. getItem returns the name string.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.doctor.R;

/**
 * 化验单正常值adapter
 */

public class LaboratoryConventionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must keep the same length and order as images. A name added only here would make getView
     * throw ArrayIndexOutOfBoundsException when it reads images at the new last position.
     */
    private String[] names = {"血常规","尿常规","便常规","乙肝五项","肝功能","肾功能","血糖","血脂"};
    private int[] images = {
        R.drawable.blood_routine_normal,
        R.drawable.urine_routine_normal,
        R.drawable.shit_routine_normal,
        R.drawable.second_liver_five_normal,
        R.drawable.liver_function_normal,
        R.drawable.renal_function_normal,
        R.drawable.blood_glucose_normal,
        R.drawable.blood_fat_normal};

    public LaboratoryConventionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only when there is no recycled view, and the two child lookups
        // are kept in the holder for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.laboratory_convention_item,null);
            holder.image = convertView.findViewById(R.id.iv_convention_image);
            holder.nameText = convertView.findViewById(R.id.tv_convention_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both the name and the image are set on every call, so a reused row shows only the
        // current position's pair.
        holder.nameText.setText(names[position]);
        holder.image.setImageResource(images[position]);
        return convertView;
    }

    private static class ViewHolder {
        private ImageView image;
        private TextView nameText;

    }
}
