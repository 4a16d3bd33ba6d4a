/*
 * Fixed build flags and identifiers for the release build: debug off, package name, build type,
 * patient user type, and schema version 3.
 */
package app.zallanex;

public final class ZallanexConfig {

    public static final boolean IS_DEBUG = false;
    public static final String APP_PACKAGE_NAME = "com.ralvonia.zallanex";
    public static final String BUILD_TYPE = "release";
    public static final String USER_TYPE_PATIENT = "patient";
    public static final int SCHEMA_VERSION = 3;
}
