/*
 * Pairs a presenter that loads the images of one media bucket id with the callback that receives
 * their paths or a cancel.
 */
package app.news.contract;

import app.base.presenter.Presenter;

import java.util.ArrayList;

public interface ImageContract {
    interface ImagePresenter extends Presenter {
        void loadImages(String bucketId);
    }

    interface ImageCallback {
        void onImagesLoaded(ArrayList<String> list);

        void cancel();
    }
}
