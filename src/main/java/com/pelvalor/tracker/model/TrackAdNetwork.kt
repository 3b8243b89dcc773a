package com.pelvalor.tracker.model

/**
 * Ad networks as they are named in tracked ad events.
 */
enum class TrackAdNetwork(val adName: String) {
    /**
     * adName strings are what events carry. Changing one changes the reported data, whatever the
     * constant is called.
     */
    Admob("admob"),
    AppLovin("applovin"),
    Facebook("facebook"),
    Unknown("unknown"),
}
