/*
 * Compile-time build constants: debug off, release build type, package name, user type and version
 * code.
 */
package app.news.config;

public final class AppConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.ralvonia.healthnews";
    public static final String buildType = "release";
    public static final String userType = "patient";
    public static final int versionCode = 3;

}
