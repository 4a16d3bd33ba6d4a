package app.ui.banner;

import android.view.View;

/**
 * Click on a banner page: the page's model (its BannerItem) and the page view.
 */
public interface PageClickListener<T> {
    void onPageClick(T model, View view);
}
