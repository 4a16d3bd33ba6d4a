package com.ralvonia.view;

import android.content.Context;
import android.util.AttributeSet;

/** The list of doctors of the legacy "find a doctor" screen, as tall as its rows. */
public class DoctorListView extends ListViewInScrollView {

    public DoctorListView(Context context) {
        super(context);
    }

    public DoctorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
