/*
 * Builds a ViewPager and a row of dots in code. setDatas copies the entries, installs a new
 * adapter whose pages are CircularImageViews filled by the load listener, rebuilds the dots and
 * restarts the timer. The timer is a Runnable on a main-thread Handler that turns one page forward
 * and posts itself again; it starts on attach and on new data and is removed on detach. Each page
 * change, from a swipe or from the timer, recolours the dots.
 */
package com.ralvonia.ui.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvonia.ui.widget.CircularImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture looper (product images): one page per entry, dots below, turning every 3 seconds while
 * shown; the pictures are loaded by the AdsLooperPicLoadListener.
 */
public class AdsLooper extends FrameLayout {
    private static final long AUTO_SCROLL_MS = 3000;

    /** One page: the picture's uri as handed to the loader. */
    public static class AdsEntity implements Serializable {
        /**
         * Typed as Object so the load listener can receive any kind of source; Item stores a
         * String url here.
         */
        private Object uri;

        public Object getUri() {
            return uri;
        }

        public void setUri(Object uri) {
            this.uri = uri;
        }
    }

    /** A page built from an image url, keeping the bean it came from. */
    public static class Item extends AdsEntity {
        /**
         * Carried for the caller to read back with getBean; nothing in this class reads it.
         */
        private Object bean;

        public void setImageUrl(String imageUrl) {
            setUri(imageUrl);
        }

        public Object getBean() {
            return bean;
        }

        public void setBean(Object bean) {
            this.bean = bean;
        }
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * The Handler uses the main looper, so the timer's page turns run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdsEntity> entities = new ArrayList<>();
    private AdsLooperPicLoadListener adsLooperPicLoadListener;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (entities.size() > 1) {
                // Wraps from the last page to the first: with 3 entries, page 2 goes to (2+1) % 3
                // = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % entities.size(), true);
                // The Runnable posts itself again only while there is more than one entry, so the
                // loop stops once the data shrinks to one entry or none.
                handler.postDelayed(this, AUTO_SCROLL_MS);
            }
        }
    };

    public AdsLooper(Context context) {
        this(context, null);
    }

    public AdsLooper(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setAdsLooperPicLoadListener(AdsLooperPicLoadListener listener) {
        this.adsLooperPicLoadListener = listener;
    }

    public AdsLooperPicLoadListener getAdsLooperPicLoadListener() {
        return adsLooperPicLoadListener;
    }

    public void setDatas(List<? extends AdsEntity> datas) {
        // Copies the entries into this view's own list, so later changes to datas don't reach the
        // pager; null leaves the list empty.
        entities.clear();
        if (datas != null) {
            entities.addAll(datas);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return entities.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are created here and removed in destroyItem, so only the pages the pager
                // holds exist at a time; without a listener they stay blank.
                CircularImageView imageView = new CircularImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (adsLooperPicLoadListener != null) {
                    adsLooperPicLoadListener.loadAdsPic(entities.get(position).getUri(), imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        startAutoScroll();
    }

    public void cancleAutoScroll() {
        handler.removeCallbacks(autoScroll);
    }

    private void startAutoScroll() {
        // Cancelling first leaves a single pending turn, so repeated setDatas or attach calls
        // don't speed up the timer.
        cancleAutoScroll();
        if (entities.size() > 1) {
            handler.postDelayed(autoScroll, AUTO_SCROLL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer stops before the view leaves the window, so it no longer turns pages while
        // detached.
        cancleAutoScroll();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // With fewer than two entries no dots are shown, and the timer does not run either.
        if (entities.size() < 2) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // Colours the dots for the page already showing, since no page-change event fires for it.
        updateIndicator(pager.getCurrentItem());
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a new oval: the selected index is opaque white and the others are
            // white with alpha 0x80.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x80ffffff);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // The cast truncates rather than rounds: 6 dp at density 2.75 gives 16 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
