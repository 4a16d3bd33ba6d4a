package app.picker;

import com.ralvonia.ui.widget.banner.AdsLooperPicLoadListener;

/**
 * Picture loader of a banner looper (AdsLooperPicLoadListener under the name its callers use).
 */
public interface AdsImageLoader extends AdsLooperPicLoadListener {
}
