// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk.ces;

/** The task c hands to the SDK's executor: it runs c's class probe (c.b()). */
public class c$b implements Runnable {
  private final c owner;

  public c$b(c owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.b();
  }
}
