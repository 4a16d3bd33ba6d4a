/*
 * Builds a bottom navigation bar with one tab per label read from styled attributes. Each tab is
 * inflated from a layout holding a checked text view whose top icon is taken by tab index from the
 * icons array or the checkedIcons array. init(Context, TypedArray) must fill labels, colors and
 * icon arrays before init(Context) creates the tabs, because tab creation reads them. currentItem
 * holds the selected index: a click goes through onClick, then setTabsDisplay restyles every tab,
 * and then the listener is notified. The single-argument constructor leaves labels null, so it
 * builds no tabs.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralvonia.ui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/*
* 底部导航组件
* */
public class TabItems extends LinearLayout implements View.OnClickListener {

    /**
     * Tabs use icons from two array resources indexed by tab position: icons for unchecked
     * and checkedIcons for checked.
     */
    private int textClickColor;
    public TypedArray icons;
    public TypedArray checkedIcons;
    private int textDefaultColor;
    private CharSequence[] labels;
    /**
     * The three lists run in parallel, and the entry at position i always belongs to tab i because
     * createItemsView appends to all three together.
     */
    private List<CheckedTextView> checkedTVs = new ArrayList<>();
    private List<View> itemViews = new ArrayList<>();
    private List<ImageView> indicateIVs = new ArrayList<>();
    private OnTabSelectedListener mTabListener;

    private int topDrawableWidth;
    private int topDrawableHeight;
    /**
     * Index of the selected tab; it starts from the currentItem attribute, defaulting to 0.
     */
    private int currentItem;

    public TabItems(Context context) {
        super(context);
        init(context);
    }

