package cn.ralvonia.api.utils;

/**
 * The activity stack kept by app.util.ActivityManagerUtils, reached under this module's name.
 */
public class ActivityManagerUtils {

    public static app.util.ActivityManagerUtils getInstance() {
        return app.util.ActivityManagerUtils.getInstance();
    }
}
