/*
 * Lets DefaultProgressBar obtain each state view, the container it goes into and a top margin in
 * dp, without naming concrete classes.
 */
package com.ralvonia.progressbar.interfaces;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;

/**
 * 默认的progressBar抽象工厂
 *
 */
public interface IDefaultProgressBarFactory {
    /**
     * Each create method is called at most once per DefaultProgressBar.
     */
    @NonNull
    AbstractEmptyView createEmptyView();

    @NonNull
    AbstractErrorView createErrorView();

    @NonNull
    AbstractLoadingView createLoadingView();

    @NonNull
    AbstractNoNetView createNoNetView();

    /**
     * Containers may differ per state or be one shared group.
     */
    @NonNull
    ViewGroup getEmptyViewContainer();

    @NonNull
    ViewGroup getErrorViewContainer();

    @NonNull
    ViewGroup getLoadingContainer();

    @NonNull
    ViewGroup getNoNetViewContainer();

    /**
     * The value is in dp, not pixels.
     */
    int getMarginTopDp();
}
