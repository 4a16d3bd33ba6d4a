/*
 * Fixed build constants; VERSION_CODE is the argument UrlConfig passes to ApiUrls.getInstance.
 */
package app.config5;

public final class AppBuildConfig {
  public static final String APPLICATION_ID = "com.ralvonia.medicalinterrogation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "patient";
  public static final int VERSION_CODE = 3;
  public static final boolean DEBUG = false;
}
