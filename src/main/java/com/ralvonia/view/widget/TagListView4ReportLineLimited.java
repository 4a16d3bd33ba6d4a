/*
 * Keeps an ordered list of SelectItem tags and shows each one as a TagView inflated from the
 * tag4reportlinelimited layout, with list and child views changed together by addTag, setTags and
 * removeTag. All add paths end in addTag(SelectItem, boolean), which appends to mTags and then
 * inflates the view; setTags clears both first. Each view starts with the item's checked state and
 * the checkEnable flag passed in. Clicks are only forwarded, with the item taken from the view's
 * tag, to the click listener. Delete mode is read at inflation, so it must be set before tags are
 * added.
 */
package com.ralvonia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralvonia.doctor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.toast.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class TagListView4ReportLineLimited extends FlowLayout4ReportLineLimited implements View.OnClickListener {
    /**
     * Backs getTags; every entry has a child view tagged with the same object, which removeTag
     * relies on.
     */
    private final List<SelectItem> mTags = new ArrayList<>();

    private OnTagClickListener mOnTagClickListener;
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

    private int mTagViewBackgroundResId;
    private int mTagViewTextColorResId;
    private boolean mIsDeleteMode;

    public TagListView4ReportLineLimited(Context context) {
        super(context);
        init();
    }

    public TagListView4ReportLineLimited(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView4ReportLineLimited(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    private void inflateTagView(SelectItem item, boolean checkEnable) {
        // Inflated with a null parent and attached by addView at the end; the cast needs the
        // layout's root to be a TagView.
        TagView tv = (TagView) View.inflate(getContext(), R.layout.tag4reportlinelimited, null);// xml定义好了layout
        tv.setText(item.getTitle());
        // Storing the item as the view tag is what lets onClick and getViewByTag map a view back
        // to its item.
        tv.setTag(item);
        // The view copies the item's checked state once, when it is inflated.
        tv.setChecked(item.isChecked());
        tv.setCheckEnable(checkEnable);
        // Read only here, so turning delete mode on later does not change tags already shown.
        if (mIsDeleteMode) {
            // 5dp in pixels, truncated: density 3.0 gives 15px, density 1.5 gives 7.5 cut to 7.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), padding, tv.getPaddingBottom());
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.forum_tag_close, 0);

        }
        // An id of zero or below keeps the background from the layout file.
        if (item.getBackgroundResId() > 0)
            tv.setBackgroundResource(item.getBackgroundResId());

        // Applied after the delete-mode block, so an item's own left or right drawable replaces
        // the close icon, and the side passed as 0 is cleared.
        if (item.getLeftDrawableResId() > 0 || item.getRightDrawableResId() > 0)
            tv.setCompoundDrawablesWithIntrinsicBounds(item.getLeftDrawableResId(), 0, item.getRightDrawableResId(), 0);

        tv.setOnClickListener(this);
        addView(tv);
    }

    /**
     * 添加一个Tag
     */
    public void addTag(int tagId, String titleResId) {
        addTag(tagId, titleResId, false);
    }

    /**
     * 添加一个Tag
     */
    public void addTag(int tagId, String titleResId, boolean checkEnable) {
        addTag(new SelectItem(tagId, titleResId), checkEnable);
    }

    /**
     * 添加Tags
     */
    public void addTags(List<SelectItem> tags) {
        addTags(tags, false);
    }

    /**
     * 添加Tags
     */
    public void addTags(List<SelectItem> tags, boolean checkEnable) {
        // Each item is appended through addTag after any tags already present; nothing is removed
        // first.
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            addTag(tags.get(i), checkEnable);
        }
    }

    /**
     * 添加items泛型支持
     *
     * @param items 返回对象泛型：T extends  SelectItem
     */
    public void setTags(List<? extends SelectItem> items) {
        setTags(items, false);
    }

    /**
     * 添加items泛型支持
     *
     * @param items 返回对象泛型：T extends  SelectItem
     */
    public void setTags(List<? extends SelectItem> items, boolean checkEnable) {
        // Clearing views and list together keeps them aligned; an empty list leaves no tags at
        // all.
        removeAllViews();
        mTags.clear();
        for (int i = 0; i < items.size(); i++) {
            addTag(items.get(i), checkEnable);
        }
    }

    /**
     * 添加一个Tag
     */
    public void addTag(SelectItem item) {
        addTag(item, false);
    }

    /**
     * 添加一个Tag
     */
    public void addTag(SelectItem item, boolean checkEnable) {
        // The list entry comes first and the view second, so both grow in the same order.
        mTags.add(item);
        inflateTagView(item, checkEnable);
    }

    public List<SelectItem> getTags() {
        // The live list is returned, not a copy; changing it adds or removes no views.
        return mTags;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Non-tag views skip the listener, but the tracking call below still runs for them.
        if (v instanceof TagView) {
            SelectItem item = (SelectItem) v.getTag();
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick((TagView) v, item);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void removeTag(SelectItem item) {
        // Both List.remove and findViewWithTag match by equals, so one call removes the first
        // equal entry and the first matching view.
        mTags.remove(item);
        View view = getViewByTag(item);
        removeView(view);
    }

    public View getViewByTag(SelectItem item) {
        return findViewWithTag(item);
    }

    public void setDeleteMode(boolean deleteMode) {
        mIsDeleteMode = deleteMode;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        mOnTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setTagViewBackgroundRes(int resId) {
        mTagViewBackgroundResId = resId;
    }

    public void setTagViewTextColorRes(int resId) {
        mTagViewTextColorResId = resId;
    }

    public interface OnTagClickListener {
        void onTagClick(TagView view, SelectItem item);
    }

    public interface OnTagCheckedChangedListener {
        void onTagCheckedChanged(TagView view, SelectItem item);
    }
}
