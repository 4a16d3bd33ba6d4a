/*
 * Fixed build settings: package name, build type and debug turned off.
 */
package app.imkit;

public final class AppConfig {

    public static final String  PACKAGE_NAME = "com.example.imkit";
    public static final String  BUILD_TYPE   = "release";


    public static final boolean DEBUG        = false;

}
