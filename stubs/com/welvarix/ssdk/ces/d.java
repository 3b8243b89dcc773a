// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk.ces;

import android.content.Context;

/** A delayed entry posted by c.a(entry); this stand-in sends nothing. */
public class d implements Runnable {
  private final Context context;
  private final String entry;

  public d(Context context, String entry) {
    this.context = context;
    this.entry = entry;
  }

  @Override
  public void run() {
  }
}
