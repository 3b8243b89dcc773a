/*
 * Gathers TrackHandlers and fans analytics calls out to them: events, page views, user properties,
 * ad revenue and onUmpReady signals. Setup goes through InitConfigBuilder into an InitConfig that
 * init copies into companion-level fields, so every EasyTracker object, the lazy singleton
 * included, shares one handler set, one log setting and one filter set. init must run first:
 * sendEvent and sendView log and return while no Application is stored, and
 * sendFirstUIOpenEventIfNeeded uses the Application with !!, so before init it throws a
 * NullPointerException.
 */
package com.pelvalor.tracker

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.pelvalor.database.preferences.StoreProxy
import com.pelvalor.logger.Logger
import com.pelvalor.tracker.handler.AdRevenueData
import com.pelvalor.tracker.handler.TrackHandler
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

/**
 * Make analytics easy
 */
class EasyTracker {
    /**
     * Keeps pairs in insertion order in a list, so adding the same key twice keeps both pairs;
     * build returns that same list rather than a copy, so later add calls also show up in an
     * already built result.
     */
    class UserPropertyBuilder {
        private val mUserPropertyPairList = mutableListOf<Pair<String, String>>()

        fun add(key: String, value: String): UserPropertyBuilder {
            mUserPropertyPairList.add(Pair(key, value))
            return this
        }


        /**
         * Int and Boolean overloads store the text form, so add("level", 3) stores "3" and
         * add("vip", true) stores "true".
         */
        fun add(key: String, value: Int): UserPropertyBuilder {
            return add(key, value.toString())
        }

        fun add(key: String, value: Boolean): UserPropertyBuilder {
            return add(key, value.toString())
        }

        fun build(): List<Pair<String, String>> {
            return mUserPropertyPairList
        }
    }

    /**
     * Backed by a map, so a repeated key overwrites: add("a", "1").add("a", "2") leaves only a =>
     * 2; build hands back the live map itself.
     */
    class EventParamBuilder {
        private val mEventIdMap = mutableMapOf<String, String>()

        fun add(key: String, value: String): EventParamBuilder {
            mEventIdMap[key] = value
            return this
        }

        fun add(key: String, value: Int): EventParamBuilder {
            return add(key, value.toString())
        }

        fun add(key: String, value: Long): EventParamBuilder {
            return add(key, value.toString())
        }

        fun add(key: String, value: Boolean): EventParamBuilder {
            return add(key, value.toString())
        }

        fun build(): MutableMap<String, String> {
            return mEventIdMap
        }

        companion object {
            @JvmStatic
            fun value(value: String): Map<String, String> {
                // Each shortcut builds a one-entry map under a fixed key; value(...) stores under
                // "value1", not "value".
                return EventParamBuilder().add("value1", value).build()
            }

            @JvmStatic
            fun reason(value: String): Map<String, String> {
                return EventParamBuilder().add("reason", value).build()
            }

            @JvmStatic
            fun count(value: String): Map<String, String> {
                return EventParamBuilder().add("count", value).build()
            }
        }
    }

    class InitConfig {
        var mTrackHandlers = mutableListOf<TrackHandler>()
        var mShowEventLog = true
        var mShowViewLog = false
        var mUserProperties: List<Pair<String, String>> = mutableListOf()
        var mApplication: Application? = null
    }

    class InitConfigBuilder {
        private val mInitConfig = InitConfig()
        fun addHandler(trackHandler: TrackHandler): InitConfigBuilder {
            mInitConfig.mTrackHandlers.add(trackHandler)
            return this
        }

        fun addHandlers(handlers: Array<out TrackHandler>?): InitConfigBuilder {
            handlers?.let {
                mInitConfig.mTrackHandlers.addAll(handlers)
            }
            return this
        }

        fun logConfig(showEventLog: Boolean, showViewLog: Boolean): InitConfigBuilder {
            mInitConfig.mShowEventLog = showEventLog
            mInitConfig.mShowViewLog = showViewLog
            return this
        }

        fun setUserProperties(userProperties: List<Pair<String, String>>): InitConfigBuilder {
            mInitConfig.mUserProperties = userProperties
            return this
        }

        fun setApplication(application: Application): InitConfigBuilder {
            mInitConfig.mApplication = application
            return this
        }

        /**
         * A missing handler only logs an error and still returns the config, while a missing
         * Application throws IllegalArgumentException, so any InitConfig built here carries the
         * non-null Application that init relies on.
         */
        fun build(): InitConfig {
            if (mInitConfig.mTrackHandlers.size <= 0) {
                gDebug.e("Please add at least one TrackHandler")
            }
            mInitConfig.mApplication
                ?: throw IllegalArgumentException("Please set Application")
            return mInitConfig
        }
    }

