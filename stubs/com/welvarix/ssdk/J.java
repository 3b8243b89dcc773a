// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.content.Context;

public class J {
  /** A result that stops c from starting; its status becomes c.e(). */
  public static class a {
    public int a;
  }

  /** Asked before start-up; this stand-in finds nothing that stops it. */
  public static a a(Context context, String name) {
    return null;
  }
}
