/*
 * Persists a few app-wide settings in the "app_config" store through the setValue and getValue
 * helpers inherited from StoreProxy: two boolean flags read with false as the default, an install
 * source string read with "unknown" as the default, and a first-init timestamp read with 0 as the
 * default. Each setter returns the Boolean result of setValue unchanged, and every accessor is
 * exposed as static to Java callers.
 */
package com.pelvalor.remote.config

import android.content.Context

import com.pelvalor.database.preferences.StoreProxy

object AppRemoteHost : StoreProxy("app_config") {

    const val KEY_TEST_ENABLED = "test_enabled"
    const val KEY_FORCE_REFRESH_ENABLED = "force_refresh_enabled"
    const val KEY_INSTALL_SOURCE = "install_source"
    const val KEY_FIRST_INIT_TIME = "first_init_time"


    @JvmStatic
    fun setTestEnable(context: Context, enabled: Boolean): Boolean {
        return setValue(context, KEY_TEST_ENABLED, enabled)
    }

    @JvmStatic
    fun isTestEnable(context: Context): Boolean {
        return getValue(context, KEY_TEST_ENABLED, false)
    }

    @JvmStatic
    fun setForceRefreshEnable(context: Context, enabled: Boolean): Boolean {
        return setValue(context, KEY_FORCE_REFRESH_ENABLED, enabled)
    }

    @JvmStatic
    fun isForceRefreshEnable(context: Context): Boolean {
        return getValue(context, KEY_FORCE_REFRESH_ENABLED, false)
    }

    @JvmStatic
    fun setInstallSource(context: Context, value: String): Boolean {
        return setValue(context, KEY_INSTALL_SOURCE, value)
    }

    @JvmStatic
    fun getInstallSource(context: Context): String {
        // The elvis fallback also covers a null coming back from getValue, so callers always
        // receive a non-null string.
        return getValue(context, KEY_INSTALL_SOURCE, "unknown") ?: "unknown"
    }

    @JvmStatic
    fun setFirstInitTime(context: Context, time: Long): Boolean {
        return setValue(context, KEY_FIRST_INIT_TIME, time)
    }

    @JvmStatic
    fun getFirstInitTime(context: Context): Long {
        return getValue(context, KEY_FIRST_INIT_TIME, 0L)
    }
}
