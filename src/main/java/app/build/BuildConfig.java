package app.build;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrevo.game";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final boolean IS_RELEASE = true;
  public static final String ABI_NAME = "ARM";
  public static final boolean IS_HOTFIX = false;
  public static final String PATCH_TYPE = "Hotfix";
  public static final String FULL_VERSION = "V3.30.8_20231127_1008.0.8-xc";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
