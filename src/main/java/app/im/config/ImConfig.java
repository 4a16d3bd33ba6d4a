/*
 * Build constants: application id, build type, debug switch and version code.
 */
package app.im.config;

public final class ImConfig {
    public static final String APPLICATION_ID = "com.ralvonia.imlib";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 3;
}
