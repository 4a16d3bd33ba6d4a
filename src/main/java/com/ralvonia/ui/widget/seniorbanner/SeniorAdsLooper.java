/*
 * Builds a ViewPager banner whose adapter pads n items (n > 1) with one extra page at each end, so
 * pages 0 and n+1 show the last and first items. When the pager settles on a padding page,
 * onPageSelected jumps without animation to the real page showing the same item, so swiping and
 * auto-advance wrap forever. The autoScroll runnable on the main-thread handler steps one page
 * each period and reposts itself. setDatas and attaching restart it, and detaching stops it. With
 * zero or one item there is no padding, no wrapping and no auto-scroll.
 */
package com.ralvonia.ui.widget.seniorbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvonia.ui.R;
import com.ralvonia.ui.widget.CircularImageView;
import com.ralvonia.ui.widget.banner.AdsLooperPicLoadListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.banner.BannerItem;
import app.ui.banner.PageClickListener;

/**
 * Endless banner carousel (home, health news): the pages of the BannerItems, turning every 3
 * seconds, with an extra page at each end so the strip wraps around; a tap reports the page's
 * BannerItem to the PageClickListener. The pictures are loaded by the AdsLooperPicLoadListener.
 */
public class SeniorAdsLooper extends FrameLayout {
    private static final long AUTO_SCROLL_MS = 3000;

    private final SeniorViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BannerItem> items = new ArrayList<>();
    private AdsLooperPicLoadListener adsLooperPicLoadListener;
    private PageClickListener itemClickListener;
    /**
     * Steps only while more than one item exists; if the list shrinks to one, nothing is reposted
     * and the chain ends.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, AUTO_SCROLL_MS);
            }
        }
    };

    public SeniorAdsLooper(Context context) {
        this(context, null);
    }

    public SeniorAdsLooper(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new SeniorViewPager(context);
        pager.setId(R.id.ui_banner_vp);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SeniorAdsLooper.this.onPageSelected(position);
            }
        });
    }

    public void setAdsLooperPicLoadListener(AdsLooperPicLoadListener listener) {
        this.adsLooperPicLoadListener = listener;
    }

    public void setSeniorAdsItemClickListener(PageClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDatas(List<BannerItem> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        for (int i = 0; i < items.size(); i++) {
            // Each item is given its index in the new list through setPosition.
            items.get(i).setPosition(i);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Example: 3 items give 5 pages, showing last, first, second, third, first.
                return items.size() > 1 ? items.size() + 2 : items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                BannerItem item = items.get(toItemIndex(position));
                CircularImageView imageView = new CircularImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The handler captures this page's item, so a padding page reports the same item
                // as the real page it copies.
                imageView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onPageClick(item, v);
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (adsLooperPicLoadListener != null) {
                    adsLooperPicLoadListener.loadAdsPic(item, imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (items.size() > 1) {
            // Starting on page 1, the first real item, leaves a padding page to the left right
            // away.
            pager.setCurrentItem(1, false);
        }
        // Cancelling any pending step first keeps repeated setDatas calls from running several
        // timers at once.
        handler.removeCallbacks(autoScroll);
        if (items.size() > 1) {
            handler.postDelayed(autoScroll, AUTO_SCROLL_MS);
        }
    }

    /**
     * Keeps the strip endless: the extra page before the first shows the last item and moves to
     * it, the extra page after the last shows the first and moves to it.
     */
    public void onPageSelected(int position) {
        int count = items.size();
        if (count < 2) {
            return;
        }
        if (position == 0) {
            // Page 0 copies the last item, which sits at page count; page count+1 copies the
            // first, which sits at page 1. Without animation the swap is not visible.
            pager.setCurrentItem(count, false);
        } else if (position == count + 1) {
            pager.setCurrentItem(1, false);
        }
    }

    private int toItemIndex(int position) {
        int count = items.size();
        if (count < 2) {
            return position;
        }
        // Shifts by one for the leading padding page and wraps: with 3 items, pages 0 to 4 map to
        // 2, 0, 1, 2, 0.
        return (position - 1 + count) % count;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a detach and re-attach from doubling the timer.
        handler.removeCallbacks(autoScroll);
        if (items.size() > 1) {
            handler.postDelayed(autoScroll, AUTO_SCROLL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pages turning while the view is off screen.
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
