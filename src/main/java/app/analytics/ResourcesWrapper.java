package app.analytics;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The Resources the base activities hand out: always at the default font scale, whatever the
 * system font size is set to (as app.login.UserFontChangeUtils does for the login screens).
 */
public class ResourcesWrapper {

    @SuppressWarnings("deprecation")
    public static Resources wrap(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
