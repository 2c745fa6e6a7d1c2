package com.dalrevex.sharemine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name for JPush messages, scoped to this package.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dalrevex.sharemine.permission.JPUSH_MESSAGE";
  }
}
