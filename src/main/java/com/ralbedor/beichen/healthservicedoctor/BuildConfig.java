package com.ralbedor.beichen.healthservicedoctor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbedor.beichen.healthservicedoctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "5.2.1";
  public static final String BUILD_DATE = "2019-5-15 13:58:19";
  public static final String GIT_REVISION = "";
  public static final String SVN_REVISION = "66034";
}
