/*
 * Contract for supplying cached home-tab beans keyed by string, loading a URL's image into a view,
 * and listing supported tab names.
 */
package app.home.tab;

import android.content.Context;
import android.widget.ImageView;

import com.ralvonia.doctor.entity.HomeTabBean;

import java.util.HashMap;

public interface HomeTabSource {
    HashMap<String,HomeTabBean> getCachedHomeTab();
    void loadImg(Context context, String url, ImageView imageView);
    String[] getSupportedTabName();
}
