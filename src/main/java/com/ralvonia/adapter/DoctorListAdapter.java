/*
 * Shows a list of DoctorInfo objects as TextView rows of three lines. The first line is the name
 * and description, the second the department, and the third what the doctor is good at. getItem
 * returns the DoctorInfo itself.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.domain.DoctorInfo;

import java.util.List;

/** Doctors, one row each: name and title, department, and what they are good at. */
public class DoctorListAdapter extends BaseAdapter {

    private final Context context;
    private final List<DoctorInfo> doctors;

    public DoctorListAdapter(Context context, List<DoctorInfo> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public DoctorInfo getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        DoctorInfo doctor = doctors.get(position);
        // Two spaces separate the name from the description on the first line. Each "\n" starts a
        // new line, so every row is three lines tall.
        row.setText(doctor.getName() + "  " + doctor.getDesc() + "\n" + doctor.getDepartment() + "\n" + doctor.getBeGoodAtDesc());
        // This is 12 dp in pixels, set on every call so a recycled row gets the same padding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
