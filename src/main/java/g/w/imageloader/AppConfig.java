/*
 * Compile-time build constants: debug off, release build type, package name.
 */
package g.w.imageloader;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.example.pic";
}
