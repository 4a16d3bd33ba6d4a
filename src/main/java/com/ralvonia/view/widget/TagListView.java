/*
 * Lays out a flowing set of tag chips, one TagView per SelectItem, and keeps the items in mTags
 * alongside the child views. Every add path ends in addTag(SelectItem, boolean), which records the
 * item and inflates a view whose view tag is the item itself. onClick uses that tag to recover the
 * item, and removeTag uses it to find the view. Delete mode and per-item drawables are read only
 * when a chip is inflated, so they must be set before tags are added; setTags replaces both the
 * views and the list.
 */
package com.ralvonia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.ui.toast.SelectItem;

import com.ralvonia.doctor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout implements View.OnClickListener {
    public interface OnTagClickListener {
        void onTagClick(TagView tagView, SelectItem selectItem);
    }

    public interface OnTagCheckedChangedListener {
        void onTagCheckedChanged(TagView tagView, SelectItem selectItem);
    }

    private int mTagViewBackgroundResId;
    private int mTagViewTextColorResId;
    private OnTagClickListener mOnTagClickListener;
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;
    private boolean mIsDeleteMode;
    private final List<SelectItem> mTags = new ArrayList<>();

    public TagListView(Context context) {
        super(context);

        init();
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
    }

    /**
     * Later steps override earlier ones: an item background replaces the layout's, and item
     * drawables replace the delete-mode close icon.
     */
    private void inflateTagView(SelectItem selectItem, boolean checkEnable) {
        TagView tagView = (TagView) View.inflate(getContext(), R.layout.tag, null);
        tagView.setText(selectItem.getTitle());
        tagView.setTag(selectItem);
        tagView.setChecked(selectItem.isChecked());
        tagView.setCheckEnable(checkEnable);

        if (mIsDeleteMode) { // 显示删除按钮
            // Converts 5dp to pixels using display density; at density 2.0 this gives 10px, and
            // the cast truncates fractions.
            int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getContext().getResources().getDisplayMetrics());
            tagView.setPadding(tagView.getPaddingLeft(), tagView.getPaddingTop(), rightPadding, tagView.getPaddingBottom());

            int deleteResId = R.drawable.forum_tag_close;

            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, deleteResId, 0);
        }

        // A resource id of zero or less means none, so the layout's background stays.
        if (selectItem.getBackgroundResId() > 0) {
            tagView.setBackgroundResource(selectItem.getBackgroundResId());
        }

        if (selectItem.getLeftDrawableResId() > 0 || selectItem.getRightDrawableResId() > 0) {
            // This call replaces all four compound drawables, so a side passed as 0 is cleared,
            // including the close icon added in delete mode.
            tagView.setCompoundDrawablesWithIntrinsicBounds(selectItem.getLeftDrawableResId(), 0, selectItem.getRightDrawableResId(), 0);
        }

        tagView.setOnClickListener(this);
        addView(tagView);
    }

    public void addTag(SelectItem selectItem) {
        addTag(selectItem, false);
    }

    public void addTag(SelectItem selectItem, boolean checkEnable) {
        // The item goes into mTags before its view is added; duplicate items are allowed and each
        // gets its own chip.
        mTags.add(selectItem);
        inflateTagView(selectItem, checkEnable);
    }

    public void addTag(int id, String title) {
        addTag(id, title, false);
    }

    public void addTag(int id, String title, boolean checkEnable) {
        addTag(new SelectItem(id, title), checkEnable);
    }

    public void addTags(List<SelectItem> selectItems) {
        addTags(selectItems, false);
    }

    public void addTags(List<SelectItem> selectItems, boolean checkEnable) {
        int size = selectItems.size();

        for (int i = 0; i < size; i++) {
            addTag(selectItems.get(i), checkEnable);
        }
    }

    /**
     * Returns the backing list, not a copy; changing it does not add or remove any child views.
     */
    public List<SelectItem> getTags() {
        return mTags;
    }

    public View getViewByTag(SelectItem selectItem) {
        // findViewWithTag compares tags with equals, so for equal items the first matching view is
        // returned.
        return findViewWithTag(selectItem);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view instanceof TagView) {
            // The cast relies on inflateTagView having stored the SelectItem as the view tag.
            SelectItem item = (SelectItem) view.getTag();
            if (null != mOnTagClickListener) {
                mOnTagClickListener.onTagClick((TagView) view, item);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void removeTag(SelectItem selectItem) {
        // List.remove drops only the first equal item, matching the single view that
        // findViewWithTag returns.
        mTags.remove(selectItem);
        removeView(getViewByTag(selectItem));
    }

    public void setDeleteMode(boolean deleteMode) {
        // Affects only chips inflated after this call; existing chips keep their padding and
        // icons.
        this.mIsDeleteMode = deleteMode;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        mOnTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setTagViewBackgroundRes(int resId) {
        mTagViewBackgroundResId = resId;
    }

    public void setTagViewTextColorRes(int resId) {
        mTagViewTextColorResId = resId;
    }

    public void setTags(List<? extends SelectItem> selectItems) {
        setTags(selectItems, false);
    }

    public void setTags(List<? extends SelectItem> selectItems, boolean checkEnable) {
        // Views and list are cleared together so they stay in step; a null list throws at size()
        // after both are already cleared.
        removeAllViews();
        mTags.clear();
        int size = selectItems.size();
        for (int i = 0; i < size; i++) {
            addTag(selectItems.get(i), checkEnable);
        }
    }
}
