package cn.com.quamelio.manager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
