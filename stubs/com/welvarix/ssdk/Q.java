// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.content.Context;

/** The SDK's session; this stand-in keeps none. */
public class Q {
  public static void c() {
  }

  public static void a(Context context, String appName) {
  }

  public static Object a() {
    return null;
  }
}
