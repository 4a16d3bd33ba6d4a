/*
 * A plain ViewPager with the two standard constructors; SeniorAdsLooper creates one in code and
 * sets its id.
 */
package com.ralvonia.ui.widget.seniorbanner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The page strip of a SeniorAdsLooper (id ui_banner_vp).
 */
public class SeniorViewPager extends ViewPager {

    public SeniorViewPager(Context context) {
        super(context);
    }

    public SeniorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
