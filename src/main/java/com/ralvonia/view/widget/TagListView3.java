/*
 * Keeps an ordered list of SelectItem tags and shows each one as a TagView child inflated from the
 * tag3 layout, so the list and the child views change together. Every add path ends in
 * addTag(SelectItem, boolean), which appends to mTags and then inflates the view; setTags empties
 * both first. A click on any tag comes back to onClick, which either hands the item to the click
 * listener or, when none is set, flips the item's checked flag and reports it to the
 * checked-changed listener. Delete mode must be set before tags are added, because it is read only
 * while a view is inflated.
 */
package com.ralvonia.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralvonia.doctor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.toast.SelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签的控件。
 */
public class TagListView3 extends FlowLayout3 implements View.OnClickListener {
    /**
     * Backs getTags; each entry added here gets a child view whose tag is the same object, which
     * is how removeTag finds the view again.
     */
    private final List<SelectItem> mTags = new ArrayList<>();

    private OnTagClickListener mOnTagClickListener;
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

    private int mTagViewBackgroundResId;
    private int mTagViewTextColorResId;
    private boolean mIsDeleteMode;

    public TagListView3(Context context) {
        super(context);
        init();
    }

    public TagListView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    private void inflateTagView(SelectItem item,boolean checkEnable) {
        // Inflated with a null parent so the addView call at the end attaches it; the cast needs
        // the root element of tag3 to be a TagView.
        TagView tv = (TagView) View.inflate(getContext(), R.layout.tag3, null);// xml定义好了layout
        tv.setText(item.getTitle());
        // The text colour is fixed here and does not follow the item's checked state.
        tv.setTextColor(Color.parseColor("#222222"));
        // Storing the item as the view tag lets onClick and getViewByTag map a view back to its
        // item.
        tv.setTag(item);
        // Delete mode is read only here, so changing it later leaves tags that already exist
        // unchanged.
        if (mIsDeleteMode) {
            // Converts 5dp to pixels and truncates: at density 2.0 this is 10px, at 1.5 it is 7.5,
            // cut to 7.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), padding, tv.getPaddingBottom());
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.forum_tag_close, 0);

        }

        // An id of zero or below keeps the background from the layout file.
        if (item.getBackgroundResId() > 0)
            tv.setBackgroundResource(item.getBackgroundResId());

        // Runs after the delete-mode block, so an item with its own left or right drawable
        // replaces the close icon, and the side passed as 0 is cleared.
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
        // The size is read once, and each item goes through addTag, so items are appended after
        // the existing tags and nothing is cleared.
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
        // Views and list are cleared together so they stay aligned; passing an empty list leaves
        // the control with no tags.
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
        // The list entry is added before the view is inflated, in the same order as the children.
        mTags.add(item);
        inflateTagView(item, checkEnable);
    }

    public List<SelectItem> getTags() {
        // Returns the live list, not a copy; changing it directly adds or removes no views.
        return mTags;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only tag views are handled here; the tracking call below still runs for any view.
        if (v instanceof TagView) {
            SelectItem item = (SelectItem) v.getTag();
            // A click listener takes precedence: when one is set, the checked flag is left alone
            // and the checked-changed listener is not called.
            if (mOnTagClickListener != null)
                mOnTagClickListener.onTagClick((TagView) v, item);
            else if (mOnTagCheckedChangedListener != null) {
                // Toggles the flag, so a checked item reaches the listener with false. Only the
                // item changes here; the view is passed on as it is.
                if (item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);
                mOnTagCheckedChangedListener.onTagCheckedChanged((TagView) v, item);
            }
            
        }
        // The analytics helper records the click after any listener has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void removeTag(SelectItem item) {
        // List.remove drops the first equal entry and findViewWithTag returns the first view whose
        // tag is equal, so with duplicate items one entry and one view go per call.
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
