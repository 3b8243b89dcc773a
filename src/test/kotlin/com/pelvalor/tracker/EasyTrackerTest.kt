/*
 * Checks that EasyTracker delivers events and user properties to Firebase, applies its whitelist
 * and blacklist, and cuts over-long names and values. It also checks that AdjustTrackHandler holds
 * events until onUmpReady and then tracks only mapped ones. The tracker is fetched with
 * getInstance and was already configured by the app. Sends are posted to the main looper, so each
 * test idles the looper before reading what FirebaseAnalytics or Adjust recorded.
 */
package com.pelvalor.tracker

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvalor.database.UserAnalysisManager
import com.pelvalor.tracker.handler.AdjustTrackHandler
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EasyTrackerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    // the app's CommonDelegate has set the tracker up with a Firebase handler logging here
    private val firebase = FirebaseAnalytics.getInstance(app)

    /**
     * Each logged event is a pair, and the name is its first element.
     */
    private fun eventNames() = firebase.loggedEvents.map { it.first }

    @Test
    fun appTrackerSendsEventsAndUserPropertiesToFirebase() {
        // The hyphen in "scan-done" becomes an underscore, and the count 2 arrives as the string
        // "2".
        EasyTracker.getInstance().sendEvent("scan-done", EasyTracker.EventParamBuilder().add("count", 2).build())
        shadowOf(Looper.getMainLooper()).idle()

        val event = firebase.loggedEvents.single { it.first == "scan_done" }
        assertEquals("2", event.second.getString("count"))
        // With no Pro licence saved, is_pro is reported as "NO".
        assertEquals("NO", firebase.userProperties["is_pro"])
        assertEquals(UserAnalysisManager.getAnalysisID(app), firebase.userId)

        // the first-open event goes out once, 2 s after init, and is remembered on the device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(eventNames().contains("track_first_open"))
        // The flag is stored on the device, so the first-open event is not sent again on a later
        // init.
        assertTrue(EasyTracker.LocalConfig.hasSendFirstOpenEvent(app))
    }

    @Test
    fun whitelistAndBlacklistFilterEvents() {
        val tracker = EasyTracker.getInstance()
        try {
            // "a" passes. "b" is on the whitelist but the blacklist drops it. "c" is not on the
            // whitelist. Only one-letter names are compared, so other events such as first-open
            // are ignored.
            tracker.setEventWhitelist(setOf("a", "b"))
            tracker.setEventBlacklist(setOf("b"))
            listOf("a", "b", "c").forEach { tracker.sendEvent(it, null) }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("a"), eventNames().filter { it.length == 1 })
        } finally {
            // The tracker instance is shared by later tests, so both lists are set back to empty
            // sets.
            tracker.setEventWhitelist(emptySet())
            tracker.setEventBlacklist(emptySet())
        }
    }

    @Test
    fun firebaseNamesAreNormalisedAndCut() {
        // The name "e-" plus 60 characters (62 in all) becomes "e_" plus 38 characters, 40 in all.
        // The property name of 32 characters is cut to 24, and the 50-character value to 36.
        EasyTracker.getInstance().sendEvent("e-" + "x".repeat(60), null)
        EasyTracker.getInstance().updateUserProperties(listOf("p-" + "y".repeat(30) to "v".repeat(50)))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(eventNames().contains("e_" + "x".repeat(38)))
        assertEquals("v".repeat(36), firebase.userProperties["p_" + "y".repeat(22)])
    }

    @Test
    fun adjustHandlerHoldsEventsUntilUmpReadyThenSendsMappedTokens() {
        val handler = AdjustTrackHandler(app, "app-token", mapOf("purchase" to "tok1"), true, false)
        handler.init(app)
        // The event with an empty currency is sent as "USD". The "unmapped" event has no token in
        // the map and is never tracked.
        handler.sendEvent("purchase", mapOf("value" to 1.5, "currency" to ""))
        handler.sendEvent("unmapped", null)
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing reaches Adjust before onUmpReady.
        assertTrue(Adjust.getTrackedEvents().isEmpty())

        handler.onUmpReady()
        shadowOf(Looper.getMainLooper()).idle()

        val event = Adjust.getTrackedEvents().single()
        assertEquals("tok1", event.eventToken)
        assertEquals(1.5, event.revenue!!, 0.0)
        assertEquals("USD", event.currency)
        // The session callback parameter "dcid" holds the analysis ID.
        assertEquals(UserAnalysisManager.getAnalysisID(app), Adjust.getSessionCallbackParameters()["dcid"])
    }
}
