/*
 * Build constants for a release, non-debug build with version code 3 and the patient user role.
 */
package app.config;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.medicalinterrogationshell";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 3;
    public static final String USER_ROLE = "patient";
}
