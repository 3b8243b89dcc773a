package com.pelvalor.logger.config

import android.content.Context
import android.util.Log
import java.io.File

class LogConfig {
    /**
     * tag name of logger.
     */
    var tagName: String = ""

    /**
     * log level.
     */
    var logLevel: Int = 0

    /**
     * is log to file.
     */
    var logToFileEnabled: Boolean = false

    /**
     * log folder path of log to file.
     */
    var logFileFolderPath: String? = null

    /**
     * is force to use android.util.Log.
     */
    var forceToUseLogcat: Boolean = false

    /**
     * is dump stacktrace when logging.
     * false by default
     */
    var enableStacktrace: Boolean = false

    /**
     * is dump thread info when logging.
     * false by default
     */
    var enableThreadInfo: Boolean = false

    /**
     * is adding border line around every log.
     * false by default
     */
    var enableBorder: Boolean = false

    /**
     * tag name of the event logger.
     * Falls back to tagName when not set.
     */
    var eventBaseTagName: String? = null

    /**
     * throw exception when no tag of logging class found.
     */
    var throwExceptionWhenNoThLogFoundOfClass: Boolean = false

    /**
     * Each Builder owns one LogConfig and build returns that same instance, so further builder
     * calls after build still change it.
     */
    class Builder {
        private val mConfig = LogConfig()

        fun tagName(tagName: String): Builder {
            mConfig.tagName = tagName
            return this
        }

        fun logLevel(@LogConstants.LogLevelValue logLevel: Int): Builder {
            mConfig.logLevel = logLevel
            return this
        }

        /**
         * Enables file logging with the given folder; a later call to either enableLogToFile
         * overload replaces the folder.
         */
        fun enableLogToFile(logFileFolderPath: String): Builder {
            mConfig.logToFileEnabled = true
            mConfig.logFileFolderPath = logFileFolderPath
            return this
        }

        /**
         * When external storage is unavailable, file logging stays disabled and only an error is
         * logged, so the builder call never fails.
         */
        fun enableLogToFile(context: Context): Builder {
            val externalFilesDir = context.getExternalFilesDir(null)
            if (externalFilesDir != null) {
                mConfig.logToFileEnabled = true
                // Log files go into a "log" subfolder of the app's external files directory.
                mConfig.logFileFolderPath = externalFilesDir.absolutePath + File.separator + "log"
            } else {
                Log.e("LogConfig", "Failed to getExternalFilesDir")
            }
            return this
        }

        fun forceToUseLogcat(): Builder {
            mConfig.forceToUseLogcat = true
            return this
        }

        fun enableStacktrace(): Builder {
            mConfig.enableStacktrace = true
            return this
        }

        fun enableThreadInfo(): Builder {
            mConfig.enableThreadInfo = true
            return this
        }

        fun enableBorder(): Builder {
            mConfig.enableBorder = true
            return this
        }

        fun throwExceptionWhenNoThLogFoundOfClass(throwException: Boolean): Builder {
            mConfig.throwExceptionWhenNoThLogFoundOfClass = throwException
            return this
        }

        fun build(): LogConfig {
            // tagName is a non-null String defaulting to "", so this check never throws; an unset
            // tag passes through as the empty string.
            if (mConfig.tagName == null) {
                throw java.lang.IllegalArgumentException("\"tagName\" must be set.")
            }
            // eventBaseTagName has no builder setter, so build always copies tagName into it when
            // it is still null.
            if (mConfig.eventBaseTagName == null) {
                mConfig.eventBaseTagName = mConfig.tagName
            }
            return mConfig
        }
    }
}
