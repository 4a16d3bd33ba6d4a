package app.config6;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jk.mall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "patient";
  public static final int VERSION_CODE = 3;
}
