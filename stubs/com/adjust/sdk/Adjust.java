// Stand-in for the Adjust SDK: session parameters, events and ad revenue are recorded in memory and logged (nothing is sent). As with the SDK, events and ad revenue tracked before onCreate are dropped; session parameters may be added before it.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Adjust {
    private static final String TAG = "AdjustStandIn";

    private static State state;

    private Adjust() {
    }

    private static final class State {
        final Context app;
        final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
        final List<AdjustEvent> events = new ArrayList<>();
        final List<AdjustAdRevenue> adRevenues = new ArrayList<>();
        AdjustConfig config;
        boolean resumed;

        State(Context app) {
            this.app = app;
        }
    }

    /** The SDK's state in the running application. */
    private static State state() {
        Context app = currentApplication();
        if (state == null || state.app != app) {
            state = new State(app);
        }
        return state;
    }

    /**
     * Each call replaces the config, even a second call or a null one, whereas the Adjust SDK
     * keeps its first start and refuses a null config.
     */
    public static synchronized void onCreate(AdjustConfig config) {
        state().config = config;
        Log.d(TAG, "onCreate " + config);
    }

    public static synchronized void onResume() {
        state().resumed = true;
    }

    public static synchronized void onPause() {
        state().resumed = false;
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        state().sessionCallbackParameters.put(key, value);
        Log.d(TAG, "addSessionCallbackParameter " + key + "=" + value);
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        State s = state();
        if (s.config == null) {
            Log.e(TAG, "Adjust not initialized: call onCreate before trackEvent; dropped " + event);
            return;
        }
        s.events.add(event);
        Log.d(TAG, "trackEvent " + event);
    }

    public static synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        State s = state();
        if (s.config == null) {
            Log.e(TAG, "Adjust not initialized: call onCreate before trackAdRevenue; dropped " + adRevenue);
            return;
        }
        s.adRevenues.add(adRevenue);
        Log.d(TAG, "trackAdRevenue " + adRevenue);
    }

    // What the app sent, for tests to read.

    public static synchronized AdjustConfig getConfig() {
        return state().config;
    }

    public static synchronized Map<String, String> getSessionCallbackParameters() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(state().sessionCallbackParameters));
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(state().events));
    }

    public static synchronized List<AdjustAdRevenue> getTrackedAdRevenues() {
        return Collections.unmodifiableList(new ArrayList<>(state().adRevenues));
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
