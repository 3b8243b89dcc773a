// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.content.Context;

/** A fact only the SDK reads (c option 129); this stand-in has none. */
public class z {
  public static Object b(Context context) {
    return null;
  }
}
