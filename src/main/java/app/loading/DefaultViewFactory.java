/*
 * Supplies StateViewManager with the library's default loading, empty, error and no-network views,
 * each built from the one Context given here. It hands back the same ViewGroup as the container
 * for all four states, so every state view is added to that single parent. Each create call builds
 * a new view, and StateViewManager calls each create method only while its own view is still null.
 */
package app.loading;

import android.content.Context;
import android.view.ViewGroup;

import com.ralvonia.progressbar.DefaultEmptyView;
import com.ralvonia.progressbar.DefaultErrorView;
import com.ralvonia.progressbar.DefaultLoadingView;
import com.ralvonia.progressbar.DefaultNoNetView;
import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;

import androidx.annotation.NonNull;

import app.loading.api.ViewFactory;

public class DefaultViewFactory implements ViewFactory {

    private Context context;
    private ViewGroup viewGroup;

    public DefaultViewFactory(Context context, ViewGroup viewGroup) {
        this.context = context;
        this.viewGroup = viewGroup;
    }

    @NonNull
    @Override
    public AbstractLoadingView createLoadingView() {
        return new DefaultLoadingView(context);
    }

    @NonNull
    @Override
    public AbstractEmptyView createEmptyView() {
        return new DefaultEmptyView(context);
    }

    @NonNull
    @Override
    public AbstractErrorView createErrorView() {
        return new DefaultErrorView(context);
    }

    @NonNull
    @Override
    public AbstractNoNetView createNoNetView() {
        return new DefaultNoNetView(context);
    }

    @NonNull
    @Override
    public ViewGroup getLoadingContainer() {
        return viewGroup;
    }

    @NonNull
    @Override
    public ViewGroup getEmptyViewContainer() {
        return viewGroup;
    }

    @NonNull
    @Override
    public ViewGroup getErrorViewContainer() {
        return viewGroup;
    }

    @NonNull
    @Override
    public ViewGroup getNoNetViewContainer() {
        return viewGroup;
    }

    /**
     * Fixed top offset in dp that StateViewManager converts to pixels and applies as the top
     * margin of every state view, so each view starts 45 dp below the top of the container.
     */
    @Override
    public int getMarginTopDp() {
        return 45;
    }
}
