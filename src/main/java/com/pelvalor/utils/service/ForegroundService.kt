/*
 * Base for services that receive a start token: onStartCommand and onBind each pass their intent
 * to checkStartToken. That method posts to a main-thread handler shared by all instances, and when
 * the token extra holds a string, hands it to ServiceStarter for this service. Subclasses supply
 * the binder through onBindForForeground.
 */
package com.pelvalor.utils.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper

abstract class ForegroundService : Service() {

    abstract class BinderForForeground : Binder() {
        abstract val thisService: ForegroundService
    }

    companion object {
        const val INTENT_EXTRA_KEY_SERVICE_START_TOKEN = "fgs:start_token"
        @JvmField
        val mHandler = Handler(Looper.getMainLooper())
    }



    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 服务启动时的一些操作
        checkStartToken(intent)
        return super.onStartCommand(intent, flags, startId)
    }
    override fun onBind(intent: Intent?): IBinder? {
        // 服务绑定后的一些操作
        checkStartToken(intent)
        return onBindForForeground(intent)
    }

    fun checkStartToken(intent: Intent?) {
        // Posting defers token handling until the current callback has returned, even when already
        // on the main thread.
        mHandler.post {
            val token = intent?.getStringExtra(INTENT_EXTRA_KEY_SERVICE_START_TOKEN)
            if (intent != null && intent.hasExtra(INTENT_EXTRA_KEY_SERVICE_START_TOKEN) && token != null) {
                val serviceStarter = ServiceStarter.getInstance(this)
                serviceStarter.handleStartToken(token)
            }
        }
    }

    abstract fun onBindForForeground(intent: Intent?): BinderForForeground?
    abstract fun startForegroundToAvoidANR()

}
