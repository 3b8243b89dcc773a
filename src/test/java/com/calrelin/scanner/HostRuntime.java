package com.calrelin.scanner;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM what Android's runtime gives every app process before it starts: a default handler for
 * uncaught exceptions (the app's CrashLogger wraps it). Registered as a surefire listener in pom.xml.
 */
public class HostRuntime extends RunListener {
    private static final Thread.UncaughtExceptionHandler PROCESS_DEFAULT = (thread, error) -> error.printStackTrace();

    /** Each test starts the app anew, as a new process would, so each gets the process default back. */
    @Override
    public void testStarted(Description description) {
        // Reset before each test, so CrashLogger never wraps a handler that an earlier test
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_DEFAULT);
    }
}
