// Stand-in for the AppLovin MAX SDK: one SDK instance; initialisation completes on the main looper; the mediation debugger does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context app;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private String mediationProvider;
    private boolean initialized;

    private AppLovinSdk(Context app) {
        this.app = app;
    }

    /** One instance per running application. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new AppLovinSdk(app);
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        // Initialisation finishes on the next main-looper turn without contacting any server.
        // Every call runs the listener again. The real SDK first fetches its configuration from
        // AppLovin's servers.
        StandInMax.post(() -> {
            sdk.initialized = true;
            StandInMax.log("AppLovinSdk initialized");
            if (listener != null) {
                listener.onSdkInitialized(sdk.configuration);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    /** The test suite is not part of the stand-in: nothing opens. */
    public void showMediationDebugger() {
        StandInMax.log("showMediationDebugger: not available in the stand-in");
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
