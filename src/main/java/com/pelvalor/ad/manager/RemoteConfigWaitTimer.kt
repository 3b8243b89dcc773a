/*
 * Polls AppRemoteController.isReady every 500 ms for up to 5 s. It runs the callback on the main
 * thread as soon as remote config is ready, or when the time runs out.
 */
package com.pelvalor.ad.manager

import android.os.CountDownTimer

import com.pelvalor.remote.bussiness.AppRemoteController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class RemoteConfigWaitTimer(private val callback: () -> Unit)
    : CountDownTimer(5000L, 500L) {
    override fun onTick(millisUntilFinished: Long) {
        if (AppRemoteController.isReady) {
            AdManager.sWaitForRemoteConfigReadyTimer?.cancel()
            AdManager.sWaitForRemoteConfigReadyTimer = null

            MainScope().launch((Dispatchers.Main)) { callback.invoke() }

            AdManager.gDebug.d("Remote config is ready")
        }
    }

    /**
     * The callback still runs on timeout, so the waiting flow goes on without remote config
     * instead of stalling.
     */
    override fun onFinish() {
        AdManager.sWaitForRemoteConfigReadyTimer = null

        MainScope().launch(Dispatchers.Main) { callback.invoke() }

        AdManager.gDebug.e("waitForRemoteConfigReady timeout")
    }
}
