/*
 * Shows a swipeable full-screen set of pictures passed in the launching intent. The "pics" extra
 * holds the image locations, "pos" gives the first page, and "isFromCache" decides whether pages
 * load through Picasso or are decoded locally. The adapter builds one page per entry, and the
 * current page survives recreation through onSaveInstanceState.
 */
package com.ralvonia.doctor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.util.ImageLoadUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.view.HackyViewPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
 *图片查看activity 
 */
public class ImagePagerActivity extends BaseActivity {

    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager pager;
    private DisplayMetrics displayMetrics;
    /**
     * Read once in onCreate and checked by every page the adapter builds.
     */
    private boolean fromCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras with a "pics" list, because getCount reads its size
        // directly.
        ArrayList<String> imgIdList = extras.getStringArrayList("pics");
        int pagerPosition = extras.getInt("pos", 0);
        fromCache = extras.getBoolean("isFromCache", false);
        // A saved position wins over "pos", so a recreated screen stays on the page the user had
        // reached.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(imgIdList);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    /**
     * The layout is set in onCreate instead, so this and the other base hooks below do nothing.
     */
    @Override
    protected void setContentLayout() {

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {

    }

    class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> pics;
        private LayoutInflater inflater;

        ImagePagerAdapter(ArrayList<String> pics) {
            this.pics = pics;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.loading);

            //Download image to ImageView using Picasso
            if(!fromCache)
            Picasso.with(ImagePagerActivity.this)
                    .load(pics.get(position))
                    .into(imageView);
            else{
                // In cache mode the cached copy is tried first and the file only when that returns
                // null. If both fail, a null bitmap leaves the page blank.
                Bitmap bitmap = ImageLoadUtil.decodeFromCache(ImagePagerActivity.this, pics.get(position), false);
                if(null==bitmap){
                    bitmap = ImageLoadUtil.decodeFromFile(ImagePagerActivity.this, pics.get(position), false);
                }
                imageView.setImageBitmap(bitmap);
            }
            // Half a second after the page is built, the image is laid out and redrawn again, so a
            // bitmap that arrived meanwhile takes its proper size.
            imageView.postDelayed(new ImageRefreshRunnable(this, imageView), 500);
            // Each new page is added at index 0 of the container.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed as the pager drops them, so only pages near the current one stay
            // attached.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as its key.
            return view.equals(object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable object, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is returned; the current page is kept by the activity instead.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /** Lays the picture out again once it has been set, so a picture decoded late shows at its size. */
    static class ImageRefreshRunnable implements Runnable {
        private final ImagePagerAdapter adapter;
        private final ImageView imageView;

        ImageRefreshRunnable(ImagePagerAdapter adapter, ImageView imageView) {
            this.adapter = adapter;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            imageView.requestLayout();
            imageView.invalidate();
        }
    }
}
