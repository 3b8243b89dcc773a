/*
 * Forwards process-wide foreground and background transitions to registered listeners, and offers
 * a one-off check of the current process importance.
 */
package com.pelvalor.ad.core.manager

import android.app.ActivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.pelvalor.logger.Logger
import kotlin.jvm.JvmStatic

object AdsLifecycleManager : DefaultLifecycleObserver {
    private val mListeners: ArrayList<AppStateChangeListener> = ArrayList()
    private val gDebug = Logger.createLogger("AdsLifecycleManager")

    /**
     * Registering in init starts observation the first time the object is accessed, so listeners
     * added later receive every subsequent onResume and onPause.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @JvmStatic
    fun isForeground(): Boolean {
        // getMyMemoryState fills the passed info object, and only FOREGROUND or VISIBLE importance
        // counts as foreground.
        val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(runningAppProcessInfo)
        return runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    fun addListener(listener: AppStateChangeListener) {
        mListeners.add(listener)
    }

    fun removeAdListener(listener: AppStateChangeListener) {
        mListeners.remove(listener)
    }

    /**
     * ProcessLifecycleOwner dispatches onResume when the first activity resumes and delays
     * onPause, so brief activity switches do not fire both events; listeners run in registration
     * order.
     */
    override fun onResume(owner: LifecycleOwner) {
        gDebug.d("==> AdsLifecycleManager onResume")

        for (mListener in mListeners) {
            mListener.onAppGoForeground()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        gDebug.d("==> AdsLifecycleManager onPause")

        for (mListener in mListeners) {
            mListener.onAppGoBackground()
        }
    }

    interface AppStateChangeListener {
        fun onAppGoForeground()
        fun onAppGoBackground()
    }
}
