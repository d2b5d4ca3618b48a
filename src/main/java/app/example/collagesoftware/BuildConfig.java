package app.example.collagesoftware;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "app.example.collagesoftware";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "DEV";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BASE_URL = "https://school-portal.example/webservices/rest/";
}
