/*
 * Compile-time build constants; API_VERSION selects the URL set that UrlConfig reads through
 * ApiUrls.
 */
package app.config3;

public final class AppConfig {

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvonia.bj.user";
  public static final String BUILD_TYPE = "release";
  public static final int API_VERSION = 3;
}
