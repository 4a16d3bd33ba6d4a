/*
 * Supplies the four state views, the container each one is added to, and a top margin in dp shared
 * by all of them. StateViewManager reads a view's container when it creates that view, so each
 * container must be ready before its state is first shown.
 */
package app.loading.api;

import android.view.ViewGroup;

import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;

import androidx.annotation.NonNull;

/**
 * Factory class which creates views for StateView.
 *
 */
public interface ViewFactory {

    @NonNull
    AbstractLoadingView createLoadingView();

    @NonNull
    AbstractEmptyView createEmptyView();

    @NonNull
    AbstractErrorView createErrorView();

    @NonNull
    AbstractNoNetView createNoNetView();

    @NonNull
    ViewGroup getLoadingContainer();

    @NonNull
    ViewGroup getEmptyViewContainer();

    @NonNull
    ViewGroup getErrorViewContainer();

    @NonNull
    ViewGroup getNoNetViewContainer();

    int getMarginTopDp();
}
