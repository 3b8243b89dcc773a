// Stand-in for the AppLovin MAX SDK: privacy flags, kept in memory and logged.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean isAgeRestrictedUser;
    private static boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    /**
     * The flag is held only in memory and lost on restart, and the context is ignored; the real
     * SDK keeps these privacy flags across launches.
     */
    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
        StandInMax.log("hasUserConsent=" + value);
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        isAgeRestrictedUser = value;
        StandInMax.log("isAgeRestrictedUser=" + value);
    }

    public static boolean isAgeRestrictedUser(Context context) {
        return isAgeRestrictedUser;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
        StandInMax.log("doNotSell=" + value);
    }

    public static boolean isDoNotSell(Context context) {
        return doNotSell;
    }
}
