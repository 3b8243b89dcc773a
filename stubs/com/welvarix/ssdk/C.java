// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.content.Context;

/** A fact only the SDK reads (c option 134); this stand-in has none. */
public class C {
  public static C a(Context context) {
    return new C();
  }

  public Object b() {
    return null;
  }
}
