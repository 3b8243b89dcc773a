// Stand-in for the com.welvarix.ssdk device-information SDK (not to be had): only the members com.welvarix.ssdk.ces.c calls, written from c.java.
package com.welvarix.ssdk;

import android.content.Context;
import android.content.SharedPreferences;

public class K {
  /** The SDK's own preferences (they keep the install id "iid"). */
  public static SharedPreferences a(Context context) {
    return context.getSharedPreferences("welvarix_ssdk", Context.MODE_PRIVATE);
  }
}
