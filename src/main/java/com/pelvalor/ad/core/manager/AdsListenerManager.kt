/*
 * Holds AdsListener instances and fans each event out to them in insertion order through a
 * ListenerCallback; duplicates are kept, so a listener added twice is called twice.
 */
package com.pelvalor.ad.core.manager

import com.pelvalor.ad.core.listener.AdsListener

class AdsListenerManager {

    private val mAdsListeners = mutableListOf<AdsListener>()

    fun addAdsListener(listener: AdsListener) {
        mAdsListeners.add(listener)
    }

    fun removeAdsListener(listener: AdsListener) {
        mAdsListeners.remove(listener)
    }

    fun trigger(callback: ListenerCallback) {
        if (mAdsListeners.isEmpty()) return

        mAdsListeners.forEach { callback.onListener(it) }
    }

    fun interface ListenerCallback {
        fun onListener(listener: AdsListener?)
    }
}
