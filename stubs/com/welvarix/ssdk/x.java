// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

/** A fact only the SDK reads (c option 120); this stand-in has none. */
public class x {
  public static Object b() {
    return null;
  }
}
