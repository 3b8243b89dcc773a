package com.pelvalor.ad.core.manager

import android.os.Handler
import android.os.Looper
import com.pelvalor.ad.core.AdsCore
import com.pelvalor.logger.Logger
import java.util.Random
import kotlin.math.min
import kotlin.math.pow

object AdRetryManager {
    private val mHandler = Handler(Looper.getMainLooper())
    private var mLoadRetryTimes = 0
    private val gDebug = Logger.createLogger("AdRetryManager")

    val loadRetryTimes: Long
        @JvmName("loadRetryTimes") get() = mLoadRetryTimes.toLong()

    fun getLoadRetryTimes(): Long = loadRetryTimes

    fun retryAd(callback: AdRetryCallback) {
        // delay = retryInterval * 2 to the power of the retry count, capped at 30 seconds, plus up to 500 ms jitter
        val delay = min(AdsCore.adsConfig.retryInterval * 2.0.pow(mLoadRetryTimes), 30 * 1000.0) + Random().nextInt(500)
        // The counter is incremented after posting, so the first retry uses count 0. With a 1000
        // ms interval, counts 0, 1 and 2 give base delays of 1000, 2000 and 4000 ms.
        mHandler.postDelayed({
            gDebug.d("==> retryAd, retriedTimes: $mLoadRetryTimes")
            callback.retryAd()
        }, delay.toLong())

        mLoadRetryTimes++
    }

    /**
     * This also cancels every pending retry posted on the shared main-thread handler, not only the
     * latest one.
     */
    fun reset() {
        mLoadRetryTimes = 0
        mHandler.removeCallbacksAndMessages(null)
    }

    fun interface AdRetryCallback {
        fun retryAd()
    }
}
