package app.loading.api;

import android.view.ViewGroup;

import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;

import d.b.i0;

/**
 * Factory class which creates views for StateView.
 *
 */
public interface ViewFactory {

    @i0
    AbstractLoadingView createLoadingView();

    @i0
    AbstractEmptyView createEmptyView();

    @i0
    AbstractErrorView createErrorView();

    @i0
    AbstractNoNetView createNoNetView();

    /**
     * The containers the state views are added to. They may all be the same group.
     */
    @i0
    ViewGroup getLoadingContainer();

    @i0
    ViewGroup getEmptyViewContainer();

    @i0
    ViewGroup getErrorViewContainer();

    @i0
    ViewGroup getNoNetViewContainer();

    /**
     * The top margin in dp for every state view. The caller converts it to pixels.
     */
    int getMarginTopDp();
}