    public TabItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, context.obtainStyledAttributes(attrs, R.styleable.TabItems, 0, 0));
    }

    public TabItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, context.obtainStyledAttributes(attrs, R.styleable.TabItems, defStyleAttr, 0));
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        LayoutInflater outerInflter = LayoutInflater.from(context);
        // Weight 1 on every tab spreads the bar's remaining width across the tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;

        checkedTVs.clear();
        // Creates one tab per label in order, so tab i shows labels[i], icons[i] and
        // checkedIcons[i].
        for (int i = 0, size = labels == null ? 0 : labels.length; i < size; i++) {
            createItemsView(outerInflter, layoutParams, i);
        }
    }

    private void init(Context context, TypedArray typedArray) {
        labels = typedArray.getTextArray(R.styleable.TabItems_labels);
        int iconsId = typedArray.getResourceId(R.styleable.TabItems_icons, 0);
        int iconsCId = typedArray.getResourceId(R.styleable.TabItems_icons_c, 0);
        textClickColor = typedArray.getColor(R.styleable.TabItems_textClickColor, 0);
        textDefaultColor = typedArray.getColor(R.styleable.TabItems_textDefaultColor, 0);
        currentItem = typedArray.getInt(R.styleable.TabItems_currentItem, 0);
        topDrawableWidth = typedArray.getDimensionPixelOffset(R.styleable.TabItems_topDrawableWidth, 0);
        topDrawableHeight = typedArray.getDimensionPixelOffset(R.styleable.TabItems_topDrawableHeight, 0);
        currentItem = typedArray.getInt(R.styleable.TabItems_currentItem, 0);

        // The icon arrays are loaded before the tabs are built, because createItemsView styles
        // each tab from them.
        icons = context.getResources().obtainTypedArray(iconsId);
        checkedIcons = context.getResources().obtainTypedArray(iconsCId);
        // With at least one label the tabs are built; otherwise the error is logged and the bar
        // stays empty. The attribute array is recycled on both paths.
        if (labels != null && labels.length > 0) {
            typedArray.recycle();
            init(context);
            return;
        }
        try {
            throw new Exception("请添加底部组件需要的文字");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.i("TabItems", TabItems.class.getSimpleName() + " 出错");
            typedArray.recycle();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tag holds the tab position set in createItemsView.
        Integer index = (Integer) v.getTag();
        // Tapping the tab that is already selected only records the click; for example, with tab 2
        // selected, tapping tab 2 does not call the listener.
        if (index == currentItem) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        currentItem = index;
        setTabsDisplay(index);
        if (mTabListener != null) {
            mTabListener.onTabSelected(index);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private View createItemsView(LayoutInflater outerInflter, LinearLayout.LayoutParams layoutParams, int i) {
        // Inflated with no parent so the shared weighted params passed to addView decide the tab's
        // layout.
        View itemsView = outerInflter.inflate(R.layout.tab_item, null);
        CheckedTextView labelCTV = itemsView.findViewById(R.id.labelCTV);

        // The tab matching the initial currentItem starts checked; all others start unchecked.
        if (i == currentItem) {
            setCheckedTextViewState(i, labelCTV, true);
        } else {
            setCheckedTextViewState(i, labelCTV, false);
        }
        labelCTV.setText(labels[i]);
        ImageView indicateIV = itemsView.findViewById(R.id.indicateIV);
        itemsView.setTag(i);
        // The label's tag is read back by updateTabsDisplay to match tabs to positions.
        labelCTV.setTag(i);
        addView(itemsView, layoutParams);

        checkedTVs.add(labelCTV);
        indicateIVs.add(indicateIV);
        itemViews.add(itemsView);

        itemsView.setOnClickListener(this);
        return itemsView;
    }

    /**
     * A checked tab gets the clicked text color and its icon from checkedIcons, and an unchecked
     * tab gets the default color and its icon from icons. Both are picked by the tab index.
     */
    private void setCheckedTextViewState(int index, CheckedTextView ctv, boolean checked) {
        Drawable drawable = null;
        if (checked) {
            ctv.setTextColor(textClickColor);
            drawable = ContextCompat.getDrawable(getContext(), checkedIcons.getResourceId(index, 0));
        } else {
            ctv.setTextColor(textDefaultColor);
            drawable = ContextCompat.getDrawable(getContext(), icons.getResourceId(index, 0));
        }
        // Bounds are set only when both icon dimensions were given in XML.
        if (topDrawableHeight != 0 && topDrawableWidth != 0)
            drawable.setBounds(0, 0, topDrawableWidth, topDrawableHeight);
        ctv.setCompoundDrawables(null, drawable, null, null);
        ctv.setChecked(checked);
    }

    private void setTabsDisplay(int index) {
        // Restyles every tab, so exactly one ends up checked when index is in range.
        for (int i = 0, j = checkedTVs.size(); i < j; i++) {
            setCheckedTextViewState(i, checkedTVs.get(i), i == index);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For a mode other than EXACTLY the spec size counts as 0, so the measured size stands.
        // For an EXACTLY spec the bar is at least the given size; for example, a measured width of
        // 900 with EXACTLY 1080 gives 1080.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        widthSize = widthMode == MeasureSpec.EXACTLY ? widthSize : 0;
        heightSize = heightMode == MeasureSpec.EXACTLY ? heightSize : 0;
        setMeasuredDimension(Math.max(getMeasuredWidth(), widthSize), Math
                .max(getMeasuredHeight(), heightSize));
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setIndicateDisplay(Context context, int index, boolean isShowIndicate) {
        // An index with no tab is ignored.
        if (indicateIVs.size() <= index) {
            return;
        }
        ImageView indicateIV = indicateIVs.get(index);
        indicateIV.setVisibility(isShowIndicate ? VISIBLE : GONE);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mTabListener = listener;
    }

    public interface OnTabSelectedListener {

        void onTabSelected(int index);

    }

    /**
     * Goes through onClick, so the tab is selected and the listener is notified unless that tab is
     * already current.
     */
    public void setTabPerformClick(int index) {
        if (index >= itemViews.size()) {
            return;
        }
        itemViews.get(index).performClick();
    }

    /**
     * Restyles the tabs with fixed colors and caller-given icons without changing currentItem.
     * drawables is read by tab position, so it needs at least one entry per tab, and each entry
     * must already have bounds, as setCompoundDrawables requires.
     */
    public void updateTabsDisplay(Context context, int currentPosition, List<Drawable> drawables) {
        for (int i = 0, j = checkedTVs.size(); i < j; i++) {
            CheckedTextView checkedTextView = checkedTVs.get(i);
            // The label tag equals the tab position, so pid matches i here.
            int pid = (int) checkedTextView.getTag();
            if (pid == currentPosition) {
                Log.i("TabItems", labels[currentPosition] + " is selected...");
                checkedTextView.setChecked(true);
                checkedTextView.setTextColor(Color.rgb(253, 79, 10));
                itemViews.get(i).setBackgroundColor(Color.rgb(250, 250, 250));
            } else {
                checkedTextView.setChecked(false);
                checkedTextView.setTextColor(Color.rgb(126, 135, 152));
                itemViews.get(i).setBackgroundColor(Color.rgb(250, 250, 250));
            }
            checkedTextView.setCompoundDrawables(null, drawables.get(i), null, null);
        }
    }
}
