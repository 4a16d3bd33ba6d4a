/*
 * Compile-time constants for the live module: build type, role name and number, package name and a
 * disabled debug flag.
 */
package app.live;

public final class LiveConfig {
    public static final String  BUILD_TYPE   = "release";
    public static final String  ROLE_PATIENT = "patient";
    public static final int     ROLE_TYPE    = 3;
    public static final String  PACKAGE_NAME = "com.ralvonia.live";

    public static final boolean DEBUG = false;
}
