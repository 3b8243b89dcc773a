package com.pelvalor.ad.manager.core

/**
 * Posted on the default EventBus by AdManager when a full-screen ad shows or closes.
 */
data class AdEvent(
    val eventType: AdEventType,
    val adType: AdType,
    val scene: String
) {
    enum class AdEventType {
        Show,
        Close
    }

    /**
     * Only interstitials are posted; this type is separate from core.config.AdType.
     */
    enum class AdType {
        Interstitial
    }
}
