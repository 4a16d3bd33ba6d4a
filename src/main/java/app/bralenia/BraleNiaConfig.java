/*
 * Compile-time build flags for this module: release build, debugging off, version 3.
 */
package app.bralenia;

public final class BraleNiaConfig {
    public static final boolean DEBUG = false;
    public static final String APP_ID = "com.ralvonia.bralenia";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION = 3;
}
