/*
 * Starts Android services with a strategy chosen by API level, permissions and app state. Before O
 * it calls startService directly. From O, foreground starts try a direct start first, then an
 * exact alarm that fires a foreground-service PendingIntent; both put a random start token in the
 * intent under "fgs:start_token" and store a pending callback for it in a concurrent map. When the
 * service passes the token to handleStartToken, the starter binds to it with
 * ForegroundServiceConnection, which promotes it to the foreground and unbinds; a handler thread
 * reports false if no token arrives within the timeout. Background starts go straight through when
 * some condition permits it, otherwise the resident service is first brought to the foreground.
 */
package com.pelvalor.utils.service

import android.Manifest.permission
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.PowerManager
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.AndroidUtils
import com.pelvalor.utils.tool.EasyCrashlytics
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * This class is used to start service with different strategies according to the situation.
 */
class ServiceStarter(context: Context) {

    /**
     * The application context is kept so the singleton holds no Activity or Service context.
     */
    private val mAppContext = context.applicationContext
    private val mActivityManager =
        mAppContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * A dedicated looper thread, started at construction, used only to run the per-token timeout
     * checks.
     */
    private val mHandler = Handler(HandlerThread("ServiceStarter-Thread").apply {
        start()
    }.looper)

    /**
     * Key is start token, value is callback
     */
    private val mServiceCallbackMap: MutableMap<String, ForegroundServiceConnection.Callback> =
        ConcurrentHashMap()

    /**
     * Read by isResidentServiceCurrentlyRunning and by the background path of startService; null
     * makes the running check return false.
     */
    private var mResidentService: Class<out ForegroundService>? = null
    /**
     * When set and it reports disabled, background starts that would need the resident service
     * fail instead of promoting it.
     */
    private var mResidentServiceCallback: ResidentServiceCallback? = null

    companion object {
        val gDebug = Logger.createLogger("ServiceStarter")

        const val INTENT_ACTION_START_RESIDENT_SERVICE = "action_start_resident_service"

        /**
         * Milliseconds a foreground start waits for handleStartToken before reporting false.
         */
        const val CALLBACK_TIMEOUT_DURATION = 10_000L

        /**
         * Milliseconds after the current wall-clock time at which the exact alarm fires.
         */
        const val ALARM_START_DELAY = 100L

        @Volatile
        var gInstance: ServiceStarter? = null

        /**
         * Double-checked locking on the volatile gInstance: only the context passed to the first
         * call is kept, and later contexts are ignored.
         */
        fun getInstance(context: Context): ServiceStarter {
            if (gInstance == null) {
                synchronized(ServiceStarter::class.java) {
                    if (gInstance == null) {
                        gInstance = ServiceStarter(context)
                    }
                }
            }
            // ForegroundServiceConnection reads gInstance with !!, so it relies on this having run
            // first.
            return gInstance!!
        }

        /**
         * You can pass the start token to the service, then when it is started in the foreground,
         * you can use the start token to callback ServiceStarter to handle this start request.
         */
        fun createStartToken(intent: Intent): String {
            return UUID.randomUUID().toString()
        }
    }

    fun interface ResidentServiceCallback {
        fun isResidentServiceEnabled(): Boolean
    }

    /**
     * If there is a resident service and the service is running, then this service
     * can be used to start the background service directly.
     */
    fun setResidentService(mResidentService: Class<out ForegroundService>?) {
        this.mResidentService = mResidentService
    }

    fun setCallback(residentServiceCallback: ResidentServiceCallback) {
        mResidentServiceCallback = residentServiceCallback
    }

    fun interface StartServiceCallback {
        /**
         * @param started Returns true if the service is started. However, if the result is true,
         * the service may not executed its method yet.
         */
        fun onStartServiceComplete(started: Boolean)
    }

