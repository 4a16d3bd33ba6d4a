/*
 * Pages a ViewPager through caller-supplied views and pairs each page index with the same index in
 * a list of HomeInfo lists. When a page is instantiated, its view is attached, the first
 * HomeInfo's image is loaded into the page's first image slot, and clicks on its first focus area
 * are routed to a registered OnFocusOnclickListener. The views and data lists must line up by
 * position, but getCount follows only the views list.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.util.ImageLoaderUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.web.domain.HomeInfo;

import java.util.List;

public class FocusBoardAdapter extends PagerAdapter implements View.OnClickListener {

    private List<View> views;
    List<List<HomeInfo>> data;
    /**
     * These fields are reassigned on each instantiateItem call, so they point at the widgets of
     * the page built most recently and not at every page.
     */
    private ImageView image1, image2;
    private TextView text1, text2;
    private RelativeLayout focus1Layout, focus2Layout;
    private Context context;
    private OnFocusOnclickListener listener;

    public FocusBoardAdapter() {
    }

    public FocusBoardAdapter(Context context, List<View> views,
                             List<List<HomeInfo>> data) {
        super();
        this.context = context;
        this.views = views;
        this.data = data;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key is the page view itself, because instantiateItem returns that view.
        return arg0 == arg1;

    }

    @Override
    public int getCount() {

        return views.size();
    }

    /**
     * Only detaches the view from the pager; the view stays in the list and is attached again if
     * that position is instantiated later.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        View view = views.get(position);
        List<HomeInfo> infos = null;
        HomeInfo info = null;
        // A missing data entry, an empty HomeInfo list or a missing child view is printed and
        // skipped here. The view is attached before this block, so the page still shows, only
        // without the image or the click handler.
        try {
            infos = data.get(position);
            info = infos.get(0);
            image1 = view.findViewById(R.id.ivOutImg1);
            focus1Layout = view.findViewById(R.id.rlFocus1);
            // A null image URL leaves the ImageView as it was; otherwise the Picasso helper loads
            // it and is passed the default product drawable.
            if (info.getHrefImg() != null) {
                ImageLoaderUtil.loadImageByPicasso(context, info.getHrefImg(), image1, R.drawable.icon_product_defoult);
            }

            focus1Layout.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the first focus area reach the listener, and only after one has been set
        // through setOnFocusOnclickListener.
        if (v.getId() == R.id.rlFocus1) {

            if (listener != null) {
                listener.onFocus1Onclick();
            }
        }
    }

    public void setOnFocusOnclickListener(OnFocusOnclickListener listener) {
        this.listener = listener;
    }

    public interface OnFocusOnclickListener {
        public void onFocus1Onclick();

        public void onFocus2Onclick();
    }
}
