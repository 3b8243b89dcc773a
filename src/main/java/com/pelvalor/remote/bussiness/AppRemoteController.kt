/*
 * Singleton that drives remote config startup and refresh. init hands the params to the provider
 * and starts it. When the provider reports ready, the fetcher and a value parser seeded with
 * params.randomNumber are installed, the app callback runs, the event whitelist and blacklist are
 * reloaded, and observers get onReady. Each later refresh is handled only once ready: cleanCache,
 * sendEvents and setPlaceHolders run, then the app callback, list reload and observers' onRefresh.
 */
package com.pelvalor.remote.bussiness

import android.content.Context
import com.pelvalor.remote.callback.AppRemoteInitCallback
import com.pelvalor.remote.callback.RemoteProviderInitCallback
import com.pelvalor.remote.entity.RemoteParams
import com.pelvalor.remote.provider.AppRemoteProvider
import com.pelvalor.tracker.EasyTracker
import java.util.HashSet

object AppRemoteController : BaseRemoteController() {
    private val mObservers = mutableListOf<RemoteConfigStatusObserver>()
    const val KEY_EVENT_BLACKLIST = "com_EventBlacklist"
    const val KEY_EVENT_WHITELIST = "com_EventWhitelist"

    /**
     * Set only by a refresh handled after the controller is ready; the onReady delivery leaves it
     * false.
     */
    private var mHasFirstRefresh = false

    fun hasFirstRefresh(): Boolean {
        return mHasFirstRefresh
    }

    fun init(appContext: Context, provider: AppRemoteProvider, params: RemoteParams, initCallback: AppRemoteInitCallback) {
        provider.setCommonParams(params)
        provider.init(appContext, object : RemoteProviderInitCallback{
            override fun onReady(fetcher: RemoteFetcher) {
                initRemote(fetcher, RemoteValueParser(params.randomNumber), params)
                initCallback.onReady()
                AppRemoteController.refreshBlacklistAndWhitelist()
                // A copy, as an observer that waited for this (a landing screen) unregisters here.
                mObservers.toList().forEach {
                    it.onReady()
                }
            }

            override fun onRefresh() {
                if (isReady) {
                    cleanCache()
                    sendEvents()
                    setPlaceHolders()
                    initCallback.onRefresh()
                    AppRemoteController.refreshBlacklistAndWhitelist()
                    mHasFirstRefresh = true
                    mObservers.forEach {
                        it.onRefresh()
                    }
                }
            }
        })
    }

    fun refreshBlacklistAndWhitelist() {
        // Runs on a new thread, so the remote lookups and tracker updates happen off the caller's
        // thread; a missing array leaves that tracker list unchanged.
        Thread {
            getJsonArray(KEY_EVENT_WHITELIST, null)?.let {
                val whitelist = HashSet<String>()
                for (i in 0 until it.length()) {
                    val name = it.getString(i)
                    whitelist.add(name)
                }
                EasyTracker.instance.setEventWhitelist(whitelist)
            }

            getJsonArray(KEY_EVENT_BLACKLIST, null)?.let {
                val blacklist = HashSet<String>()
                for (i in 0 until it.length()) {
                    val name = it.getString(i)
                    blacklist.add(name)
                }
                EasyTracker.instance.setEventBlacklist(blacklist)
            }
        }.start()
    }

    interface RemoteConfigStatusObserver {
        // 当远程配置第一次（包括init）接收到
        fun onReady()

        // called after each server refresh
        fun onRefresh()
    }

    /**
     * Duplicates are kept, so an observer registered twice is notified twice, and each remove
     * drops one occurrence.
     */
    fun registerObserver(observer: RemoteConfigStatusObserver) {
        mObservers.add(observer)
    }

    fun unregisterObserver(observer: RemoteConfigStatusObserver) {
        mObservers.remove(observer)
    }
}
