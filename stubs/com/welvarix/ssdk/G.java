// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

public class G {
  public static void b() {
  }
}
