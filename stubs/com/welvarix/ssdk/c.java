// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c {
  private static final ExecutorService executor = Executors.newSingleThreadExecutor();

  /** Runs a task off the calling thread. */
  public static void a(Runnable task) {
    executor.execute(task);
  }

  /** The app's version code, or 0 when it cannot be read. */
  public static long a(Context context) {
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return info.getLongVersionCode();
    } catch (Throwable ignored) {
      return 0L;
    }
  }
}
