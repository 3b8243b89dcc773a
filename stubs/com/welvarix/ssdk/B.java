// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.content.Context;

/** Facts only the SDK reads (c options 140 and 144); this stand-in has none. */
public class B {
  public static B a(Context context) {
    return new B();
  }

  public Object b() {
    return null;
  }

  public Object c() {
    return null;
  }
}
