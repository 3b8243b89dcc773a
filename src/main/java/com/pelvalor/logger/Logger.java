/*
 * Every logging call checks the shared static sLogLevel against a fixed threshold for its
 * severity. It then prefixes the message with the instance tag. The message goes either to the one
 * shared XLogLogger or to Android Logcat under the app-wide tag sAppTagName, as chosen by
 * sUseThirdPartyLog. init fills this shared state from a LogConfig. Until init or setLogLevel
 * runs, the default level of 6 silences every level-checked call. Tags can also be kept per class
 * in XOR-encrypted hex form, which fromClass decrypts into a new Logger.
 */
package com.pelvalor.logger;

import android.util.Log;

import com.pelvalor.logger.config.LogConfig;
import com.pelvalor.logger.config.LogConstants;
import com.pelvalor.logger.impl.XLogLogger;
import com.pelvalor.logger.utils.LogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A util class to log, either through Logcat or through a third-party logger.
 * <p>
 * Usage:
 * - Directly use
 * private final static Logger LOGGER = Logger.createLogger(TAG);
 * <p>
 * - Predefined class Tag
 * 1. Register the encrypted tag of a class once:
 * Logger.addClassEncryptedTagNameMap(HomeFragment.class, Logger.getEncryptedLogTag("HomeFragment"));
 * 2. Then anywhere:
 * private final static Logger LOGGER = Logger.fromClass(HomeFragment.class);
 * LOGGER.d("onDestroy");
 */
public class Logger {
    public static final String LOG_TAG = "Logger";
    public final static String DEFAULT_ROLLING_FILE_MAX_SIZE = "10mb";
    public final static int ROLLING_FILES_MAX_COUNT_CLEAN = 12;
    public static final String HEX = "0123456789ABCDEF";
    // Changing this key breaks the decryption of previously encrypted tags
    public static final String STATIC_STR_KEY = new String(LogUtils.INSTANCE.hexToByte("6D756C74696D65646961"));
    public static volatile boolean gEnableEventLogcat = false;
    /**
     * Chooses the output path for every instance; while it is false the enable/disable switches
     * below only report an error.
     */
    public static volatile boolean sUseThirdPartyLog = false;
    /**
     * When true, fromClass throws for a class with no registered tag instead of returning null.
     */
    public static boolean sThrowExceptionWhenNoThLogFoundOfClass = false;
    /**
     * Logcat tag for all messages on the Logcat path; the per-instance tag goes into the message
     * text instead.
     */
    public static String sAppTagName = "MApp";
    /**
     * Shared threshold for all instances. e logs at 5 or below, w at 4 or below, i at 3, d at 2
     * and v at 1, so the default 6 silences all of them.
     */
    public static volatile int sLogLevel = 6;
    /**
     * Shared backend for all instances; every call to it in this class first checks
     * sUseThirdPartyLog.
     */
    public static final ILogger sThirdPartyLogger = new XLogLogger();
    /**
     * Maps a class to its hex-encoded XOR-encrypted tag. addClassEncryptedTagNameMap fills it and
     * fromClass reads it. An entry must exist before fromClass is called for that class, or
     * fromClass returns null or throws.
     */
    public static final Map<Class<?>, String> gEncryptedTagNameMap = new HashMap<>();
    /**
     * Set once in the constructor and placed at the front of every formatted message as [mTag].
     */
    public final String mTag;

    @NotNull
    public static String getDecryptedLogTag(String encryptedTag) {
        return new String(LogUtils.INSTANCE.xor(LogUtils.INSTANCE.hexToByte(encryptedTag), Logger.STATIC_STR_KEY.getBytes()), StandardCharsets.UTF_8);
    }

    @NotNull
    public static String getEncryptedLogTag(String javaClassTag) {
        return LogUtils.INSTANCE.byteToHex(LogUtils.INSTANCE.xor(javaClassTag.getBytes(StandardCharsets.UTF_8), Logger.STATIC_STR_KEY.getBytes(StandardCharsets.UTF_8)));
    }

    public static void setExceptionWhenNoMLogFoundOfClass(boolean _throwExceptionWhenNoMLogFoundOfClass) {
        Logger.sThrowExceptionWhenNoThLogFoundOfClass = _throwExceptionWhenNoMLogFoundOfClass;
    }