    /**
     * Removing the entry makes this handler and the timeout mutually exclusive: whichever removes
     * the token first acts. An unknown or already timed-out token does nothing.
     */
    fun handleStartToken(token: String) {
        val callback = mServiceCallbackMap.remove(token)
        gDebug.d("==> handleStartToken, token: $token, callback: $callback")
        callback?.onForegroundServiceStarted()
    }

    fun startForegroundService(
        startServiceIntent: Intent,
        residentService: Class<out ForegroundService>?,
        callback: StartServiceCallback?
    ) {
        // With force false, a direct start happens only if canStartForegroundDirectly allows it.
        startService(startServiceIntent, true, false, residentService, callback)
    }

    fun startForegroundService(
        force: Boolean,
        startServiceIntent: Intent,
        residentService: Class<out ForegroundService>?,
        callback: StartServiceCallback?
    ) {
        // With force true, the canStartForegroundDirectly check is skipped, and the connection
        // also promotes the service without rechecking.
        startService(startServiceIntent, true, force, residentService, callback)
    }

    fun startBackgroundService(
        startServiceIntent: Intent,
        callback: StartServiceCallback?
    ) {
        startService(startServiceIntent, false, false, null, callback)
    }

    fun startService(
        intent: Intent,
        foreground: Boolean,
        force: Boolean,
        residentService: Class<out ForegroundService>?,
        callback: StartServiceCallback?
    ) {
        gDebug.d("==> startService, isForeground: $foreground")

        // Wraps the nullable caller callback so the helpers get a non-null one; a null callback
        // just drops the result.
        val proxyCallback = StartServiceCallback { started ->
            callback?.onStartServiceComplete(started)
        }
        // Below O both kinds of start use plain startService and report the result synchronously.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val result = doStartService(mAppContext, intent)
            proxyCallback.onStartServiceComplete(result)
        } else {
            if (foreground) {
                doStartForegroundService(intent, force, proxyCallback)
            } else {
                // The background path uses the resident service set through setResidentService.
                doStartBackgroundService(mResidentService, intent, proxyCallback)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun doStartForegroundService(
        intent: Intent,
        force: Boolean,
        callback: StartServiceCallback
    ) {
        // Records whether some start mechanism was launched; it decides whether the alarm fallback
        // runs and whether to fail early.
        var canStart = false

        val startToken = createStartToken(intent)

        if (force || canStartForegroundDirectly()) {
            gDebug.d("==> doStartForegroundService, start foreground service directly")
            canStart = true

            // The token travels with the intent so the started service can report back through
            // handleStartToken.
            intent.putExtra("fgs:start_token", startToken)
            try {
                ContextCompat.startForegroundService(mAppContext, intent)
            } catch (e: Exception) {
                // Any exception here falls through to the alarm attempt below instead of failing
                // at once.
                canStart = false
                gDebug.e("Fail to start foreground service", e)
                EasyCrashlytics.getInstance().logException(e)
            }
        }

        if (!canStart) {
            // try to use alarm manager to make the service to be running in the foreground
            val alarmManager = mAppContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Below S no check is made; from S the exact alarm needs both the granted permission
            // and canScheduleExactAlarms.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || (mAppContext.checkSelfPermission(permission.SCHEDULE_EXACT_ALARM)
                        == PackageManager.PERMISSION_GRANTED && alarmManager.canScheduleExactAlarms())
            ) {
                gDebug.d("==> doStartForegroundService, using exact alarm")
                canStart = true
                intent.putExtra("fgs:start_token", startToken)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The PendingIntent uses a request code derived from the start token, so each
                    // pending alarm start keeps its own extras, including the token.
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC,
                        System.currentTimeMillis() + ALARM_START_DELAY,
                        PendingIntent.getForegroundService(
                            mAppContext, startToken.hashCode(), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                }
            }
        }

        // Reached when neither a direct start nor an alarm could be launched; the result is
        // reported immediately and no timeout is posted.
        if (!canStart) {
            gDebug.d("no permission, start may crash, so return failed")
            callback.onStartServiceComplete(false)
            return
        }

        // The timeout reports false only if the token is still pending; if handleStartToken
        // already removed it, this does nothing.
        mHandler.postDelayed({
            if (mServiceCallbackMap.remove(startToken) != null) {
                gDebug.d("==> doStartForegroundService, timeout: $intent")
                callback.onStartServiceComplete(false)
            }
        }, CALLBACK_TIMEOUT_DURATION)

        // This entry is what handleStartToken invokes once the service reports the token.
        mServiceCallbackMap[startToken] = object : ForegroundServiceConnection.Callback {
            override fun onForegroundServiceStarted() {
                // Dropping the token means the intent used for binding, and for the second
                // startForegroundService inside the connection, no longer carries the consumed
                // token.
                intent.removeExtra("fgs:start_token")
                gDebug.d("==> doStartForegroundService, enter bind service action")
                try {
                    // The connection promotes the service, unbinds, and forwards its success or
                    // failure to the caller's callback.
                    mAppContext.bindService(intent,
                        ForegroundServiceConnection(
                            mAppContext, intent, force,
                            object : ForegroundServiceConnection.Callback {
                                override fun onForegroundServiceStarted() {
                                    callback.onStartServiceComplete(true)
                                }

                                override fun onForegroundServiceFailedToStart() {
                                    callback.onStartServiceComplete(false)
                                }
                            }), Context.BIND_AUTO_CREATE)
                } catch (e: Exception) {
                    gDebug.e(e)
                    callback.onStartServiceComplete(false)
                }
            }

            override fun onForegroundServiceFailedToStart() {
                callback.onStartServiceComplete(false)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun doStartBackgroundService(
        residentService: Class<out ForegroundService>?,
        intent: Intent,
        callback: StartServiceCallback
    ) {
        gDebug.d("==> doStartBackgroundService $intent")
        // The checks run in order, and the first that passes starts the target with plain
        // startService.
        if (hasNotificationAccess()) {
            gDebug.d("==> doStartBackgroundService, Has notification access permission already")
            val result = doStartService(mAppContext, intent)
            callback.onStartServiceComplete(result)
            return
        }
        if (isResidentServiceCurrentlyRunning()) {
            gDebug.d("==> doStartBackgroundService, Resident service is currently running")
            val result = doStartService(mAppContext, intent)
            callback.onStartServiceComplete(result)
            return
        }
        if (AndroidUtils.isForeground()) {
            gDebug.d("==> doStartBackgroundService, app is foreground")
            val result = doStartService(mAppContext, intent)
            callback.onStartServiceComplete(result)
            return
        }
        // A null callback counts as enabled.
        if (mResidentServiceCallback != null
            && !mResidentServiceCallback!!.isResidentServiceEnabled()
        ) {
            gDebug.d("==> doStartBackgroundService, resident service is disabled")
            callback.onStartServiceComplete(false)
            return
        }
        if (residentService == null) {
            gDebug.d("==> doStartBackgroundService, resident service is null")
            callback.onStartServiceComplete(false)
            return
        }

        // The resident service is started as a foreground service with force false, and only after
        // it reports started is the target started with startService.
        val startIntent = Intent(mAppContext, residentService)
            .setAction(INTENT_ACTION_START_RESIDENT_SERVICE)
        doStartForegroundService(startIntent, false, object : StartServiceCallback {
            override fun onStartServiceComplete(started: Boolean) {
                gDebug.d("==> doStartBackgroundService, doStartForegroundService callback: $started")
                if (started) {
                    val result = doStartService(mAppContext, intent)
                    callback.onStartServiceComplete(result)
                } else {
                    callback.onStartServiceComplete(false)
                }
            }
        })
    }

    /**
     * Only IllegalStateException is caught and turned into false. True means the call did not
     * throw, not that the service has run.
     */
    fun doStartService(context: Context, intent: Intent): Boolean {
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            gDebug.e(e)
            EasyCrashlytics.getInstance().logException(e)
            return false
        }
        return true
    }

    fun isResidentServiceCurrentlyRunning(): Boolean {
        if (mResidentService == null) return false

        // Int.MAX_VALUE asks for every running entry. Only entries marked foreground whose class
        // name equals the resident service class count.
        for (runningServiceInfo in mActivityManager.getRunningServices(Int.MAX_VALUE)) {
            gDebug.d("Running service: " + runningServiceInfo.service.className)
            if (!runningServiceInfo.foreground) continue
            if (mResidentService!!.name == runningServiceInfo.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * True when this package is among the enabled notification listener packages.
     */
    fun hasNotificationAccess(): Boolean {
        for (packageName in NotificationManagerCompat.getEnabledListenerPackages(
            mAppContext
        )) {
            if (packageName == mAppContext.packageName) {
                /*have permission!*/
                return true
            }
        }
        return false
    }

    /**
     * Returns false only on S or later, with target S or later, no SYSTEM_ALERT_WINDOW, battery
     * optimizations active and the app in the background. For example, a target 31 app on Android
     * 12 without the overlay permission, optimized and in the background gets false; the same app
     * in the foreground gets true.
     */
    fun canStartForegroundDirectly(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && mAppContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S
        ) {
            if (mAppContext.checkSelfPermission(permission.SYSTEM_ALERT_WINDOW)
                != PackageManager.PERMISSION_GRANTED
            ) {
                /**
                 * Only the following conditions will be able to start foreground service:
                 * 1. The app is in foreground
                 * 2. The app has the SYSTEM_ALERT_WINDOW
                 * 3. The app is ignoring battery optimizations
                 */
                val powerManager =
                    mAppContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                if (!powerManager.isIgnoringBatteryOptimizations(mAppContext.packageName)) {
                    if (!AndroidUtils.isForeground()) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Binds to the started service, promotes it to the foreground in the same process, reports the
     * outcome through its Callback and then unbinds.
     */
    class ForegroundServiceConnection(
        private val mAppContext: Context,
        private val mServiceIntent: Intent,
        private val mWithPriority: Boolean,
        private val mCallback: Callback
    ) : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
            gDebug.d("==> onServiceConnected, ComponentName: $name")
            // Only the in-process binder type exposes the service instance; any other binder
            // unbinds and reports failure.
            if (serviceBinder !is ForegroundService.BinderForForeground) {
                gDebug.e("ServiceBinder is not ForegroundService.BinderForForeground. It may start the service in different process. Cancel this service start. Service: $mServiceIntent")
                mAppContext.unbindService(this)
                mCallback.onForegroundServiceFailedToStart()
                return
            }
            val service = serviceBinder.thisService

            // Unless priority was requested, the direct-start check runs again when the connection
            // is made, so state changes since the request count.
            if (!mWithPriority && !gInstance!!.canStartForegroundDirectly()) {
                gDebug.d("==> onServiceConnected, can't start foreground directly")
                mCallback.onForegroundServiceFailedToStart()
            } else {
                // The foreground start is issued again with the token-free intent before the bound
                // instance is asked to enter the foreground.
                ContextCompat.startForegroundService(mAppContext, mServiceIntent)
                service.startForegroundToAvoidANR()
                mCallback.onForegroundServiceStarted()
            }
            // Unbinding in both branches makes each connection one-shot.
            mAppContext.unbindService(this)
        }

        /**
         * This callback and the two below only log.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            gDebug.d("==> onServiceDisconnected, ComponentName: $name")
        }

        override fun onBindingDied(name: ComponentName) {
            gDebug.d("==> onBindingDied, ComponentName: $name")
        }

        override fun onNullBinding(name: ComponentName) {
            gDebug.d("==> onNullBinding, ComponentName: $name")
        }

        /**
         * Used both for entries in the token map and for the result of a connection.
         */
        interface Callback {
            fun onForegroundServiceStarted()
            fun onForegroundServiceFailedToStart()
        }
    }

}
