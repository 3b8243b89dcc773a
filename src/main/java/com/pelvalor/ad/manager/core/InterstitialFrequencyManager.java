/*
 * Limits interstitial showings per app session, using a maximum supplied by AdRemoteManager. init
 * stores the callback and registers a lifecycle listener. On foreground, the listener resets the
 * show count and tells the callback to use the default unit when a new session starts; on
 * background, it records the time. onInterstitialAdShow counts each showing and, once the limit is
 * reached, reports a replacement unit id. shouldShow blocks further ads over the limit unless a
 * replacement id is configured. All state is static and shared; a maximum of zero or less disables
 * every check.
 */
package com.pelvalor.ad.manager.core;

import com.pelvalor.ad.core.manager.AdsLifecycleManager;
import com.pelvalor.logger.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterstitialFrequencyManager {
    public static final Logger gDebug = Logger.createLogger("InterstitialFrequencyHelper");
    public static int sInterstitialShowCount = 0;
    /**
     * A value of 0 means no transition has been recorded yet; isNewSession treats a zero
     * foreground time as a new session.
     */
    public static long sLastGoBackgroundTime = 0L;
    public static long sLastGoForegroundTime = 0L;
    @Nullable
    public static InterstitialFrequencyManager.Callback sCallback = null;

    @NotNull
    public static final InterstitialFrequencyManager INSTANCE = new InterstitialFrequencyManager();

    public final void init(@Nullable InterstitialFrequencyManager.Callback callback) {
        InterstitialFrequencyManager.sCallback = callback;

        AdsLifecycleManager.INSTANCE.addListener(new AdsLifecycleManager.AppStateChangeListener() {
            public void onAppGoForeground() {
                if (!InterstitialFrequencyManager.INSTANCE.isEnabled()) {
                    return;
                }

                // The session check must run before sLastGoForegroundTime is updated, because it
                // measures from the previous foreground time.
                if (INSTANCE.isNewSession()) {
                    gDebug.d("Is new session, set sInterstitialShowCount as 0");
                    sInterstitialShowCount = 0;
                    Callback callback = sCallback;
                    if (callback != null) {
                        callback.onUseDefaultInterstitialUnitId();
                    }
                }

                sLastGoForegroundTime = System.currentTimeMillis();
            }

            public void onAppGoBackground() {
                if (!InterstitialFrequencyManager.INSTANCE.isEnabled()) {
                    return;
                }

                sLastGoBackgroundTime = System.currentTimeMillis();
            }
        });
    }

    public final void onInterstitialAdShow() {
        if (!isEnabled()) {
            return;
        }

        // With a maximum of 3, the third show raises the count to 3 and reports the replacement
        // unit; every later show reports it again.
        ++sInterstitialShowCount;
        if (hasExceedMaxInterstitialShowCount()) {
            String interstitialUnitIdAfterExceedMaxShowCount = AdRemoteManager.INSTANCE.getInterstitialUnitIdAfterExceedMaxShowCount();
            // A null or empty replacement id means none is configured, so the callback is not
            // called and the current unit stays in use.
            if (interstitialUnitIdAfterExceedMaxShowCount != null && interstitialUnitIdAfterExceedMaxShowCount.length() != 0) {
                gDebug.d("Report UseSpecificInterstitialUnitId, unit id:" + interstitialUnitIdAfterExceedMaxShowCount);
                InterstitialFrequencyManager.Callback callback = sCallback;
                if (callback != null) {
                    callback.onUseSpecificInterstitialUnitId(interstitialUnitIdAfterExceedMaxShowCount);
                }
            }
        }
    }

    public final boolean hasExceedMaxInterstitialShowCount() {
        return isEnabled() && sInterstitialShowCount >= AdRemoteManager.INSTANCE.getMaxInterstitialShowCountPerSession();
    }

    public final boolean isEnabled() {
        // The remote maximum is the only switch; a value of 0 or less disables counting, session
        // resets and blocking.
        return AdRemoteManager.INSTANCE.getMaxInterstitialShowCountPerSession()  > 0;
    }

    public final boolean shouldShow() {
        if (!isEnabled()) {
            return true;
        }

        if (hasExceedMaxInterstitialShowCount()) {
            String newUnitId = AdRemoteManager.INSTANCE.getInterstitialUnitIdAfterExceedMaxShowCount();
            gDebug.d("Exceed the max interstitial show count, new unit id:" + newUnitId);
            // Over the limit, ads may still show only through a non-empty replacement unit;
            // otherwise this returns false and the caller should skip the ad.
            return newUnitId != null && newUnitId.length() != 0;
        } else {
            return true;
        }
    }

    public final boolean isNewSession() {
        if (sLastGoForegroundTime == 0L) {
            gDebug.d("sLastGoForegroundTime = 0, is new session");
            return true;
        }

        long intervalSinceLastGoBackground = System.currentTimeMillis() - sLastGoBackgroundTime;
        long intervalSinceLastGoForeground = System.currentTimeMillis() - sLastGoForegroundTime;
        // A session continues if the last foreground was at most 60 minutes ago or the last
        // background at most 10 minutes ago. For example, a foreground 2 hours ago with a
        // background 5 minutes ago keeps the session, while a background 20 minutes ago starts a
        // new one. A negative interval, caused by the clock moving backwards, also counts as a new
        // session.
        if (intervalSinceLastGoForeground >= 0L && intervalSinceLastGoBackground >= 0L && (intervalSinceLastGoForeground <= 3600000L || intervalSinceLastGoBackground <= 600000L)) {
            gDebug.d("isNewSession: false");
            return false;
        } else {
            gDebug.d("intervalSinceLastGoForeground > 60m and intervalSinceLastGoBackground > 10m, is new session");
            return true;
        }
    }

    public interface Callback {
        void onUseDefaultInterstitialUnitId();

        void onUseSpecificInterstitialUnitId(@NotNull String interstitialUnitId);
    }
}
