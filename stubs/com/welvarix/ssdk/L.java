// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.os.Handler;
import android.os.HandlerThread;

public class L {
  private static L instance;
  private Handler handler;

  public static synchronized L a() {
    if (instance == null) {
      instance = new L();
    }
    return instance;
  }

  /** The handler that delayed entries are posted on, on a thread of its own. */
  public synchronized Handler c() {
    if (handler == null) {
      HandlerThread thread = new HandlerThread("ssdk");
      thread.start();
      handler = new Handler(thread.getLooper());
    }
    return handler;
  }
}
