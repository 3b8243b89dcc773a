/*
 * Adapts the app's logging interface to the XLog library. init configures the global XLog instance
 * from a LogConfig, writing to logcat and, when enabled, to a rolling file. The runtime toggles
 * share two companion fields across all instances: each toggle updates the stored builder, or
 * starts one from XLog when none exists, and then rebuilds mLogger. Log calls go to mLogger once
 * any toggle has run, and to global XLog before that.
 */
package com.pelvalor.logger.impl

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.PatternFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator
import com.pelvalor.logger.ILogger
import com.pelvalor.logger.config.LogConfig
import com.pelvalor.logger.config.LogConstants

class XLogLogger : ILogger {

    companion object {

        /**
         * Set by the most recent toggle call; while it is null, every log method writes through
         * the global XLog that init set up.
         */
        internal var mLogger: Logger? = null
        /**
         * Holds settings across toggle calls, so enabling the border and then stack traces yields
         * a logger with both.
         */
        internal var mLoggerBuilder: Logger.Builder? = null
        const val STACKTRACE_DEPTH = 20

    }

    override fun init(config: LogConfig) {
        // This local builder shadows the companion field of the same name, so init leaves the
        // stored builder and logger as they were.
        val mLoggerBuilder = LogConfiguration.Builder()

        mLoggerBuilder.logLevel(transferToXLogLogLevel(config.logLevel))
        mLoggerBuilder.tag(config.tagName)
        if (config.enableStacktrace) {
            mLoggerBuilder.enableStackTrace(STACKTRACE_DEPTH)
        }
        if (config.enableThreadInfo) {
            mLoggerBuilder.enableThreadInfo()
        }
        if (config.enableBorder) {
            mLoggerBuilder.enableBorder()
        }

        // Logcat output is always included; the file printer is added only when LogConfig turned
        // file logging on.
        if (config.logToFileEnabled) {
            XLog.init(
                mLoggerBuilder.build(),
                AndroidPrinter(),
                getFilePrinter(config.logFileFolderPath),
            )
        } else {
            XLog.init(
                mLoggerBuilder.build(),
                AndroidPrinter(),
            )
        }
    }

    override fun enableLogToFile(folderPathOfLogFiles: String) {
        // When no builder is stored yet, XLog.printers starts one; in either case the printer list
        // becomes logcat plus a file printer for the given folder.
        mLoggerBuilder = mLoggerBuilder?.printers(
                AndroidPrinter(),
                getFilePrinter(folderPathOfLogFiles),
            ) ?: XLog.printers(
                AndroidPrinter(),
                getFilePrinter(folderPathOfLogFiles),
            )

        // Rebuilding is what makes the new printers apply to later log calls.
        mLogger = mLoggerBuilder?.build()
    }

    override fun disableLogToFile() {
        // Leaves logcat as the only printer, so file output stops for logs sent through mLogger.
        mLoggerBuilder = mLoggerBuilder?.printers(
                AndroidPrinter(),
            ) ?: XLog.printers(
                AndroidPrinter(),
            )

        mLogger = mLoggerBuilder?.build()
    }

    override fun enableStacktrace() {
        mLoggerBuilder = (mLoggerBuilder?.enableStackTrace(STACKTRACE_DEPTH)
            ?: XLog.enableStackTrace(STACKTRACE_DEPTH))

        mLogger = mLoggerBuilder?.build()
    }

    override fun disableStacktrace() {
        mLoggerBuilder = (mLoggerBuilder?.disableStackTrace()
            ?: XLog.disableStackTrace())

        mLogger = mLoggerBuilder?.build()
    }

    override fun enableThreadInfo() {
        mLoggerBuilder = (mLoggerBuilder?.enableThreadInfo()
            ?: XLog.enableThreadInfo())

        mLogger = mLoggerBuilder?.build()
    }