    /**
     * Passes the path to the third-party logger. On the Logcat path it only writes an error under
     * LOG_TAG, and that error ignores sLogLevel.
     */
    public static synchronized void enableLogToFile(String logFileNameForEnterpriseMode) {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.enableLogToFile(logFileNameForEnterpriseMode);
        } else {
            Log.e(LOG_TAG, "Failed to enable LogToFile. ThirdPartyLog is not enabled.");
        }
    }

    public static synchronized void disableLogToFile() {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.disableLogToFile();
        } else {
            Log.e(LOG_TAG, "Failed to disable LogToFile. ThirdPartyLog is not enabled.");
        }
    }

    /**
     * Like every switch down to disableBorder, this changes only the third-party logger. When that
     * logger is not in use, the call is answered with a Logcat error instead.
     */
    public static void enableStacktrace() {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.enableStacktrace();
        } else {
            Log.e(LOG_TAG, "Failed to enableStacktrace. ThirdPartyLog is not enabled.");
        }
    }

    public static void disableStacktrace() {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.disableStacktrace();
        } else {
            Log.e(LOG_TAG, "Failed to disableStacktrace. ThirdPartyLog is not enabled.");
        }
    }

    public static void enableThreadInfo() {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.enableThreadInfo();
        } else {
            Log.e(LOG_TAG, "Failed to enableThreadInfo. ThirdPartyLog is not enabled.");
        }
    }

    public static void disableThreadInfo() {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.disableThreadInfo();
        } else {
            Log.e(LOG_TAG, "Failed to disableThreadInfo. ThirdPartyLog is not enabled.");
        }
    }

    public static void enableBorder() {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.enableBorder();
        } else {
            Log.e(LOG_TAG, "Failed to enableBorder. ThirdPartyLog is not enabled.");
        }
    }

    public static void disableBorder() {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.disableBorder();
        } else {
            Log.e(LOG_TAG, "Failed to disableBorder. ThirdPartyLog is not enabled.");
        }
    }

    /**
     * Keeps the tag exactly as given, because createLogTag(String) returns its argument unchanged.
     */
    public Logger(String tag) {
        mTag = Logger.createLogTag(tag);
    }

    /**
     * Uses the class's simple name, so classes with the same simple name in different packages get
     * the same tag.
     */
    public static String createLogTag(Class<?> clazz) {
        return createLogTag(clazz.getSimpleName());
    }

    public static String createLogTag(String tag) {
        return tag;
    }

    /**
     * Level 1 passes every threshold, including the one for v.
     */
    public static void enableAllLogLevels() {
        setLogLevel(1);
    }

    /**
     * Level 6 is above e's threshold of 5, so every level-checked method returns at once; json and
     * xml still log.
     */
    public static void disableAllLogLevels() {
        setLogLevel(6);
    }

    /**
     * Changes the level for all instances at once. The third-party logger is told only while it is
     * the active path.
     */
    public static void setLogLevel(@LogConstants.LogLevelValue
                                   int logLevel) {
        Logger.sLogLevel = logLevel;
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.setLogLevel(logLevel);
        }
    }

    @LogConstants.LogLevelValue
    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * True for any level below 6, which is exactly when at least e can still log.
     */
    public static boolean isLogEnabled() {
        return sLogLevel < 6;
    }

    /**
     * Matches the threshold of the d methods, so a true result means d output is not dropped.
     */
    public static boolean isDebugLogEnabled() {
        return sLogLevel <= 2;
    }

    public final String nonNullMessage(@Nullable String message) {
        return message == null ? "" : message;
    }


    @Deprecated
    public void event(@Nullable String message) {
        i("event: " + message);
    }

    public void e(@Nullable String message) {
        e(message, null);
    }

    /**
     * Handles four cases. With neither argument it logs [tag] null. With only a throwable it logs
     * the throwable with no tag prefix, using an empty message on Logcat. With only a message it
     * logs the formatted text, and with both it logs the formatted text with the throwable.
     * Example: tag Home and message x are written as [Home] x under sAppTagName.
     */
    public void e(@Nullable String message, @Nullable Throwable throwable) {
        if (sLogLevel > 5) {
            return;
        }

        if (message == null && throwable == null) {
            message = formattedLogMessage(null);
            if (Logger.sUseThirdPartyLog) {
                Logger.sThirdPartyLogger.e(message);
            } else {
                Log.e(Logger.sAppTagName, message);
            }
        } else if (message == null) {
            if (Logger.sUseThirdPartyLog) {
                Logger.sThirdPartyLogger.e(throwable);
            } else {
                Log.e(Logger.sAppTagName, "", throwable);
            }
        } else if (throwable == null) {
            message = formattedLogMessage(message);
            if (Logger.sUseThirdPartyLog) {
                Logger.sThirdPartyLogger.e(message);
            } else {
                Log.e(Logger.sAppTagName, message);
            }
        } else {
            message = formattedLogMessage(message);
            if (Logger.sUseThirdPartyLog) {
                Logger.sThirdPartyLogger.e(message, throwable);
            } else {
                Log.e(Logger.sAppTagName, message, throwable);
            }
        }
    }

    public void e(@NotNull Throwable throwable) {
        e(null, throwable);
    }

    public void w(@Nullable String message) {
        w(message, null);
    }

    public void w(@NotNull Throwable throwable) {
        w(null, throwable);
    }

    /**
     * Same four cases as e, but it is silenced from level 5 upward instead of 6.
     */
    public void w(@Nullable String message, @Nullable Throwable throwable) {
        if (sLogLevel > 4) {
            return;
        }

        if (message == null && throwable == null) {
            message = formattedLogMessage(null);
            if (Logger.sUseThirdPartyLog) {
                Logger.sThirdPartyLogger.w(message);
            } else {
                Log.w(Logger.sAppTagName, message);
            }
        } else if (message == null) {
            if (Logger.sUseThirdPartyLog) {
                Logger.sThirdPartyLogger.w(throwable);
            } else {
                Log.w(Logger.sAppTagName, "", throwable);
            }
        } else if (throwable == null) {
            message = formattedLogMessage(message);
            if (Logger.sUseThirdPartyLog) {
                Logger.sThirdPartyLogger.w(message);
            } else {
                Log.w(Logger.sAppTagName, message);
            }
        } else {
            message = formattedLogMessage(message);
            if (Logger.sUseThirdPartyLog) {
                Logger.sThirdPartyLogger.w(message, throwable);
            } else {
                Log.w(Logger.sAppTagName, message, throwable);
            }
        }
    }


    /**
     * A null message is formatted as [tag] null rather than dropped.
     */
    public void i(@Nullable String message) {
        if (sLogLevel > 3) {
            return;
        }

        message = formattedLogMessage(message);
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.i(message);
        } else {
            Log.i(Logger.sAppTagName, message);
        }
    }


    /**
     * On the Logcat path this debug output is written with Log.i, as are v and the object
     * overloads.
     */
    public void d(@Nullable String message) {
        if (sLogLevel > 2) {
            return;
        }

        message = formattedLogMessage(message);
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.d(message);
        } else {
            Log.i(Logger.sAppTagName, message);
        }
    }


    /**
     * Logs the object without the [tag] prefix. On Logcat a null object prints as null, and any
     * other object prints its toString.
     */
    public void d(@Nullable Object obj) {
        if (sLogLevel > 2) {
            return;
        }

        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.d(obj);
        } else {
            Log.i(Logger.sAppTagName, obj == null ? "null" : obj.toString());
        }
    }

    /**
     * On Logcat each element gets its own line with no tag prefix, and null elements print as
     * null; the third-party logger receives the whole array.
     */
    public void d(@Nullable Object[] objs) {
        if (sLogLevel > 2) {
            return;
        }

        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.d(objs);
        } else {
            for (Object obj : objs) {
                Log.i(Logger.sAppTagName, obj == null ? "null" : obj.toString());
            }
        }
    }

    public void v(@Nullable String message) {
        if (sLogLevel > 1) {
            return;
        }

        message = formattedLogMessage(message);
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.v(message);
        } else {
            Log.i(Logger.sAppTagName, message);
        }
    }

    /**
     * Not checked against sLogLevel, so JSON is logged even at level 6, and no tag prefix is
     * added.
     */
    public void json(@Nullable String jsonStr) {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.json(jsonStr);
        } else {
            Log.i(Logger.sAppTagName, jsonStr);
        }
    }

    /**
     * Like json, this ignores the log level and adds no tag prefix.
     */
    public void xml(@Nullable String xmlStr) {
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.xml(xmlStr);
        } else {
            Log.i(Logger.sAppTagName, xmlStr);
        }
    }

    @NotNull
    public final String formattedLogMessage(@Nullable String message) {
        return "[" + this.mTag + "] " + message;
    }

    @NotNull
    public static Logger createLogger(String tag) {
        return new Logger(tag);
    }

    /**
     * A later call for the same class replaces the tag stored earlier.
     */
    public static void addClassEncryptedTagNameMap(Class<?> clazz, @NotNull String encryptedTagName) {
        Logger.gEncryptedTagNameMap.put(clazz, encryptedTagName);
    }

    @Nullable
    public static Logger fromClass(Class<?> clazz) {
        Map<Class<?>, String> encryptedTagNameMap = Logger.gEncryptedTagNameMap;
        String encryptedTagName = encryptedTagNameMap.get(clazz);
        if (encryptedTagName == null) {
            if (Logger.sThrowExceptionWhenNoThLogFoundOfClass) {
                throw new NullPointerException("You must define the LogTag of the class, " + clazz.getName());
            }
            return null;
        } else {
            return createLogger(getDecryptedLogTag(encryptedTagName));
        }
    }

    /**
     * Copies the config into the shared static fields, replacing earlier settings for every
     * instance.
     */
    public static void init(@NotNull LogConfig logConfig) {
        Logger.sAppTagName = logConfig.getTagName();
        Logger.sUseThirdPartyLog = logConfig.getLogToFileEnabled();
        Logger.sThrowExceptionWhenNoThLogFoundOfClass = logConfig.getThrowExceptionWhenNoThLogFoundOfClass();
        Logger.sLogLevel = logConfig.getLogLevel();

        // Overrides the value taken from getLogToFileEnabled above. Output goes to the third-party
        // logger unless the config forces Logcat, and only in that case is the logger set up with
        // the config.
        Logger.sUseThirdPartyLog = !logConfig.getForceToUseLogcat();
        if (Logger.sUseThirdPartyLog) {
            Logger.sThirdPartyLogger.init(logConfig);
        }
    }


    /**
     * Each method takes a module label along with the message text.
     */
    public interface MRemoteLogger {
        void d(@NotNull String module, @NotNull String message);

        void e(@NotNull String module, @NotNull String message);

        void w(@NotNull String module, @NotNull String message);

        void i(@NotNull String module, @NotNull String message);

        void sendIssue(@NotNull String module, @NotNull String message);
    }
}
