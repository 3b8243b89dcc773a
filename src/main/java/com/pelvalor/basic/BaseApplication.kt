/*
 * Sets up each process of the app: it registers the application context, makes toasts appear near
 * the bottom, applies the custom locale, and on Android P and later gives WebView its own data
 * directory in every non-main process. The locale is applied again on every configuration change.
 */
package com.pelvalor.basic

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.Gravity
import android.webkit.WebView

import androidx.multidex.MultiDexApplication

import com.hjq.toast.Toaster
import com.pelvalor.utils.tool.AppContext
import com.pelvalor.utils.tool.CustomLocaleUtils
import com.pelvalor.utils.tool.EasyCrashlytics

open class BaseApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        AppContext.set(this)

        Toaster.init(this)

        // Centred at the bottom, with x offset 0 and y offset 300.
        Toaster.setGravity(Gravity.BOTTOM, 0, 300)

        CustomLocaleUtils.applyLocale(this)

        fixWebViewMultiProcessIssue()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Applied here as well as in onCreate, because a configuration change can replace the
        // locale.
        CustomLocaleUtils.applyLocale(this)

    }

    // WebView needs a separate data directory in every non-main process.
    fun fixWebViewMultiProcessIssue() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getProcessName(this)
                val packageName: String? = getPackageName()
                // The main process is named after the package, so only the other processes get a
                // suffix.
                if (processName != null && packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Throwable) {
            // Errors are logged instead of stopping startup, for example when WebView was already
            // used in this process.
            EasyCrashlytics.getInstance().logException(e)
        }
    }

    /**
     * On P and later, uses the platform's own process name. Earlier versions search the running
     * processes for the current pid and return null if there is no match or no list.
     */
    fun getProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (manager != null) {
            for (processInfo in manager.runningAppProcesses ?: return null) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName
                }
            }
        }
        return null
    }

}
