package com.pelvalor.tracker.model

/**
 * Payment kinds as they are named in tracked payment events.
 */
enum class TrackPaymentType(val payment: String) {
    /**
     * These lowercase names go into events, and renaming a constant leaves them unchanged.
     */
    InApp("inapp"),
    Subscription("subs"),
}
