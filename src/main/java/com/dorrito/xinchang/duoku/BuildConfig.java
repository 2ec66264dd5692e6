package com.dorrito.xinchang.duoku;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
