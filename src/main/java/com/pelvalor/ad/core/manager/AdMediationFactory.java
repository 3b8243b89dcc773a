/*
 * Builds an AdMediation for a given Context, handing it the AdsListenerManager; nothing here may
 * be null.
 */
package com.pelvalor.ad.core.manager;

import android.content.Context;

import com.pelvalor.ad.core.base.AdMediation;

import org.jetbrains.annotations.NotNull;

public interface AdMediationFactory {

    @NotNull
    AdMediation createAdMediation(@NotNull Context context, @NotNull AdsListenerManager adsListenerManager);
}
