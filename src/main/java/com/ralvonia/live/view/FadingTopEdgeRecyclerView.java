/*
 * A RecyclerView that reports zero bottom fading-edge strength, so when vertical fading edges are
 * enabled only the top edge fades as content scrolls under it.
 */
package com.ralvonia.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 有时候，随着内容上滑，其在顶部会被隐藏掉，使用此控件只保留顶部渐变，把底部的渐变去掉
 */
public class FadingTopEdgeRecyclerView extends RecyclerView {

    /**
     * Chains to the three-argument constructor with null attributes and default style 0.
     */
    public FadingTopEdgeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FadingTopEdgeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingTopEdgeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning 0 removes only the bottom fade; the top strength keeps RecyclerView's default.
     */
    @Override
    public float getBottomFadingEdgeStrength() {
        return 0;
    }
}
