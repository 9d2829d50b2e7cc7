package com.allelor.gsycj.mi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final long BUILD_TIMESTAMP = 1756137600000L;
  public static final String APPLICATION_ID = "com.allelor.gsycj.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mi_rs";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.0.2";
  public static final String COMPANY_EMAIL = "contact@company.example";
  public static final String COMPANY_NAME = "Example Co.";
}
