/*
 * Holds ad identifier strings as compile-time constants, reached through the class or its single
 * INSTANCE.
 */
package com.calrelin.scanner.ad;

import org.jetbrains.annotations.NotNull;

public final class AdConstant {
    @NotNull
    public static final AdConstant INSTANCE = new AdConstant();
    @NotNull
    public static final String AD_ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    @NotNull
    public static final String AD_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Unlike the other fields, this value is a JSON array of three strings, so it must be parsed
     * before use as a list.
     */
    @NotNull
    public static final String AD_APP_OPEN = "[\"YOUR_APP_OPEN_AD_UNIT_ID_1\",\"YOUR_APP_OPEN_AD_UNIT_ID_2\",\"YOUR_APP_OPEN_AD_UNIT_ID_3\"]";
    @NotNull
    public static final String AD_NATIVE = "YOUR_NATIVE_AD_UNIT_ID";
    @NotNull
    public static final String AD_REWARDED = "YOUR_REWARDED_AD_UNIT_ID";
}
