/*
 * Serves a fixed set of four guide pages to a ViewPager, each showing one image from guideImages.
 * All pages are built up front in the constructor. Only the last page shows the start button,
 * which is wired to the caller's listener. instantiateItem and destroyItem only add and remove
 * these prebuilt views, so the same view instances return as pages are swiped in and out.
 */
package app.adapter;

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

public class GuideAdapter extends PagerAdapter {

    private static final int[] guideImages = {
            R.drawable.guide_1_new1,
            R.drawable.guide_2_new1,
            R.drawable.guide_3_new1,
            R.drawable.guide_4_new};

    private List<View> views = new ArrayList<>();

    public GuideAdapter(Context context, View.OnClickListener listener) {
        for (int i = 0; i < guideImages.length; i++) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
            ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(guideImages[i]);

            View startView = view.findViewById(R.id.iv_start);
            // i == length - 1 picks the last page: with four images only i = 3 shows the button,
            // and the others are GONE so they take up no space.
            if (i == guideImages.length - 1) {
                startView.setVisibility(View.VISIBLE);
                startView.setOnClickListener(listener);
            } else {
                startView.setVisibility(View.GONE);
            }
            views.add(view);
        }

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        getCount();
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }
}
