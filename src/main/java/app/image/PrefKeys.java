/*
 * SharedPreferences file names, each used as a name for Context.getSharedPreferences.
 */
package app.image;

/**
 * shared_preferences 存储的key
 */
public class PrefKeys {
    public static final String settingPrefName = "my_setting_pref";
    public static final String loginPrefName = "my_login_pref";
    public static final String firstPrefName = "first_pref";
    public static final String versionCodePrefName = "version_code_pref";
    public static final String keyboardHeightPrefName = "keyboard_height_pref";
    public static final String appPrefName = "app_pref";
    public static final String chatConfigName = "chat_config";

    public static final String weatherInfoName = "weather_info";

}
