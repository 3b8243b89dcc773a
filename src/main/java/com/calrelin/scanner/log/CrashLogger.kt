/*
 * Installs itself as the process-wide handler for uncaught exceptions and wraps the handler that
 * was installed before it. On each crash it first checks a remotely supplied JSON rule set to
 * decide whether to set a persisted crash flag. It then appends a timestamped stack trace to a log
 * file and passes the exception to the previous handler. init must run before any crash, because
 * the saved handler and context are lateinit.
 */
package com.calrelin.scanner.log

import android.content.Context
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.config.RemoteHelper
import com.pelvalor.logger.Logger
import com.pelvalor.utils.tool.AppContext
import com.pelvalor.utils.tool.FileUtils
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CrashLogger : Thread.UncaughtExceptionHandler {
    private val gDebug = Logger.createLogger("CrashLogger")
    const val CRASH_FILE_NAME: String = "Crash.log"
    private lateinit var mHandler: Thread.UncaughtExceptionHandler
    private lateinit var mAppContext: Context

    fun init(context: Context) {
        // The !! requires that some default handler is already installed, or init throws
        // NullPointerException. The saved handler still receives every crash.
        mHandler = Thread.getDefaultUncaughtExceptionHandler()!!
        Thread.setDefaultUncaughtExceptionHandler(this)
        mAppContext = context.applicationContext
    }

    fun getCrashLogPath(context: Context): String {
        // getExternalFilesDir returns null when shared storage is unavailable, so the log then
        // goes under the cache directory. Either way the result is <dir>/logs/Crash.log.
        val logDir = context.getExternalFilesDir(null) ?: context.cacheDir
        return "${logDir}${File.separator}logs${File.separator}${CRASH_FILE_NAME}"
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val crashExceptionToReport = RemoteHelper.getCrashExceptionToReport()
        // A missing config object or a missing enabled key both mean no rules are checked.
        val reportEnabled = crashExceptionToReport?.getBoolean("enabled", false) ?: false
        if (reportEnabled) {
            // Flag the crash when it matches a remotely configured class name and/or message
            val reportClasses = crashExceptionToReport?.getJSONArray("class")
            val reportMessages = crashExceptionToReport?.getJSONArray("message")
            if (reportClasses != null && reportClasses.length() > 0) {
                // Both arrays are read at the same index, so class entry i and message entry i
                // together form one rule.
                for (i in 0 until reportClasses.length()) {
                    val reportClassName = reportClasses.getString(i)
                    val reportMessage = reportMessages?.getString(i)
                    // A rule with an empty class and no message matches every crash.
                    if (reportClassName.isEmpty() && reportMessage.isNullOrEmpty()) {
                        ConfigHost.setHasCrashHappened(mAppContext, true)
                    } else {
                        if (reportClassName.isNotEmpty() && reportMessage.isNullOrEmpty()) {
                            // Class.toString returns "class " followed by the full name, so the
                            // rule "IllegalStateException" matches "class
                            // java.lang.IllegalStateException" as a substring.
                            val className = ex.javaClass.toString()
                            if (className.contains(reportClassName)) {
                                ConfigHost.setHasCrashHappened(mAppContext, true)
                            }
                        } else if (reportClassName.isEmpty() && reportMessage.isNullOrEmpty()) {
                            if (ex.message?.contains(reportMessage!!) == true) {
                                ConfigHost.setHasCrashHappened(mAppContext, true)
                            }
                        } else {
                            // When both are given, the message and the class name must each
                            // contain their pattern.
                            if (ex.message?.contains(reportMessage!!) == true) {
                                val className = ex.javaClass.toString()
                                if (className.contains(reportClassName)) {
                                    ConfigHost.setHasCrashHappened(mAppContext, true)
                                }
                            }
                        }
                    }
                }
            }
        }
        try {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            ex.printStackTrace(printWriter)
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val date = format.format(Date())
            var content = "==== $date ====$writer============================="
            if (CRASH_FILE_NAME.isNotEmpty()) {
                val context = AppContext.get()
                val filePath = getCrashLogPath(context)
                val file = File(filePath)
                FileUtils.ensureParentDirectoryOfFile(file)
                // Append mode, so the file keeps every crash in the order they happened.
                FileUtils.saveToFile(content, file, true)
            }
        } catch (e: Exception) {
            // A failed write is only logged, so the delegation below still runs.
            gDebug.e(e.message, e)
        }
        // Runs last, so the previous handler's normal crash handling happens only after the log
        // has been written.
        mHandler.uncaughtException(thread, ex)
    }
}
