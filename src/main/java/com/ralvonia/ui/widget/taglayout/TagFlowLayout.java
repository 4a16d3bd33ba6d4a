/*
 * Rebuilds its children from the TagAdapter whenever an adapter is set or reports a change,
 * wrapping each tag view in a TagView whose checked state marks selection. The selection is kept
 * as a set of positions. Each tag adds exactly one child in order, so a position is also the child
 * index that getChildAt uses. A click goes through doSelect, which enforces maxSelectCount, and
 * then reaches the OnTagClickListener whether or not the selection changed.
 */
package com.ralvonia.ui.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. Each tag sits in a TagView; a click selects or unselects
 * it within maxSelectCount (-1 = any number, 0 = none, 1 = single choice that moves) and then
 * reaches the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selectedView = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Registering as the adapter's change listener makes onChanged rebuild the tags and drop
        // the selection when the data changes.
        tagAdapter.setOnDataChangedListener(this);
        selectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = tagAdapter;
        HashSet<Integer> preset = adapter.getSelectedSet();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            // Lets the container's checked state reach the tag view, so its state-list drawables
            // can show the selection.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Each side gets a 5 dp margin by default, e.g. 10 px at density 2; a tag view
                // with its own params passes them to the container instead.
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            // Click listeners get the container: it carries the tag view's tag (the tag's data).
            tagViewContainer.setTag(tagView.getTag());
            addView(tagViewContainer);
            // A tag starts checked if the adapter's selected set holds its position or setSelected
            // returns true; maxSelectCount is not applied here.
            if (preset.contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                tagViewContainer.setChecked(true);
                selectedView.add(i);
            }
            final int position = i;
            tagViewContainer.setOnClickListener(v -> {
                doSelect(tagViewContainer, position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                }
            });
        }
    }

    public void setMaxSelectCount(int count) {
        // Lowering the limit below the current number selected clears the whole selection instead
        // of trimming it: with 3 selected, setMaxSelectCount(2) leaves none. A value of -1 never
        // clears.
        if (count >= 0 && selectedView.size() > count) {
            for (Integer position : selectedView) {
                TagView child = (TagView) getChildAt(position);
                if (child != null) {
                    child.setChecked(false);
                }
            }
            selectedView.clear();
        }
        maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the selection through it.
        return new HashSet<>(selectedView);
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Single choice moves: the previous tag is unchecked before the new one is checked.
            if (maxSelectCount == 1 && selectedView.size() == 1) {
                Integer previous = selectedView.iterator().next();
                TagView pre = (TagView) getChildAt(previous);
                if (pre != null) {
                    pre.setChecked(false);
                }
                selectedView.clear();
            } else if (maxSelectCount >= 0 && selectedView.size() >= maxSelectCount) {
                return;
            }
            child.setChecked(true);
            selectedView.add(position);
        } else {
            child.setChecked(false);
            selectedView.remove(position);
        }
    }

    @Override
    public void onChanged() {
        selectedView.clear();
        changeAdapter();
    }
}
