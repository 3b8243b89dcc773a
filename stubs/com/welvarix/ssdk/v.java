// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.content.Context;

/** The SDK's reporting steps; this stand-in reports nothing. */
public class v {
  private static Context context;

  public static void b(Context ctx) {
    context = ctx;
  }

  public static Context b() {
    return context;
  }

  public static void a(Context ctx) {
  }

  public static void a() {
  }
}
