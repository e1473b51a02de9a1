package com.nordenex.vshopbuyer;

/**
 * Permission names used for the JPush and MiPush services.
 */
public final class Permissions {
  /**
   * Both names derive from APPLICATION_ID, e.g.
   * "com.nordenex.vshopbuyer.permission.JPUSH_MESSAGE".
   */
  public static final class PushPermissions {
    public static final String JPUSH_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    public static final String MIPUSH_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";
  }
}
