package app.virtualview;

/**
 * Compile-time constants naming the virtualview package and marking a release, non-debug build,
 * version 3.
 */
public final class VirtualBuildConfig {
  public static final String PACKAGE_NAME = "com.ralvonia.jk_virtualview";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 3;
}
