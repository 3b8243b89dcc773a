// Stand-in for Firebase Remote Config: holds the defaults the app sets (parsed from its res/xml defaults file) and values a test sets with setValueForTest; fetch and activate complete successfully without a server; getters read those values.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    private static final String TAG = "RemoteConfigStandIn";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    /** Values set by a test, standing for what a fetch from the server would bring. */
    private final Map<String, String> remoteValues = new HashMap<>();
    private int remoteVersion;
    private int activatedVersion;
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The default app's instance (one per running application). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = currentApplication();
        if (instance == null || instance.context != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /** For tests: sets (or, with null, removes) the value a key has, over the app's default. */
    public static void setValueForTest(String key, String value) {
        FirebaseRemoteConfig config = getInstance();
        synchronized (config) {
            if (value == null) {
                config.remoteValues.remove(key);
            } else {
                config.remoteValues.put(key, value);
            }
            config.remoteVersion++;
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are stored but nothing reads them. Fetches are never throttled by the
        // minimum interval or bounded by the timeout, and fetchAndActivate never fails, unlike the
        // real SDK.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the defaults file: &lt;defaultsMap&gt;&lt;entry&gt;&lt;key&gt;..&lt;/key&gt;&lt;value&gt;..&lt;/value&gt;&lt;/entry&gt;... */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read the defaults file", e);
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        Log.d(TAG, "defaults set: " + parsed);
        return Tasks.forResult(null);
    }

    /** Completes on the main looper; the result tells whether values set since the last activation were activated. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            boolean changed;
            synchronized (this) {
                changed = activatedVersion != remoteVersion;
                activatedVersion = remoteVersion;
            }
            source.setResult(changed);
        });
        return source.getTask();
    }

    private synchronized String value(String key) {
        // A test value wins as soon as it is set, with no call to fetchAndActivate needed. In the
        // real SDK, fetched values are read only after activation.
        String value = remoteValues.get(key);
        return value != null ? value : defaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        if (value != null) {
            if (TRUE.matcher(value).matches()) {
                return true;
            }
            if (!FALSE.matcher(value).matches()) {
                Log.w(TAG, "[Value: " + value + "] cannot be converted to a boolean.");
            }
        }
        return false;
    }

    public long getLong(String key) {
        String value = value(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "[Value: " + value + "] cannot be converted to a long.");
            }
        }
        return 0L;
    }

    public double getDouble(String key) {
        String value = value(key);
        if (value != null) {
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "[Value: " + value + "] cannot be converted to a double.");
            }
        }
        return 0.0;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
