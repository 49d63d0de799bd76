package com.welvoria.hxjj;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
