// Stand-in for the Adjust SDK: log levels of the SDK.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only two of the SDK's levels.
     */
    DEBUG, WARN
}