    // Remembers which one-time events have already been sent
    object LocalConfig : StoreProxy("app_config") {
        /**
         * Both flags live in the "app_config" store and read as false when never written, so a
         * fresh install counts as not yet sent.
         */
        const val HAS_SEND_FIRST_OPEN_EVENT = "has_send_first_open_event"
        const val HAS_SEND_FIRST_UI_OPEN_EVENT = "has_send_first_ui_open_event"

        @JvmStatic
        fun setHasSendFirstOpenEvent(context: Context, value: Boolean): Boolean {
            return setValue(context, HAS_SEND_FIRST_OPEN_EVENT, value)
        }

        @JvmStatic
        fun hasSendFirstOpenEvent(context: Context): Boolean {
            return getValue(context, HAS_SEND_FIRST_OPEN_EVENT, false)
        }

        @JvmStatic
        fun setHasSendFirstUIOpenEvent(context: Context, value: Boolean): Boolean {
            return setValue(context, HAS_SEND_FIRST_UI_OPEN_EVENT, value)
        }

        @JvmStatic
        fun hasSendFirstUIOpenEvent(context: Context): Boolean {
            return getValue(context, HAS_SEND_FIRST_UI_OPEN_EVENT, false)
        }
    }

    companion object {
        private val gDebug = Logger.createLogger("EasyTracker")
        private val mPVTrackHandlers = CopyOnWriteArrayList<TrackHandler>() // Page Tracking Handler
        private val mEventTrackHandlers = CopyOnWriteArrayList<TrackHandler>() // Event Tracking Handler
        /**
         * Holds only handlers whose init(Application) ran; onUmpReady and trackAdRevenue reach
         * these, while views and events use the two lists above. Copy-on-write lists let forEach
         * walk a snapshot while another call adds a handler.
         */
        private val mTrackHandlers = CopyOnWriteArrayList<TrackHandler>()
        private var mShowEventLog = true
        private var mShowViewLog = false
        /**
         * A null or empty set turns that filter off.
         */
        private var mWhitelistEvent: Set<String>? = null
        private var mBlacklistEvent: Set<String>? = null
        private var mApplication: Application? = null

        private val tracker: EasyTracker by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            EasyTracker()
        }

        // Kotlin callers also read the tracker as EasyTracker.instance.
        @get:JvmName("instanceProperty")
        val instance: EasyTracker
            get() = tracker

