package com.ralvonia.ui.widget.banner;

import com.ralvonia.ui.widget.CircularImageView;

/**
 * Loads the picture of one looper page (its uri or item) into the page's image view.
 */
public interface AdsLooperPicLoadListener {
    void loadAdsPic(Object uri, CircularImageView imageView);
}
