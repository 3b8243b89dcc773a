/*
 * Calls c.a twice under Robolectric, first without a context and then with the application. It
 * checks that both calls return the same object and that the entries of a.recorded and the results
 * of sdk.a equal values read from the app, its locale and the seeded ANDROID_ID. A second pass
 * resets the static state and checks that entry 104 keeps its earlier value.
 */
package com.welvarix.ssdk.ces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SsdkCoreTest {

  /**
   * Uses reflection to set the static fields instance and initialized of c to null and false, so
   * the next call starts from an unset state.
   */
  private static void forgetInstance() throws Exception {
    for (String name : new String[] {"instance", "initialized"}) {
      Field field = c.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, name.equals("instance") ? null : false);
    }
  }

  @Test
  public void initialisesOnceKeepsInstallIdAndReadsDeviceFacts() throws Exception {
    forgetInstance();
    Application app = RuntimeEnvironment.getApplication();
    // Seeds ANDROID_ID so that the lookup at the end can be compared with a known value.
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

    // No context passed: c finds the current Application itself.
    c sdk = c.a(null, "scanner", 5, 2, 1);
    assertNotNull(sdk);
    // A second call with different arguments must return the first object.
    assertSame(sdk, c.a(app, "other", 0, 0, 0));
    assertEquals(0, c.e());
    assertEquals("scanner", c.c());
    assertEquals("scanner", a.recorded.get(102));
    assertEquals(2, a.recorded.get(114));
    assertEquals(app.getPackageName(), a.recorded.get(106));
    assertEquals(app.getFilesDir().getAbsolutePath(), a.recorded.get(107));
    Object iid = a.recorded.get(104);
    assertNotNull(iid);

    // A later start reads the saved install id instead of making a new one.
    forgetInstance();
    // Cleared so that the check below sees only what the new call records.
    a.recorded.clear();
    assertNotNull(c.a(app, "scanner", 5, 2, 1));
    assertEquals(iid, a.recorded.get(104));

    assertEquals(Locale.getDefault().getLanguage(), sdk.a(121, null));
    assertEquals("a1b2c3", sdk.a(201, null));
    assertEquals("-1", sdk.a(141, null));
    assertEquals(app.getPackageResourcePath(), sdk.a(142, null));
  }
}
