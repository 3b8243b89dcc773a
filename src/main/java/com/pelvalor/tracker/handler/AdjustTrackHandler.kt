/*
 * Forwards tracker events and ad revenue to the Adjust SDK. doInit first fetches the Firebase app
 * instance id, then builds the Adjust config on the main thread, attaches session callback
 * parameters, starts Adjust and only then runs the completion runnable. Event ids are turned into
 * Adjust tokens through a map that can be replaced at runtime; a lock guards both the swap and the
 * lookup. Events with no token are dropped silently.
 */
package com.pelvalor.tracker.handler

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvalor.database.UserAnalysisManager
import com.pelvalor.logger.Logger

class AdjustTrackHandler(
    val context: Context,
    val appToken: String,
    val eventToTokenMap: Map<String, String>?,
    val sandboxEnabled: Boolean,
    val debugLogEnabled: Boolean
) : BaseTrackHandler() {

    private val gDebug = Logger.createLogger("AdjustTrackHandler")
    /**
     * Starts as the constructor's map and is replaced by setEventToTokenMap. While it is null,
     * every event is dropped.
     */
    private var mEventToTokenMap: Map<String, String>? = null
    private val mEventToTokenMapLocker = Any()
    /**
     * Lets the Firebase result be delivered on the main thread, whatever thread the task listener
     * runs on.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    init {
        this.mEventToTokenMap = eventToTokenMap
    }

    /**
     * Replaces the whole map rather than merging into it. The lock stops this swap from happening
     * in the middle of a lookup in doSendEvent.
     */
    fun setEventToTokenMap(eventToTokenMap: Map<String, String>) {
        gDebug.d("==> setEventToTokenMap, size: ${eventToTokenMap.size}")
        synchronized(mEventToTokenMapLocker) {
            mEventToTokenMap = eventToTokenMap
            gDebug.d(eventToTokenMap)
        }
    }

    override fun shouldDelayInitUntilUmpReady() = true

    override fun doInit(runnable: Runnable) {
        gDebug.d("==> doInit")
        getFirebaseUserId(object : FirebaseUserIdCallback {
            override fun onComplete(firebaseUserId: String?) {
                gDebug.d("Got firebaseUserId, firebaseUser: $firebaseUserId")
                val config =
                    AdjustConfig(
                        application,
                        appToken,
                        if (sandboxEnabled) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
                    )
                config.setLogLevel(if (debugLogEnabled) LogLevel.DEBUG else LogLevel.WARN)
                // Session callback parameters are added before Adjust.onCreate, so they are
                // already in place when the SDK starts. The Firebase id is attached only when the
                // lookup succeeded.
                Adjust.addSessionCallbackParameter("dcid", UserAnalysisManager.getAnalysisID(context))
                if (firebaseUserId != null) {
                    Adjust.addSessionCallbackParameter("firebase_user_id", firebaseUserId)
                }
                Adjust.onCreate(config)

                // Only logs here. Events sent later are still dropped one by one by doSendEvent
                // while the map stays null.
                if (mEventToTokenMap == null) {
                    gDebug.e("EventToTokenMap not set, all event will not send to adjust")
                }
                runnable.run()
            }
        })
        // The lifecycle callbacks are registered straight away, without waiting for the Firebase
        // lookup. Resume and pause are forwarded so that Adjust can follow sessions.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
            }

            override fun onActivityPaused(activity: Activity) {
                Adjust.onPause()
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    // Delivers the Firebase app instance id (or null on failure) on the main thread
    private fun getFirebaseUserId(callback: FirebaseUserIdCallback) {
        gDebug.d("==> getFirebaseUserId")
        FirebaseAnalytics.getInstance(application).appInstanceId
            .addOnCompleteListener { task ->
                val result = if(task.isSuccessful) task.result else null
                gDebug.d("Firebase userid: $result")
                mHandler.post {
                    callback.onComplete(result)
                }
            }
    }

    override fun doSendEvent(eventId: String, map: Map<String, Any?>?) {
        val eventToken: String?
        synchronized(mEventToTokenMapLocker) {
            // This return leaves doSendEvent entirely, so an event id with no entry or with an
            // empty token sends nothing to Adjust.
            eventToken = mEventToTokenMap?.get(eventId)?.takeIf { it.isNotEmpty() } ?: return
            val adjEvent = AdjustEvent(eventToken)
            // Revenue is attached only when "value" is a Double. For example, {"value": 2.5,
            // "currency": ""} is sent as 2.5 USD, while an Int 2 is ignored.
            val revenue = getDouble(map, "value")
            if (revenue != null) {
                val currency = getString(map, "currency") ?: "USD"
                adjEvent.setRevenue(revenue, if(currency.isNotEmpty()) currency else "USD")
            }
            Adjust.trackEvent(adjEvent)
            gDebug.d("Send adjust event:$eventId")
        }
    }

    /**
     * Returns null unless the key is present and its value is a String. A value of any other type
     * counts as missing.
     */
    private fun getString(map: Map<String, Any?>?, key: String?): String? {
        if (map != null && key != null && map.containsKey(key)) {
            val value = map[key]
            if (value is String) {
                return value
            }
        }
        return null
    }

    /**
     * Matches only boxed Double values. An Int, Float or numeric String under the key gives null.
     */
    private fun getDouble(map: Map<String, Any?>?, key: String?): Double? {
        if (map != null && key != null && map.containsKey(key)) {
            val value = map[key]
            if (value is Double) {
                return value
            }
        }
        return null
    }

    public override fun trackAdRevenue(adRevenueData: AdRevenueData) {
        // "max" maps to the AppLovin MAX source. Every other mediation string, "admob" or unknown,
        // is reported as AdMob.
        val source = if( AdRevenueData.MEDIATION_MAX == adRevenueData.mediation ) AdjustConfig.AD_REVENUE_APPLOVIN_MAX else AdjustConfig.AD_REVENUE_ADMOB

        val adRevenue = AdjustAdRevenue(source)
        // An empty currency falls back to USD, the same default that doSendEvent uses.
        adRevenue.setRevenue(adRevenueData.revenue, adRevenueData.currency.let { if(it.isNotEmpty()) it else "USD" })
        adRevenue.setAdRevenueNetwork(adRevenueData.network)
        adRevenue.setAdRevenueUnit(adRevenueData.adUnit)
        adRevenue.setAdRevenuePlacement(adRevenueData.placement)
        Adjust.trackAdRevenue(adRevenue)
    }

    /**
     * Adjust receives no user properties from this handler.
     */
    override fun setUserProperties(userProperties: List<Pair<String, String>>?) {
        // do nothing
    }

    /**
     * Called on the main thread through mHandler. It receives null when the Firebase task fails.
     */
    private interface FirebaseUserIdCallback {
        fun onComplete(firebaseUserId: String?)
    }
}
