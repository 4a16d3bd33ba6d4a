/*
 * Builds the default empty, error, loading and no-network views from one context and puts all four
 * in the same container. DefaultProgressBar uses it to create each view lazily.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;
import com.ralvonia.progressbar.interfaces.IDefaultProgressBarFactory;

/**
 * 默认progressBar的factory
 *
 */
public class DefaultProgressBarFactory implements IDefaultProgressBarFactory {
    /**
     * Passed to every default view constructor.
     */
    private Context context;
    /**
     * Returned by all four container getters, so every state view shares one parent.
     */
    private ViewGroup container;

    public DefaultProgressBarFactory(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    @NonNull
    public AbstractEmptyView createEmptyView() {
        return new DefaultEmptyView(context);
    }

    @Override
    @NonNull
    public AbstractErrorView createErrorView() {
        return new DefaultErrorView(context);
    }

    @Override
    @NonNull
    public AbstractLoadingView createLoadingView() {
        return new DefaultLoadingView(context);
    }

    @Override
    @NonNull
    public AbstractNoNetView createNoNetView() {
        return new DefaultNoNetView(context);
    }

    @Override
    @NonNull
    public ViewGroup getEmptyViewContainer() {
        return container;
    }

    @Override
    @NonNull
    public ViewGroup getErrorViewContainer() {
        return container;
    }

    @Override
    @NonNull
    public ViewGroup getLoadingContainer() {
        return container;
    }

    @Override
    @NonNull
    public ViewGroup getNoNetViewContainer() {
        return container;
    }

    @Override
    public int getMarginTopDp() {
        // DefaultProgressBar converts this dp value to pixels and uses it as the top margin of
        // each state view.
        return 45;
    }
}
