// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk.ces;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's metadata: c records each value under its code. */
public class a {
  static final Map<Integer, Object> recorded = new ConcurrentHashMap<>();

  public static void meta(int code, Object sub, Object value) {
    if (value == null) {
      recorded.remove(code);
    } else {
      recorded.put(code, value);
    }
  }
}
