package com.garrizo.alienmarch;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
