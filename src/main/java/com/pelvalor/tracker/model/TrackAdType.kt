package com.pelvalor.tracker.model

/**
 * Ad formats as they are named in tracked ad events.
 */
enum class TrackAdType(val adName: String) {
    /**
     * adName values appear in events. Keep them stable even if constants are renamed.
     */
    AppOpen("app_open"),
    Banner("banner"),
    Interstitial("interstitial"),
    Native("native"),
    Rewarded("rewarded"),
    RewardedInterstitial("rewarded_interstitial"),
}