        /**
         * The instance getter is renamed on the JVM because its default name would clash with this
         * getInstance method.
         */
        @JvmStatic
        fun getInstance(): EasyTracker {
            return tracker
        }
    }

    /**
     * The Application is stored before the loop so initHandler can pass it to handler.init. The
     * log flags are copied only after the loop, so the user-property log during init follows the
     * earlier mShowEventLog value (true on a first call), and it prints once per handler: three
     * handlers log the same properties three times.
     */
    fun init(config: InitConfig) {
        mApplication = config.mApplication
        for (handler in config.mTrackHandlers) {
            // Handler
            initHandler(handler)
            addPVHandler(handler) // Add handler that handles page tracking
            addEventHandler(handler) // Add handler that handler event tracking
            // User properties
            if (config.mUserProperties.isNotEmpty()) {
                handler.setUserProperties(config.mUserProperties)
                if (mShowEventLog) printUserPropertiesLog(config.mUserProperties)
            }
        }
        mShowEventLog = config.mShowEventLog
        mShowViewLog = config.mShowViewLog
        sendFirstOpenEventIfNeeded()
    }

    fun onUmpReady() {
        mTrackHandlers.forEach {
            it.onUmpReady()
        }
    }

    fun trackAdRevenue(adRevenueData: AdRevenueData) {
        mTrackHandlers.forEach {
            it.trackAdRevenue(adRevenueData)
        }
    }

    private fun checkIfNotInit(): Boolean {
        return if (mApplication == null) {
            gDebug.e("Set application first")
            true
        } else false
    }

    private fun initHandler(handler: TrackHandler) {
        // contains uses equals, so calling init again with the same handler does not run
        // handler.init twice; with no Application stored the let block is skipped and the handler
        // stays out of this list.
        if (!mTrackHandlers.contains(handler)) {
            (mApplication?.let {
                handler.init(it)
                mTrackHandlers.add(handler)
            })
        }
    }

    private fun addPVHandler(handler: TrackHandler) {
        if (!mPVTrackHandlers.contains(handler)) {
            mPVTrackHandlers.add(handler)
        }
    }

    private fun addEventHandler(handler: TrackHandler) {
        if (!mEventTrackHandlers.contains(handler)) {
            mEventTrackHandlers.add(handler)
        }
    }

    fun sendFirstUIOpenEventIfNeeded() {
        // The flag is checked before posting and again inside the 2000 ms delayed runnable, so the
        // send is skipped if the flag was set in between. The event still passes sendEvent's
        // filters, and the flag is set even when a whitelist or blacklist drops it.
        if (!LocalConfig.hasSendFirstUIOpenEvent(mApplication!!)) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!LocalConfig.hasSendFirstUIOpenEvent(mApplication!!)) {
                    sendEvent("track_first_ui_open", null)
                    LocalConfig.setHasSendFirstUIOpenEvent(mApplication!!, true)
                }
            }, 2000)
        }
    }

    /**
     * Same two-step check as the UI variant, run from init for the track_first_open event.
     */
    private fun sendFirstOpenEventIfNeeded() {
        if (!LocalConfig.hasSendFirstOpenEvent(mApplication!!)) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!LocalConfig.hasSendFirstOpenEvent(mApplication!!)) {
                    sendEvent("track_first_open", null)
                    LocalConfig.setHasSendFirstOpenEvent(mApplication!!, true)
                }
            }, 2000)
        }
    }

    /**
     * A null map gives "null"; with two or more entries a leading newline puts each pair on its
     * own line, e.g. {a=1, b=2} gives "\na => 1\nb => 2\n", while a single entry stays inline.
     */
    private fun getParametersOutput(eventMetadata: Map<String, String>?): String {
        if (eventMetadata == null) return "null"
        val builder: StringBuilder = StringBuilder()
        if (eventMetadata.size > 1) {
            builder.append("\n")
        }
        for ((key, value) in eventMetadata) {
            builder.append(key).append(" => ").append(value).append("\n")
        }
        return builder.toString()
    }


    fun setEventWhitelist(eventWhitelist: Set<String>) {
        mWhitelistEvent = eventWhitelist
    }

    fun setEventBlacklist(eventBlacklist: Set<String>) {
        mBlacklistEvent = eventBlacklist
    }

    /**
     * init puts each handler in both lists, so such a handler receives setUserProperties twice per
     * call; null is passed through unchanged.
     */
    fun updateUserProperties(userProperties: List<Pair<String, String>>?) {
        mPVTrackHandlers.forEach {
            it.setUserProperties(userProperties)
        }
        mEventTrackHandlers.forEach {
            it.setUserProperties(userProperties)
        }
        if (mShowEventLog) printUserPropertiesLog(userProperties)
    }

    internal fun printUserPropertiesLog(userProperties: List<Pair<String, String>>?) {
        if (userProperties.isNullOrEmpty()) return
        for (i in 0 until userProperties.size) {
            val userPropertyPair = userProperties[i]
            val name = userPropertyPair.first
            val value = userPropertyPair.second ?: ""
            if (name != null) gDebug.d("Add user properties: $name => $value")
        }
    }


    /**
     * Filters run in order: Application check, then a non-empty whitelist must contain the id,
     * then a non-empty blacklist must not. With whitelist {a} and blacklist {a}, "a" passes the
     * first and is dropped by the second.
     */
    fun sendEvent(eventId: String, eventMetadata: Map<String, String>?) {
        if (checkIfNotInit()) return

        if (!mWhitelistEvent.isNullOrEmpty() && !mWhitelistEvent!!.contains(eventId)) {
            gDebug.d("EventWhitelist is enabled. Event is not in white list:  Don't track. Event: $eventId")
            return
        }

        if (!mBlacklistEvent.isNullOrEmpty() && mBlacklistEvent!!.contains(eventId)) {
            gDebug.d("EventBlacklist is enabled. Event is in black list. Don't track. Event: $eventId")
            return
        }

        mEventTrackHandlers.forEach {
            it.sendEvent(eventId, eventMetadata)
        }
        if (mShowEventLog) {
            gDebug.d("sendEvent, eventId: $eventId, parameters: ${getParametersOutput(eventMetadata)}")
        }
    }

    fun sendView(viewName: String) {
        sendView(viewName, null)
    }

    /**
     * Views skip the event whitelist and blacklist; a null pageParams reaches handlers as an empty
     * string, and logging depends on mShowViewLog, off by default.
     */
    fun sendView(viewName: String, pageParams: String?) {
        if (checkIfNotInit()) return
        mPVTrackHandlers.forEach {
            it.sendView(viewName, pageParams ?: "")
        }
        if (mShowViewLog) gDebug.d("sendView, viewName: $viewName")
    }
}
