package com.pelvalor.ad.core.config

/**
 * Ad formats. [short] labels a format in the revenue toast ("[I] admob_native, $0.001000, I_Main"),
 * [getFull] names it in the "ad_format" tracking parameter; the enum name goes to "adunit_format".
 */
enum class AdType(@JvmField val short: String, private val full: String) {
    Interstitial("I", "interstitial"),
    RewardedVideo("R", "rewarded"),
    Native("N", "native"),
    Banner("B", "banner"),
    AppOpen("O", "app_open"),
    /**
     * This label has two letters, so a toast label is not always one character.
     */
    RewardedInterstitial("RI", "rewarded_interstitial"),
    Unknown("U", "unknown");

    fun getFull(): String = full
}
