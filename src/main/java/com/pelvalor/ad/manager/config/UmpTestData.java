/*
 * Holds two mutable boolean flags that stay false until set; JvmField exposes them as plain
 * fields.
 */
package com.pelvalor.ad.manager.config;

import kotlin.jvm.JvmField;

public final class UmpTestData {
  @JvmField
  public boolean debugEeaEnabled;

  @JvmField
  public boolean umpEnabled;
}
