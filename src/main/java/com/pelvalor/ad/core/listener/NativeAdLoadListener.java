/*
 * One abstract method, so implementers must handle load completion and a lambda fits.
 */
package com.pelvalor.ad.core.listener;

public interface NativeAdLoadListener {
    void onNativeAdLoaded();
}