    override fun disableThreadInfo() {
        mLoggerBuilder = (mLoggerBuilder?.disableThreadInfo()
            ?: XLog.disableThreadInfo())

        mLogger = mLoggerBuilder?.build()
    }

    override fun enableBorder() {
        mLoggerBuilder = (mLoggerBuilder?.enableBorder()
            ?: XLog.enableBorder())

        mLogger = mLoggerBuilder?.build()
    }

    override fun disableBorder() {
        mLoggerBuilder = (mLoggerBuilder?.disableBorder()
            ?: XLog.disableBorder())

        mLogger = mLoggerBuilder?.build()
    }

    override fun setLogLevel(logLevel: Int) {
        // The level is converted first so the builder gets an XLog value; for example, 4 becomes
        // LogLevel.WARN, and v, d and i calls are then filtered out.
        val transferredLevel = transferToXLogLogLevel(logLevel)
        mLoggerBuilder = (mLoggerBuilder?.logLevel(transferredLevel)
            ?: XLog.logLevel(transferredLevel))

        mLogger = mLoggerBuilder?.build()
    }

    override fun v(message: String) {
        // v returns Unit, so the XLog branch runs only when mLogger is null and never as a second
        // write.
        mLogger?.v(message) ?: XLog.v(message)
    }

    override fun d(message: String) {
        mLogger?.d(message) ?: XLog.d(message)
    }

    override fun d(obj: Any) {
        mLogger?.d(obj) ?: XLog.d(obj)
    }

    override fun d(arrayObj: Array<Any>) {
        mLogger?.d(arrayObj) ?: XLog.d(arrayObj)
    }

    override fun i(message: String) {
        mLogger?.i(message) ?: XLog.i(message)
    }

    override fun w(message: String) {
        mLogger?.w(message) ?: XLog.w(message)
    }

    override fun w(message: String, throwable: Throwable) {
        mLogger?.w(message, throwable) ?: XLog.w(message, throwable)
    }

    override fun w(throwable: Throwable) {
        mLogger?.w(throwable) ?: XLog.w(throwable)
    }

    override fun e(message: String) {
        mLogger?.e(message) ?: XLog.e(message)
    }

    override fun e(message: String, throwable: Throwable) {
        mLogger?.e(message, throwable) ?: XLog.e(message, throwable)
    }

    override fun e(throwable: Throwable) {
        mLogger?.e(throwable) ?: XLog.e(throwable)
    }

    override fun json(json: String) {
        mLogger?.json(json) ?: XLog.json(json)
    }

    override fun xml(xml: String) {
        mLogger?.xml(xml) ?: XLog.xml(xml)
    }

    fun getFilePrinter(filePath: String?): Printer {
        // All output goes to one fixed file, log.txt, in filePath, written as date, level/tag:
        // message; the backup size limit works out to 5,242,880 bytes and the cleanup age to
        // 31,449,600,000 ms.
        return FilePrinter.Builder(filePath)
            .fileNameGenerator(ChangelessFileNameGenerator("log.txt"))
            .flattener(PatternFlattener("{d} {l}/{t}: {m}"))
            .backupStrategy(FileSizeBackupStrategy2(
                5 * 1024 * 1024L, 20)) // 文件备份策略（最大为 5M，最多 20 文件）
            .cleanStrategy(FileLastModifiedCleanStrategy(364 * 24 * 60 * 60 * 1000L)) // 超过 364 天后删除文件
            .build()
    }

    // Maps the app's level values 1..6 onto XLog levels; unknown values log everything.
    fun transferToXLogLogLevel(@LogConstants.LogLevelValue logLevel: Int): Int {
        // A value of 6 maps to NONE, so nothing is printed at all.
        return when (logLevel) {
            1 -> LogLevel.VERBOSE
            2 -> LogLevel.DEBUG
            3 -> LogLevel.INFO
            4 -> LogLevel.WARN
            5 -> LogLevel.ERROR
            6 -> LogLevel.NONE
            else -> LogLevel.ALL
        }
    }

}
