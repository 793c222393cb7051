package com.renvefen.example;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.oblavia.ilie.yoka";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yoka";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "2.0.3";
}
