/*
 * Contract for the logging backend that Logger forwards to when it is not routing to Logcat. It
 * has severity methods with message, throwable and object overloads, plus JSON and XML output. It
 * also has switches for file output, stack traces, thread info and borders, and setup from a
 * LogConfig together with a level setter.
 */
package com.pelvalor.logger;

import com.pelvalor.logger.config.LogConfig;
import com.pelvalor.logger.config.LogConstants;

import org.jetbrains.annotations.NotNull;

public interface ILogger {
    void e(@NotNull final String message);

    void e(@NotNull final String message, @NotNull final Throwable throwable);

    void e(@NotNull final Throwable throwable);

    void w(@NotNull final String message);

    void w(@NotNull final String message, @NotNull final Throwable throwable);

    void w(@NotNull final Throwable throwable);

    void i(@NotNull final String message);


    void d(@NotNull final String message);

    void d(@NotNull final Object object);

    void d(@NotNull final Object[] objectArray);

    void v(@NotNull final String message);

    void json(@NotNull final String jsonStr);

    void xml(@NotNull final String xmlStr);

    void enableLogToFile(@NotNull final String dirPath);

    void disableLogToFile();

    void enableStacktrace();

    void disableStacktrace();


    void enableThreadInfo();

    void disableThreadInfo();

    void enableBorder();

    void disableBorder();

    void init(@NotNull final LogConfig logConfig);

    /**
     * Takes one of the LogConstants.LogLevelValue constants; Logger passes its shared level here
     * only while this backend is the active path.
     */
    void setLogLevel(@LogConstants.LogLevelValue int logLevel);
}
