// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.content.Context;

/** Facts only the SDK reads (c options 123 and 143); this stand-in has none. */
public class A {
  public static Object a(Context context) {
    return null;
  }

  public static Object b(Context context) {
    return null;
  }
}
