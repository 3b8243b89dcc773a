/*
 * Looks up the Google advertising id and the Firebase app instance id, either blocking or on a
 * background thread with results posted to the main thread. One shared instance from getInstance
 * keeps the Firebase id cached once it has been obtained. The advertising id is fetched anew on
 * every call.
 */
package com.pelvalor.license.bussiness.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvalor.logger.Logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class GoogleIdUtils {

    private val gDebug = Logger.createLogger("GoogleIdUtility")
    private var mCachedFirebaseUserId: String? = null

    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * A blocking call to AdvertisingIdClient. Any failure, including the exception from a null
     * context inside the try, is logged and yields an empty string.
     */
    fun getGoogleAdvertisingIdSync(context: Context?): String {
        var adInfo: AdvertisingIdClient.Info? = null
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context!!)
        } catch (e: Exception) {
            gDebug.e(e)
        }
        return adInfo?.id ?: ""
    }

    /**
     * Returns the cached id when present. Otherwise it waits up to 2 seconds for Firebase and
     * returns null if the id has not arrived by then.
     */
    fun getGoogleFirebaseUserIdSync(context: Context?): String? {
        if (mCachedFirebaseUserId == null) {
            try {
                gDebug.d("===> begin query firebase userid ")
                val latch = CountDownLatch(1)
                FirebaseAnalytics.getInstance(context!!).appInstanceId
                    .addOnCompleteListener { task: Task<String?> ->
                        if (task.isSuccessful) {
                            // Only a successful task fills the cache, so after a failure the next
                            // call queries again. A result that arrives after the 2-second wait
                            // still fills the cache for later calls.
                            mCachedFirebaseUserId = task.result
                        }
                        gDebug.d("firebase userid: $mCachedFirebaseUserId")
                        latch.countDown()
                    }
                latch.await(2, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                gDebug.e(e)
            }
        }
        return mCachedFirebaseUserId
    }

    /**
     * Same lookup as getGoogleAdvertisingIdSync, but takes a non-null context.
     */
    fun getGoogleAdvertisingId(context: Context): String {
        var adInfo: AdvertisingIdClient.Info? = null
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Exception) {
            gDebug.e(e)
        }
        return adInfo?.id ?: ""
    }

    /**
     * Runs both lookups one after the other on a new thread, then delivers exactly one callback on
     * the main thread.
     */
    fun fetchGoogleAdidWithFirebaseUserIdAsync(
        context: Context,
        callback: FetchGoogleAdvertisingIdCallback
    ) {
        Thread(Runnable {
            val googleAdInfo: String = getGoogleAdvertisingIdSync(context)
            val firebaseUserId: String? = getGoogleFirebaseUserIdSync(context)
            // An empty advertising id counts as failure, though the Firebase id, possibly null, is
            // still passed along.
            if (googleAdInfo.isEmpty()) {
                gDebug.w("IabController failed to get gaid")
                mMainHandler.post {
                    callback.onFetchFailure(
                        firebaseUserId
                    )
                }
                return@Runnable
            }
            mMainHandler.post {
                callback.onFetchSuccess(
                    googleAdInfo,
                    firebaseUserId
                )
            }
        }).start()
    }

    /**
     * Both methods are called on the main thread through mMainHandler.
     */
    interface FetchGoogleAdvertisingIdCallback {
        fun onFetchSuccess(googleAdvertisingId: String, firebaseUserId: String?)
        fun onFetchFailure(firebaseUserId: String?)
    }

    companion object {

        private var gInstance: GoogleIdUtils? = null

        @JvmStatic
        fun getInstance(): GoogleIdUtils {
            // Double-checked lazy creation, so all callers share one instance and its cached
            // Firebase id.
            if (this.gInstance == null) {
                synchronized(GoogleIdUtils::class.java) {
                    if (this.gInstance == null) {
                        GoogleIdUtils().also { gInstance = it }
                    }
                }
            }
            return gInstance!!
        }
    }
}
