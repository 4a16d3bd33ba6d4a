/*
 * Keeps an ordered list of SelectItem tags and shows each one as a TagView inflated from the tag
 * layout inside a FlowLayout. All add paths end in addTag(SelectItem, boolean), which appends to
 * mTags and then inflates the view; setTags clears both first. While inflating, it picks a text
 * colour and background from the set resource ids or from defaults, copies the item's checked
 * state into the view, and adds a per-view checked-change listener that writes the new state back
 * to the item and passes it on. Clicks go to onClick, which only forwards to the click listener.
 * Resource ids and delete mode are read during inflation, so set them before adding tags.
 */
package com.ralvonia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.ralvonia.doctor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.toast.SelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签的控件。
 */
public class TagListViewOrig extends FlowLayout
        implements View.OnClickListener
{
    /**
     * Backs getTags; each entry has a child view tagged with the same object, which removeTag uses
     * to find it.
     */
    private final List<SelectItem> mTags = new ArrayList<>();

    private OnTagClickListener mOnTagClickListener;
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

    private int mTagViewBackgroundResId;
    private int mTagViewTextColorResId;
    private boolean mIsDeleteMode;

    public TagListViewOrig(Context context)
    {
        super(context);
        init();
    }

    public TagListViewOrig(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TagListViewOrig(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {

    }

    private void inflateTagView(final SelectItem item,boolean checkEnable)
    {
        // Inflated with no parent and attached by addView at the end; the cast needs the root of
        // the tag layout to be a TagView.
        TagView tv = (TagView) View.inflate(getContext(), R.layout.tag, null);// 可以自己写的布局
        tv.setText(item.getTitle());
        tv.setTag(item);
        // With no colour resource set, one fixed colour is picked from the item's checked state at
        // inflation time: white when checked, the normal text colour otherwise.
        if (mTagViewTextColorResId <= 0){
            tv.setTextColor(item.isChecked()? tv.getResources().getColor(com.ralvonia.ui.R.color.white):tv.getResources().getColor(R.color.text_selector_normal));
        } else {
            // A set resource is loaded as a colour state list, so the colour can follow the view's
            // state rather than being fixed.
            tv.setTextColor(tv.getResources().getColorStateList(mTagViewTextColorResId));
        }
        // The default is written back to the field, so after the first tag every later tag takes
        // the else branch with the same drawable.
        if (mTagViewBackgroundResId <= 0) {
            mTagViewBackgroundResId = R.drawable.tag_bg;
            tv.setBackgroundResource(R.drawable.tag_bg);
        } else {
            tv.setBackgroundResource(mTagViewBackgroundResId);
        }
        // Set before the checked-change listener is attached below, so this first setChecked does
        // not update the item or notify anyone.
        tv.setChecked(item.isChecked());
        tv.setCheckEnable(checkEnable);

        // Read only here, so changing delete mode later leaves tags already shown unchanged.
        if (mIsDeleteMode) {
            int padding=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,getContext().getResources().getDisplayMetrics());// 5代表5dp
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), padding, tv.getPaddingBottom());
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.forum_tag_close, 0);
        }

        // A per-item background with an id above zero overrides both the default and the set
        // background from above.
        if (item.getBackgroundResId() > 0)
            tv.setBackgroundResource(item.getBackgroundResId());

        // Comes after the delete-mode block, so an item's own left or right drawable replaces the
        // close icon, and a side passed as 0 is cleared.
        if (item.getLeftDrawableResId() > 0 || item.getRightDrawableResId() > 0)
            tv.setCompoundDrawablesWithIntrinsicBounds(item.getLeftDrawableResId(), 0, item.getRightDrawableResId(), 0);

        tv.setOnClickListener(this);
        // One listener per view keeps the item in step with its view: after a change,
        // item.isChecked() matches the view before the checked-changed listener is called.
        tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
                if (mOnTagCheckedChangedListener!=null){
                    mOnTagCheckedChangedListener.onTagCheckedChanged((TagView) buttonView,item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        addView(tv);
    }

    /**
     * 添加一个Tag
     */
    public void addTag(int tagId, String titleResId)
    {
        addTag(tagId, titleResId, false);
    }

    /**
     * 添加一个Tag
     */
    public void addTag(int tagId, String titleResId, boolean checkEnable)
    {
        addTag(new SelectItem(tagId, titleResId), checkEnable);
    }

    /**
     * 添加Tags
     */
    public void addTags(List<SelectItem> tags)
    {
        addTags(tags, false);
    }

    /**
     * 添加Tags
     */
    public void addTags(List<SelectItem> tags, boolean checkEnable)
    {
        // The size is read once, and each item is appended after the existing tags through addTag.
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
    public void setTags(List<? extends SelectItem> items)
    {
        setTags(items, false);
    }

    /**
     * 添加items泛型支持
     *
     * @param items 返回对象泛型：T extends  SelectItem
     */
    public void setTags(List<? extends SelectItem> items, boolean checkEnable)
    {
        // Views and list are cleared together so they stay aligned; an empty list leaves no tags.
        removeAllViews();
        mTags.clear();
        for (int i = 0; i < items.size(); i++)
        {
            addTag(items.get(i), checkEnable);
        }
    }

    /**
     * 添加一个Tag
     */
    public void addTag(SelectItem item)
    {
        addTag(item, false);
    }

    /**
     * 添加一个Tag
     */
    public void addTag(SelectItem item, boolean checkEnable)
    {
        // The list entry is added before the view, so both grow in the same order.
        mTags.add(item);
        inflateTagView(item, checkEnable);
    }

    public List<SelectItem> getTags()
    {
        // The live list is returned, not a copy; changing it adds or removes no views.
        return mTags;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v)
    {
        // Only tag views reach the click listener; the tracking call below runs for any view.
        if (v instanceof TagView)
        {
            SelectItem t = (SelectItem) v.getTag();
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick((TagView) v, t);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void removeTag(SelectItem item)
    {
        // List.remove and findViewWithTag both match by equals, so each call removes the first
        // equal entry and the first matching view.
        mTags.remove(item);
        View view = getViewByTag(item);
        removeView(view);
    }

    public View getViewByTag(SelectItem item)
    {
        return findViewWithTag(item);
    }

    public void setDeleteMode(boolean deleteMode)
    {
        mIsDeleteMode = deleteMode;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        mOnTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    public void setOnTagClickListener(OnTagClickListener listener)
    {
        mOnTagClickListener = listener;
    }

    public void setTagViewBackgroundRes(int resId)
    {
        // Read at inflation only, so the new background applies to tags added after this call.
        mTagViewBackgroundResId = resId;
    }

    public void setTagViewTextColorRes(int resId)
    {
        mTagViewTextColorResId = resId;
    }

    public interface OnTagClickListener
    {
        void onTagClick(TagView view, SelectItem item);
    }

    public interface OnTagCheckedChangedListener
    {
        void onTagCheckedChanged(TagView view, SelectItem item);
    }
}
