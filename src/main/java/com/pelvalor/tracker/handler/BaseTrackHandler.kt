/*
 * Holds analytics events until a subclass finishes initialization, then replays them on the main
 * thread and passes later events straight through. Initialization starts from either init or
 * onUmpReady, depending on shouldDelayInitUntilUmpReady. The mInited flag also serves as the lock
 * that guards the event cache. sendEvent reads the flag without the lock first, then checks it
 * again under the lock before caching. Subclasses supply doInit, which must run its callback once
 * ready, and doSendEvent.
 */
package com.pelvalor.tracker.handler

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.pelvalor.logger.Logger
import com.pelvalor.tracker.EasyTracker
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseTrackHandler : TrackHandler {

    private val gDebug = Logger.createLogger("BaseTrackHandler")

    private lateinit var mApplication: Application
    /**
     * Becomes true only after cached events have been flushed, and it is the monitor that guards
     * mCachedEvents.
     */
    private val mInited = AtomicBoolean(false)
    /**
     * Events received before initialization completes, kept in arrival order and only touched
     * while holding mInited.
     */
    private val mCachedEvents: MutableList<EventData> = ArrayList()
    private val mHandle = Handler(Looper.getMainLooper())

    val application: Application
        get() = mApplication

    /**
     * The application is stored before any initialization so subclasses can read it in doInit.
     * When delay is requested, initialization waits for onUmpReady.
     */
    override fun init(application: Application) {
        this.mApplication = application
        if (!this.shouldDelayInitUntilUmpReady()) {
            this.gDebug.d("No delay init, performInit right now")
            this.performInit()
        }
    }

    override fun onUmpReady() {
        if (this.shouldDelayInitUntilUmpReady()) {
            this.performInit()
        }
    }

    protected abstract fun shouldDelayInitUntilUmpReady(): Boolean

    /**
     * Returns early if initialization has already completed; otherwise it passes doInit a callback
     * that flushes the cache on the main looper.
     */
    private fun performInit() {
        synchronized(
            this.mInited
        ) {
            if (this.mInited.get()) return
            this.doInit(
                Runnable {
                    // The flush and the flag update run under the same lock that sendEvent uses,
                    // so no event can be cached after the flush and left unsent.
                    this.mHandle.post {
                        synchronized(this.mInited) {
                            if (this.mCachedEvents.isNotEmpty()) {
                                for (
                                eventData in this.mCachedEvents
                                ) {
                                    this.doSendEvent(eventData.eventId, eventData.param)
                                }
                                this.mCachedEvents.clear()
                            }
                            // The flag is set after flushing, so events that arrive meanwhile
                            // block on the lock and are sent after the cached ones, keeping their
                            // order.
                            this.mInited.set(true)
                        }
                    }
                }
            )
        }
    }

    protected abstract fun doInit(initSuccessCallback: Runnable)

    protected abstract fun doSendEvent(eventId: String, param: Map<String, Any?>?)

    /**
     * The unlocked read is the fast path once initialized. The recheck under the lock catches a
     * flush that finished between the two reads.
     */
    override fun sendEvent(eventId: String, map: Map<String, Any?>?) {
        if (!this.mInited.get()) {
            synchronized(
                this.mInited
            ) {
                if (!this.mInited.get()) {
                    val eventData = EventData(eventId, map)
                    this.mCachedEvents.add(eventData)
                    return
                }
            }
        }

        this.doSendEvent(eventId, map)
    }

    /**
     * Sends a page_view event. Nothing is sent when viewName is empty, and view_simple_name is
     * added only when it is non-empty.
     */
    override fun sendView(viewName: String, viewSimpleName: String) {
        if (!viewName.isNullOrEmpty()) {
            val builder = EasyTracker.EventParamBuilder()
            builder.add("view_name", viewName)
            if (!viewSimpleName.isNullOrEmpty()) {
                builder.add(
                    "view_simple_name",
                    viewSimpleName
                )
            }

            this.sendEvent("page_view", builder.build())
        }
    }

    /**
     * One cached event; param is cast to a map with non-null value type.
     */
    private class EventData(val eventId: String, param: Map<String, Any?>?) {
        val param: Map<String, Any>?

        init {
            this.param = param as Map<String, Any>?
        }
    }
}
