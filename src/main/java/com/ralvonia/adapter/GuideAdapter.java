/*
 * Builds every guide page once in the constructor, one inflated item per drawable in guideImages,
 * and serves those pages to a ViewPager by position. Only the last page shows its start view, and
 * that view forwards clicks to the listener given to the constructor. The pages are attached and
 * detached as the pager needs them but are never rebuilt.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralvonia.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页adapter
 */

public class GuideAdapter extends PagerAdapter {
    /**
     * Array order is page order. The last entry becomes the page with the start button, so
     * appending an image moves the button onto the new final page.
     */
    private static final int[] guideImages = new int[]{
            R.drawable.guide_1_new1,
            R.drawable.guide_2_new1,
            R.drawable.guide_3_new1,
            R.drawable.guide_4_new};
    private List<View> views;

    public GuideAdapter(Context context, View.OnClickListener listener) {
        views = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
            ImageView ivGuide = view.findViewById(R.id.iv_guide);
            ivGuide.setImageResource(guideImages[i]);
            View ivStart = view.findViewById(R.id.iv_start);
            //最后一个页面才有进入主页的按钮
            if (i == guideImages.length - 1) {
                ivStart.setVisibility(View.VISIBLE);
                ivStart.setOnClickListener(listener);
            } else {
                // GONE rather than INVISIBLE, so the hidden start view takes no space in the page
                // layout.
                ivStart.setVisibility(View.GONE);
            }
            views.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The returned key is the same view object, which isViewFromObject compares by identity.
        container.addView(views.get(position));
        getCount();
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }
}
