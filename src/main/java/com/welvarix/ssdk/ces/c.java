/*
 * Keeps one process-wide instance that collects app and device values and passes each to a.meta
 * under a numeric code. It also answers option-coded queries through a(int, Object). Creation
 * through a(Context, String, int, int, int) finds a context, consults J.a, stores the instance,
 * records startup values, keeps a persisted random install id, and sets status to 0. The setters
 * and a(String, String, String, String) then add credentials, and a(String) schedules the d task
 * and the c$b runnable. The static fields status, extras, metaInfo and initialized are shared by
 * every caller and are read through the static getters.
 */
package com.welvarix.ssdk.ces;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welvarix.ssdk.A;
import com.welvarix.ssdk.B;
import com.welvarix.ssdk.C;
import com.welvarix.ssdk.E;
import com.welvarix.ssdk.G;
import com.welvarix.ssdk.J;
import com.welvarix.ssdk.K;
import com.welvarix.ssdk.L;
import com.welvarix.ssdk.Q;
import com.welvarix.ssdk.q;
import com.welvarix.ssdk.v;
import com.welvarix.ssdk.x;
import com.welvarix.ssdk.y;
import com.welvarix.ssdk.z;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public class c {
  public Context context;
  private String appName;
  private int appType;
  private int mode;
  private String token = null;
  private String secret = null;
  private String uid = null;
  /**
   * Starts at 1. Creation sets it to 4 when no context can be found, to J.a's value when that
   * check returns a result, or to 0 after a successful setup. e() returns it.
   */
  private static int status = 1;

  /**
   * The field is volatile so the double-checked locking in a(Context, ...) never hands out a
   * partly built instance.
   */
  private static volatile c instance = null;
  /**
   * Static, so the startup values are recorded once per process. It is set only after every step
   * of a(Context) succeeds, so a thrown error leaves it false.
   */
  private static boolean initialized = false;
  private static Map<String, Object> extras = null;
  private static J.a metaInfo = null;

  private  c(Context context, String appName)
  {
    this.context = context;
    this.appName = appName;
  }

  /**
   * Returns null, and leaves instance unset so a later call tries again, when no context is
   * available or J.a(context, "nms") returns a result. Otherwise later calls return the same
   * instance and ignore their arguments.
   */
  public static c a(Context context, String appName, int took, int appType, int mode)
  {
    if (instance == null) {
      synchronized (c.class) {
        if (instance == null) {
          if (context == null) {
            try {
              // When the caller passes no context, the current Application is fetched through
              // ActivityThread by reflection; any failure just leaves the context null.
              context = (Application)Class.forName("android.app.ActivityThread").getMethod("currentApplication", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable t) {
              context = null;
            }
            if (context != null) {
              context = context.getApplicationContext();
            }
          }
          if (context == null) {
            status = 4;
            return  null;
          }
          E.a =took;
          J.a meta = J.a(context, "nms");
          if (meta != null) {
            status = meta.a;
            metaInfo = meta;
            return  null;
          }
          instance = new c(context, appName);
          instance.appType = appType;
          instance.mode = mode;

          instance.a(context);
          String iid = "";
          // The install id is generated only when none is stored. If K.a gives no preferences, a
          // fresh UUID is used and not saved, so each process start gets a different id.
          SharedPreferences preferences = K.a(context);
          if (preferences != null) {
            iid = preferences.getString("iid", "");
          }

          if (TextUtils.isEmpty(iid)) {
            iid = UUID.randomUUID().toString();
            preferences = K.a(context);
            if (preferences != null) {
              preferences.edit().putString("iid", iid).commit();
            }
          }

          if (!TextUtils.isEmpty(iid)) {
            a.meta(104, null, iid);
          }

          v.b(context);

          status = 0;
          // The fully qualified name is needed because this class is also called c. The runnable
          // passes the result of v.b() to v.a().
          com.welvarix.ssdk.c.a(  new Runnable () {
            public void run () {
              v.a(v.b());
            }
          });
        }
      }
    }
    return instance;
  }

  /**
   * Empty or unchanged ids are ignored. Otherwise the value goes to a.meta under 111, is kept, and
   * Q.c() runs. d and b below follow the same pattern with codes 112 and 103.
   */
  public synchronized void c(String uid)
  {
    if ((TextUtils.isEmpty(uid)) || (uid.equals(this.uid)))
      return;
    a.meta(111, null, uid);
    this.uid = uid;
    Q.c();
  }

  public synchronized void d(String secret)
  {
    if ((TextUtils.isEmpty(secret)) || (secret.equals(this.secret)))
      return;
    a.meta(112, null, secret);
    this.secret = secret;
    Q.c();
  }

  public synchronized void b(String token)
  {
    if ((TextUtils.isEmpty(token)) || (token.equals(this.token)))
      return;
    a.meta(103, null, token);
    Q.c();
    this.token = token;
  }

  /**
   * Records the startup values under codes 101 to 110 and 114. Each path lookup has its own catch,
   * so one failure gives an empty string instead of skipping the rest.
   */
  private void a(Context context) {
    if (context == null) {
      return;
    }
    if (initialized) {
      return;
    }
    try {
      a.meta(101, null, "1");
      a.meta(102, null, this.appName);
      a.meta(114, null, Integer.valueOf(this.appType));
      a.meta(105, null, com.welvarix.ssdk.c.a(context) + "");
      String pkgName = null;
      try {
        pkgName = context.getPackageName();
      } catch (Throwable ignored) {
      }
      a.meta(106, null, (pkgName == null ? "" : pkgName.trim()));
      String path = null;
      try {
        path = context.getFilesDir().getAbsolutePath();
      } catch (Throwable ignored) {
      }
      a.meta(107, null, (path == null ? "" : path.trim()));
      path = null;
      try {
        path = context.getApplicationInfo().sourceDir;
      } catch (Throwable ignored) {
      }
      a.meta(108, null, (path == null ? "" : path.trim()));
      path = null;
      try {
        path = Environment.getExternalStorageDirectory().getAbsolutePath();
      } catch (Throwable ignored) {
      }
      a.meta(109, null, (path == null ? "" : path.trim()));
      path = null;
      try {
        path = Environment.getDataDirectory().getPath();
      } catch (Throwable ignored) {
      }
      a.meta(110, null, (path == null ? "" : path.trim()));
      initialized = true;
    }
    catch (Throwable ignored)
    {
    }
  }

  /**
   * Stores token and secret directly, without the empty or duplicate checks or Q.c() that the
   * setters use. uid is passed to a.meta but not kept in this.uid.
   */
  public void a(String disName, String token, String secret, String uid)
  {
    this.token = token;
    this.secret = secret;

    a.meta(113, null, disName);
    a.meta(112, null, secret);
    a.meta(103, null, token);
    a.meta(111, null, uid);

    try {
      G.b();
      Q.a(this.context, this.appName);
      // This entry name gets the 10-second delay chosen in a(String).
      a("CZL-L1st");
    }
    catch (Throwable ignored) {
    }
  }

  public void a(String entry) {
    try {
      long interval = 0L;
      if ("CZL-L1st".equals(entry)) {
        // 5 × 2000 ms gives 10000 ms. Every other entry is posted with no delay.
        interval = 5L * 2000L;
      }
      Handler handler = L.a().c();
      // When L.a() has no handler, the d task is skipped, but c$b and v.a() still run.
      if (handler != null) {
        handler.postDelayed(new d(context, entry), interval);
      }

      com.welvarix.ssdk.c.a(new c$b(this));

      v.a();
    }
    catch (Throwable ignored)
    {
    }
  }

  // Returns the device or app value identified by the option code.
  public Object a(int option, Object param) {
    // Option 136 falls through when signature lookup throws, and so does 146 when q.b() throws. No
    // later branch matches them, so they return null.
    Object localObject1;
    if (option == 123) {
      localObject1 = A.a(this.context);
      return localObject1;
    }
    if (option == 121) {
      String language;
      // On API 24 and above, the first entry of the locale list is used.
      if (Build.VERSION.SDK_INT >= 24)
        language = LocaleList.getDefault().get(0).getLanguage();
      else
        language = Locale.getDefault().getLanguage();
      return language;
    }
    if (option == 122) {
      String timeZoneName = null;
      try {
        // The false and 0 arguments ask for the short standard-time name, not the daylight-saving
        // one.
        timeZoneName = TimeZone.getDefault().getDisplayName(false, 0);
      }
      catch (Throwable ignored) {
      }
      return timeZoneName == null ? "" : timeZoneName.trim();
    }
    if (option == 126) {
      return y.a(this.context);
    }
    if (option == 128) {
      return "";
    }
    if (option == 120) {
      return x.b();
    }
    if (option == 124) {
      return "[]";
    }
    if (option == 130) {
      return null;
    }
    // Builds two characters: Wi-Fi enabled, then SIM ready (state 5). For example, "10" means
    // Wi-Fi is on and no SIM is ready.
    if (option == 145) {
      StringBuilder status = new StringBuilder();
      WifiManager wm = (WifiManager)this.context.getApplicationContext().getSystemService("wifi");
      if (wm != null) {
        status.append(wm.isWifiEnabled() ? "1" : "0");
      } else {
        status.append("0");
      }
      TelephonyManager telInfo = (TelephonyManager)this.context.getSystemService("phone");
      if (telInfo != null) {
        status.append(telInfo.getSimState() == 5 ? "1" : "0");
      } else {
        status.append("0");
      }
      return status.toString();
    }
    if (option == 125) {
      return "";
    }
    if (option == 129) {
      return z.b(this.context);
    }
    if (option == 141) {
      String status = "-1";
      try {
        // The -1 default is returned when the setting is absent, and stays when the lookup throws.
        status = Settings.System.getInt(this.context.getContentResolver(), "screen_brightness", -1) + "";
      }
      catch (Throwable ignored) {
      }
      return status;
    }
    if (option == 131) {
      return Q.a();
    }
    if (option == 132) {
      a((String)param);
      return null;
    }
    if (option == 134)
    {
      return C.a(this.context).b();
    }
    if (option == 140)
    {
      return B.a(this.context).c();
    }
    if (option == 144)
    {
      return B.a(this.context).b();
    }
    if (option == 133) {
      String json = null;
      try {
        JSONObject object = new JSONObject();
        // If no extras map was set, this loop throws on null. The error is swallowed and "{}" is
        // returned. Null values are written as empty strings.
        for (Map.Entry entry : extras.entrySet()) {
          if (entry.getValue() == null)
            object.put((String)entry.getKey(), "");
          else {
            object.put((String)entry.getKey(), entry.getValue());
          }
        }
        json = object.toString();
      }
      catch (Throwable ignored) {
      }
      return json == null ? "{}" : json.trim();
    }
    if (option == 135) {
      String result = null;
      try {
        // Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature is hashed.
        PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 64);
        byte[] cert = packageInfo.signatures[0].toByteArray();

        MessageDigest digestDigest = MessageDigest.getInstance("SHA1");
        if (digestDigest != null) {
          byte[] digest = digestDigest.digest(cert);
          StringBuilder hexString = new StringBuilder();
          for (byte b : digest) {
            // OR-ing 0x100 forces three hex digits, and the substring keeps the last two, so small
            // bytes keep a leading zero. For example, 0x0A gives "10a", then "0a", then "0A".
            hexString.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3).toUpperCase());

            hexString.append(":");
          }
          // Drops the trailing colon. The 20 bytes of a SHA-1 give 59 characters.
          result = hexString.substring(0, hexString.length() - 1);
        }
      }
      catch (Throwable ignored) {
      }
      return result;
    }
    if (option == 136) {
      try
      {
        PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 64);

        return packageInfo.signatures[0].toByteArray();
      }
      catch (Throwable ignored) {
      }
    }
    if (option == 201) {
      String id = "";
      try {
        id = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
      }
      catch (Throwable ignored) {
      }
      return id == null ? "" : id.trim();
    }
    if (option == 202) {
      return "";
    }
    if (option == 236) {
      String key = (String)param;
      String result = null;
      try {
        // SystemProperties is reached by reflection. Any failure, or a null result, returns null.
        Class clz = Class.forName("android.os.SystemProperties");
        Method method = clz.getDeclaredMethod("get", new Class[] { String.class });

        Object obj = method.invoke(null, new Object[] { key });
        if (obj != null)
          result = (String)obj;
      }
      catch (Throwable ignored)
      {
      }
      return result;
    }
    if (option == 142) {
      String path = "";
      try {
        path = this.context.getPackageResourcePath();
      }
      catch (Throwable ignored) {
      }
      return path == null ? "" : path.trim();
    }
    if (option == 143)
      return A.b(this.context);
    if (option == 146) {
      try
      {
        return q.b();
      }
      catch (Throwable ignored) {
      }
    }

    return null;
  }

  /**
   * A null map is ignored. Otherwise the given map itself replaces the static extras shared by all
   * callers, and options 133 and b() read it.
   */
  public void a(Map<String, Object> extraMap) {
    if (extraMap == null)
      return;
    extras = extraMap;
  }

  public void a() {
    com.welvarix.ssdk.c.a(new c$b(this));
  }

  public static String c() {
    if (instance != null) {
      return instance.appName;
    }
    return null;
  }

  public static String d() {
    if (instance != null) {
      return instance.token;
    }
    return null;
  }

  /**
   * Can be read before or after a failed creation, so it shows why f() returned null.
   */
  public static int e() {
    return status;
  }

  public static c f() {
    return instance;
  }

  /**
   * Set only when J.a blocked creation; it stays null otherwise.
   */
  public static J.a g() {
    return metaInfo;
  }

  /**
   * Splits the "check_clz" extra on "//" and keeps the names that Class.forName can load. For
   * example, "a.B//c.D" with only a.B present sends "[a.B]" under code 159. Nothing is sent when
   * no name loads.
   */
  public void b()
  {
    if (extras != null) {
      Object param = extras.get("check_clz");
      if (param instanceof String) {
        String clzStr = (String)param;
        String[] allClz = null;
        if (!TextUtils.isEmpty(clzStr)) {
          allClz = clzStr.split("//");
        }
        List result = new ArrayList();
        if ((allClz != null) && (allClz.length > 0)) {
          String[] names = allClz;
          int count = names.length;
          for (int index = 0; index < count; index++) {
            String clz = names[index];
            try {
              Class.forName(clz);
              result.add(clz);
            } catch (ClassNotFoundException ignored) {
            }
          }
        }
        String resultStr = null;
        if (!result.isEmpty()) {
          resultStr = result.toString();
        }
        if (!TextUtils.isEmpty(resultStr))
          a.meta(159, null, resultStr);
      }
    }
  }
}
