/*
 * Compile-time build constants: a release, non-debug, patient-role build, with its own package
 * name and a separate doctor-app package name.
 */
package app.im;

public final class AppConfig {

    public static final boolean DEBUG = false;
    public static final String APP_VERSION = "1";
    public static final int TYPE_CODE = 3;
    public static final String PACKAGE_NAME = "com.ralvonia.obnolix";
    public static final String USER_ROLE = "patient";
    public static final String BUILD_TYPE = "release";
    public static final String DOCTOR_PACKAGE_NAME = "com.ralvonia.doctor";

}
